/*
 * Runs one lookup whose answer goes into a shared AtomicReference that another thread can wait on.
 * Kind 0 submits a ClientCall built from the saved Bundle and hands it the reference. Kinds 1 to 4
 * and the default read a long, int, double, text or boolean value for the app id from the hub's
 * table, store it, and call notify on the reference. These lookups hold the reference's monitor
 * while storing and notifying, so a waiter must synchronize on that same object.
 */
package app.profile;

import android.os.Bundle;

import base.ServiceComponent;
import client.ClientCall;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultTask implements Runnable {
    /**
     * Selects the work done in run: 0 submits a client call, 1 reads a long, 2 an int, 3 a double,
     * 4 text, and any other value a boolean.
     */
    public final int kind;
    public AtomicReference result;
    public DownloadServiceHolder owner;

    /**
     * Leaves result and owner null, so run throws NullPointerException unless both fields are
     * assigned first.
     */
    public ResultTask() {
        this.kind = 0;
    }

    /**
     * Reads the text flag for the app id into result; only kind 4 runs this.
     */
    private final void fetchIntoResult() {
        synchronized (result) {
            try {
                AtomicReference atomicReference = result;
                ServiceHub hub = (ServiceHub) owner.service;
                StaticTable s = hub.table;
                String appId = hub.appInfo().appId();
                Object value = s.getText(appId, Source.TEXT_FLAG);
                atomicReference.set(value);
            } finally {
                // Placing notify in finally means a waiting thread wakes even if the lookup
                // throws, and result then keeps its previous value. notify wakes only one waiter.
                result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                ServiceComponent holder = owner;
                Bundle params = holder.preferences().savedBundle.read();
                ServiceHub hub = (ServiceHub) holder.service;
                ServiceClient serviceClient = hub.client();
                // A missing saved Bundle is replaced by an empty one, so the call always receives
                // parameters.
                if (params == null) {
                    params = new Bundle();
                }
                // This branch neither stores into result nor calls notify itself; the reference is
                // passed on inside the submitted ClientCall.
                serviceClient.prepare();
                serviceClient.ensureInitialized();
                Request request = serviceClient.buildRequest(false);
                serviceClient.submit(new ClientCall(serviceClient, result, request, params, 10, false));
            }
            case 1 -> {
                synchronized (result) {
                    try {
                        AtomicReference atomicReference = result;
                        ServiceHub hub2 = (ServiceHub) owner.service;
                        StaticTable s2 = hub2.table;
                        String appId2 = hub2.appInfo().appId();
                        s2.getClass();
                        Object longValue = s2.getLongValue(appId2, Source.LONG_FLAG);
                        atomicReference.set(longValue);
                    } finally {
                        result.notify();
                    }
                }
            }
            case 2 -> {
                synchronized (result) {
                    try {
                        AtomicReference atomicReference2 = result;
                        ServiceHub hub3 = (ServiceHub) owner.service;
                        StaticTable s3 = hub3.table;
                        String appId3 = hub3.appInfo().appId();
                        s3.getClass();
                        Object intValue = s3.getIntValue(appId3, Source.INT_FLAG);
                        atomicReference2.set(intValue);
                    } finally {
                        result.notify();
                    }
                }
            }
            case 3 -> {
                synchronized (result) {
                    try {
                        AtomicReference atomicReference3 = result;
                        ServiceHub hub4 = (ServiceHub) owner.service;
                        StaticTable s4 = hub4.table;
                        String appId4 = hub4.appInfo().appId();
                        Object doubleValue = s4.getDoubleValue(appId4, Source.DOUBLE_FLAG);
                        atomicReference3.set(doubleValue);
                    } finally {
                        result.notify();
                    }
                }
            }
            case 4 -> fetchIntoResult();
            // Every kind other than 0 to 4, including negatives, reads the boolean flag.
            default -> {
                synchronized (result) {
                    try {
                        AtomicReference atomicReference4 = result;
                        ServiceHub hub5 = (ServiceHub) owner.service;
                        StaticTable s5 = hub5.table;
                        String appId5 = hub5.appInfo().appId();
                        Object booleanValue = s5.getBooleanValue(appId5, Source.BOOLEAN_FLAG);
                        atomicReference4.set(booleanValue);
                    } finally {
                        result.notify();
                    }
                }
            }
        }
    }

    public ResultTask(DownloadServiceHolder owner, AtomicReference result, int kind) {
        this.kind = kind;
        this.result = result;
        this.owner = owner;
    }
}
