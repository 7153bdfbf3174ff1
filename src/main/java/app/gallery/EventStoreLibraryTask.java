/*
 * Implements four callback interfaces in one class, and whichever callback runs reads the
 * constructor's three objects in its own way. B stores a messaging token in SharedPreferences
 * under a prefixed key, sends a NEW_TOKEN intent when the token changed, and returns it wrapped.
 * a() runs a given Runnable, or a handler step followed by a callback. apply acts on kind: 4
 * writes an event with its context, payload chunks and metadata; 5 turns a cursor of event rows
 * back into events; any other kind groups dropped-event counts into a metrics result. d() logs,
 * hands a kind-4 instance to the event store, then schedules the context.
 */
package app.gallery;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.x0_2;

import com.google.android.gms.internal.ads.Xc;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import w5.v0_2;

/**
 * The library bodies (datatransport event store, FCM token store, transition cancel) that R8 merged into
 * EventStoreTask; no job reaches them, so they stay here, out of the build (pom excludes).
 * Implements four callback interfaces in one class. Kind selects the branch in apply, and the
 * fields are cast to whatever that branch or callback expects.
 */
public final class EventStoreLibraryTask implements P.d_2, s4.g_2, p3.b_2, o3.h_2 {

    // Selects which of the handlers sharing this class runs.
    public final int kind;
    /**
     * Read as the FirebaseMessaging instance in B, a Runnable or null in a(), the event store in
     * apply, and the scheduler in d().
     */
    public final Object owner;
    /**
     * Read as the token scope in B, the handler in a(), the event in case 4, the result list in
     * case 5, the per-source map in the default case, and the transport context in d().
     */
    public final Object source;
    /**
     * Read as the previous token entry in B, the callback in a(), the transport context in cases 4
     * and 5, the result holder xc in the default case, and the event in d().
     */
    public final Object extra;

    /**
     * Owner is null here, so a() always runs handler.d() before the callback.
     */
    public EventStoreLibraryTask(J1.s_2 handler, x0_2 callback) {
        this.kind = 1;
        this.owner = null;
        this.source = handler;
        this.extra = callback;
    }

    @Override
    public final s4.n_2 B(Object obj) {
        // Persists the new token and returns it. The write still happens when the token is
        // unchanged; only the broadcast below is skipped.
        String token = (String) obj;
        // These casts must match the order the constructor was given; a mismatch throws
        // ClassCastException.
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        String scope = (String) this.source;
        Y5.t previousToken = (Y5.t) this.extra;
        // The store object is also the lock below, and its A field is used as the
        // SharedPreferences.
        a6.c_2 store = FirebaseMessaging.c(firebaseMessaging.b);
        h5.f_2 app = firebaseMessaging.a_3;
        app.a();
        // The default app gets an empty prefix, so its key reads "|T|" + scope + "|*". Other apps
        // get their own prefix, which keeps their entries separate.
        String keyPrefix = "[DEFAULT]".equals(app.b) ? "" : app.d();
        String version = firebaseMessaging.h.a();
        // Encoding and commit happen under the store's lock. commit() writes synchronously, unlike
        // apply().
        synchronized (store) {
            // The encoding takes the current time, so every write stamps a new time even for an
            // unchanged token.
            String encoded = Y5.t.a(System.currentTimeMillis(), token, version);
            // A null encoding skips the write, but the token is still returned.
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) store.A).edit();
                StringBuilder sb = new StringBuilder();
                sb.append(keyPrefix);
                sb.append("|T|");
                sb.append(scope);
                sb.append("|");
                sb.append("*");
                editor.putString(sb.toString(), encoded);
                editor.commit();
            }
        }
        // The NEW_TOKEN broadcast is sent only when there was no previous token or it differs, and
        // only for the default app.
        if (previousToken == null || !token.equals(previousToken.a)) {
            h5.f_2 defaultApp = firebaseMessaging.a_3;
            defaultApp.a();
            if ("[DEFAULT]".equals(defaultApp.b)) {
                // Level 3 is Log.DEBUG, so the line is written only when debug logging is enabled
                // for this tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.a();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.b);
                }
                // The intent carries the token in its "token" extra and is passed to a Y5.i_2
                // built on firebaseMessaging.b.
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new Y5.i_2(firebaseMessaging.b).b(intent);
            }
        }
        // The token is the result whether or not it was written or broadcast.
        return a.a_2.l(token);
    }

    @Override
    public final void a() {
        Runnable runnable = (Runnable) this.owner;
        // If a runnable was given directly, it runs alone. Otherwise handler.d() runs first, then
        // the callback in extra.
        if (runnable == null) {
            J1.s_2 handler = (J1.s_2) this.source;
            handler.d();
            runnable = (Runnable) this.extra;
        }
        // A null callback in extra would throw NullPointerException here, after handler.d() has
        // already run.
        runnable.run();
    }

    @Override
    public final Object apply(Object input) {
        // The fields are copied to locals once, and each branch casts them to its own types;
        // cacheFull is used both for the size rejection and for reason code 2.
        k3.c_2 cacheFull = k3.c_2.CACHE_FULL;
        Object extraValue = this.extra;
        Object sourceValue = this.source;
        Object ownerValue = this.owner;
        switch (this.kind) {
            // Inserts one event, its payload chunks and its metadata. Returns -1 without inserting
            // if the database is already at or over its size limit.
            case 4: {
                // The input is the database the rows are written to, while the size check queries
                // eventStore.a() separately.
                SQLiteDatabase database = (SQLiteDatabase) input;
                o3.j_2 eventStore = (o3.j_2) ownerValue;
                // Size in bytes is pages times page size; for example, 1000 pages of 4096 bytes
                // gives 4,096,000.
                long dbSize = eventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong();
                o3.a_2 config = eventStore.C;
                // Reaching the limit exactly also rejects the event. One CACHE_FULL drop is
                // recorded against the event's transport name.
                if (dbSize >= config.a) {
                    eventStore.H(1L, cacheFull, ((h3.i_2) sourceValue).a);
                    return -1L;
                }
                h3.j_2 transportContext = (h3.j_2) extraValue;
                Long existingId = o3.j_2.d(database, transportContext);
                long contextId;
                // An existing context row is reused. A new one starts with next_request_ms 0, and
                // extras are stored only when present.
                if (existingId != null) {
                    contextId = existingId.longValue();
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", transportContext.a);
                    contextValues.put("priority", Integer.valueOf(r3.a_2.a(transportContext.c)));
                    contextValues.put("next_request_ms", Integer.valueOf(0));
                    byte[] extras = transportContext.b;
                    if (extras != null) {
                        // Base64 flag 0 is Base64.DEFAULT, which breaks the text into lines.
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    // insert returns the new row id, or -1 on failure, and that value becomes the
                    // event's context_id.
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                h3.i_2 event = (h3.i_2) sourceValue;
                h3.m payload = event.c;
                // A payload exactly at the limit is still stored inline.
                boolean inline = payload.b.length <= config.e;
                ContentValues contentValues = new ContentValues();
                contentValues.put("context_id", Long.valueOf(contextId));
                contentValues.put("transport_name", event.a);
                contentValues.put("timestamp_ms", Long.valueOf(event.d));
                contentValues.put("uptime_ms", Long.valueOf(event.e));
                contentValues.put("payload_encoding", payload.a.a);
                contentValues.put("code", event.b);
                // A new event starts with no delivery attempts.
                contentValues.put("num_attempts", (Integer) 0);
                contentValues.put("inline", Boolean.valueOf(inline));
                // Non-inline rows keep an empty payload; the real bytes go to event_payloads.
                contentValues.put("payload", inline ? payload.b : new byte[0]);
                contentValues.put("product_id", event.g);
                contentValues.put("pseudonymous_id", event.h);
                contentValues.put("experiment_ids_clear_blob", event.i);
                contentValues.put("experiment_ids_encrypted_blob", event.j);
                // The event row is inserted first because its id is the key of every chunk and
                // metadata row below.
                long eventId = database.insert("events", null, contentValues);
                // With a limit of 1000, a 1000-byte payload stays inline while a 1001-byte one is
                // split into two chunks of 1000 and 1 bytes.
                if (!inline) {
                    // Payloads above the inline limit are split into sequential chunks.
                    int chunkCount = (int) Math.ceil((double) payload.b.length / config.e);
                    // Example: 2500 bytes with a limit of 1000 gives 3 chunks. They cover bytes
                    // 0–1000, 1000–2000 and 2000–2500, numbered 1 to 3.
                    for (int i = 1; i <= chunkCount; i++) {
                        byte[] bytes = payload.b;
                        int chunkSize = config.e;
                        // Math.min trims the last chunk at the payload's end.
                        byte[] chunk = Arrays.copyOfRange(bytes, (i - 1) * chunkSize, Math.min(i * chunkSize, bytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventId));
                        // sequence_num starts at 1, and case 5 orders by it when joining the
                        // chunks.
                        chunkValues.put("sequence_num", Integer.valueOf(i));
                        chunkValues.put("bytes", chunk);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes its own row tied to the new event id.
                Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    metadataValues.put("name", (String) entry.getKey());
                    // Keys and values are cast to String, so a non-string entry throws
                    // ClassCastException.
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                // The id is returned boxed, the same way as the -1 from the full-store check.
                return Long.valueOf(eventId);
            }
            // Rebuilds each event row and appends it to the list with its row id and context. The
            // cursor columns are read by fixed index, so the query's column order must match.
            case 5: {
                o3.j_2 eventStore = (o3.j_2) ownerValue;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Any nonzero value in column 7 counts as inline, matching the boolean that
                    // case 4 stores.
                    boolean inline = cursor.getInt(7) != 0;
                    h3.h_2 builder = new h3.h_2();
                    // Metadata starts as an empty map; this loop reads no event_metadata rows.
                    builder.f = new HashMap();
                    String transportName = cursor.getString(1);
                    // A null transport name throws and stops the loop; events read so far remain
                    // in the list.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.a = transportName;
                    // Builder fields d and e take columns 2 and 3, the fields case 4 stored as
                    // timestamp_ms and uptime_ms.
                    builder.d = cursor.getLong(2);
                    builder.e = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding falls back to o3.j_2.E.
                        e3.c_2 encoding = encodingName == null ? o3.j_2.E : new e3.c_2(encodingName);
                        // An inline row's blob in column 5 is the whole payload.
                        builder.c = new h3.m(encoding, cursor.getBlob(5));
                    } else {
                        String encodingName = cursor.getString(4);
                        e3.c_2 encoding = encodingName == null ? o3.j_2.E : new e3.c_2(encodingName);
                        // Chunks are read ordered by sequence_num, which is the order they were
                        // written in.
                        Cursor payloadCursor = eventStore.a().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList chunks = new ArrayList();
                            int totalLength = 0;
                            // The chunks are concatenated in order. With no chunk rows the payload
                            // is zero-length.
                            while (payloadCursor.moveToNext()) {
                                byte[] blob = payloadCursor.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            // Chunks of 1000, 1000 and 500 bytes give a 2500-byte array filled at
                            // offsets 0, 1000 and 2000.
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                byte[] chunk = (byte[]) chunks.get(i);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // The chunk cursor is closed even if reading or copying fails.
                            payloadCursor.close();
                        }
                        builder.c = new h3.m(encoding, bytes);
                    }
                    // Optional columns stay unset on the builder when NULL.
                    if (!cursor.isNull(6)) {
                        // Column 6 fills builder.b, the field case 4 stored as code.
                        builder.b = Integer.valueOf(cursor.getInt(6));
                    }
                    if (!cursor.isNull(8)) {
                        builder.g = Integer.valueOf(cursor.getInt(8));
                    }
                    if (!cursor.isNull(9)) {
                        builder.h = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        builder.i = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        builder.j = cursor.getBlob(11);
                    }
                    h3.i_2 event = builder.b();
                    ((List) sourceValue).add(new o3.b_2(id, (h3.j_2) extraValue, event));
                }
                // Results are appended to the list in source, so this case returns null.
                return null;
            }
            // Groups drop counts per log source and then assembles the metrics result. It also
            // reads the time window and database size.
            default: {
                // Each cursor row supplies a log source in column 0, a reason code in column 1 and
                // a dropped count in column 2.
                Cursor cursor = (Cursor) input;
                o3.j_2 eventStore = (o3.j_2) ownerValue;
                while (cursor.moveToNext()) {
                    int reasonCode = cursor.getInt(1);
                    k3.c_2 reason = k3.c_2.REASON_UNKNOWN;
                    // Code 0 and any unrecognised code both map to REASON_UNKNOWN; only
                    // unrecognised codes are logged.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = k3.c_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            // A row with code 2 becomes a CACHE_FULL entry, the same constant case
                            // 4 records when the store is full.
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = k3.c_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = k3.c_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = k3.c_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = k3.c_2.SERVER_ERROR;
                        } else {
                            v0_2.h(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    String logSource = cursor.getString(0);
                    long droppedCount = cursor.getLong(2);
                    // Two rows for one source, with codes 1 and 2, give that source a two-entry
                    // list: MESSAGE_TOO_OLD, then CACHE_FULL.
                    Map map = (Map) sourceValue;
                    // Each log source gets one list, filled in cursor order.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    ((List) map.get(logSource)).add(new k3.d_2(droppedCount, reason));
                }
                // Each source's list becomes one k3.e_2 entry appended to xc.B, in the map's
                // iteration order.
                Iterator iterator = ((Map) sourceValue).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Xc xc = (Xc) extraValue;
                    int ignored = k3.e_2.c;
                    new ArrayList();
                    k3.e_2 sourceMetrics = new k3.e_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
                    ((ArrayList) xc.B).add(sourceMetrics);
                }
                long now = eventStore.A.a();
                SQLiteDatabase database = eventStore.a();
                // The read runs in a transaction that is marked successful only if the query call
                // returns; endTransaction runs either way in the finally block.
                database.beginTransaction();
                k3.g_2 timeWindow;
                try {
                    // The time window is computed from the stored last upload time and the current
                    // time.
                    timeWindow = (k3.g_2) o3.j_2.K(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new o3.g_2(now));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                Xc xc = (Xc) extraValue;
                // xc's fields are filled in the order A, B (above), C and D, then read back
                // together to build the result.
                xc.A = timeWindow;
                // The same page_count times page_size formula as in case 4.
                long dbSize = eventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong();
                o3.a_2 defaultConfig = o3.a_2.f;
                // The reported limit comes from the default configuration, not from eventStore.C.
                k3.f_2 storageMetrics = new k3.f_2(dbSize, defaultConfig.a);
                xc.C = new k3.b_2(storageMetrics);
                xc.D = (String) eventStore.D.get();
                // The per-source list inside the result is exposed unmodifiable.
                return new k3.a_2((k3.g_2) xc.A, Collections.unmodifiableList((ArrayList) xc.B), (k3.b_2) xc.C, (String) xc.D);
            }
        }
    }

    @Override
    public final Object d() {
        // Stores the event first and only then schedules work for its context, so the scheduled
        // work can find it.
        m3.a_2 scheduler = (m3.a_2) this.owner;
        o3.j_2 eventStore = (o3.j_2) scheduler.d;
        h3.j_2 transportContext = (h3.j_2) this.source;
        e3.d_2 priority = transportContext.c;
        h3.i_2 event = (h3.i_2) this.extra;
        String name = event.a;
        String tag = v0_2.o("SQLiteEventStore");
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + name + " for destination " + transportContext.a);
        }
        // The new kind-4 instance carries the store as owner, the event as source and the context
        // as extra, the layout case 4 of apply reads.
        eventStore.f(new EventStoreLibraryTask(eventStore, event, transportContext, 4));
        scheduler.a.a(transportContext, 1, false);
        // The result is always null.
        return null;
    }

    /**
     * General constructor; kind selects the branch in apply.
     */
    public EventStoreLibraryTask(Object owner, Object source, Object extra, int kind) {
        // The arguments are stored without checks; a type that does not match what the chosen
        // branch casts to fails only when that branch runs.
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.extra = extra;
    }
}
