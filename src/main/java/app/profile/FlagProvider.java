/*
 * Gathers several unrelated callback implementations in one class, with the int kind given at
 * construction selecting which flag getFlagValue reads. Static helpers turn a protocol list into
 * names and then into a length-prefixed byte form. applyWindowInsets folds system insets into a
 * view's padding. The remaining callbacks do nothing or return fixed values. Apart from kind,
 * instances hold no state; each flag value is read from static holders on every call.
 */
package app.profile;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.P3;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S2_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.X2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.u3;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.x3_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class FlagProvider
        implements Huffman, menu.MenuCallback, inject.InstanceProvider, tasks.ResultHandler,
        profiles.DiagnosticsListener, listeners.InsetsListener {
    /**
     * Only getFlagValue reads this: values 0 to 14 pick their own branch, and every other value,
     * including the 22 set by the Context constructor, takes the default branch.
     */
    public final int kind;

    public FlagProvider(int i) {
        this.kind = i;
    }

    /**
     * Returns the label of every protocol except HTTP_1_0, in input order, and an empty list gives
     * an empty result. Filtering happens first so that the second list can be sized to the count
     * that was kept.
     */
    public static ArrayList protocolNames(List list) {
        checks.Checks.requireParam(list, "protocols");
        ArrayList arrayList = new ArrayList();
        for (Object obj : (Iterable) list) {
            if (((http.HttpVersion) obj) != http.HttpVersion.HTTP_1_0) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(collections.CollectionUtils.sizeOf(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((http.HttpVersion) it.next()).label);
        }
        return arrayList2;
    }

    /**
     * Encodes each kept label as one length byte followed by its UTF-8 bytes, concatenated in
     * order. For example, a 2-character ASCII label gives 3 bytes: the byte 2 and then its two
     * characters. The length written is the label's char count.
     */
    public static byte[] encodeProtocols(List list) {
        checks.Checks.requireParam(list, "protocols");
        buffers.DataBuffer buffer = new buffers.DataBuffer();
        Iterator it = protocolNames(list).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        // Reads back the buffer's full size, so the array holds every encoded label.
        long j = buffer.size;
        return buffer.readBytes(j);
    }

    public static boolean isDalvik() {
        // With the literal on the left, a missing property yields false rather than an exception.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public Object get() {
        // Each call builds a new holder starting at 0, so callers never share one.
        return new values.ValueHolder(0);
    }

    /**
     * This and the callbacks below ignore their arguments: onSubmenuOpened returns false and
     * logSettingsError returns null.
     */
    @Override
    public void onMenuClosed(menu.MenuData menuData, boolean z) {
    }

    @Override
    public void logResultCode(int i, Serializable serializable) {
    }

    @Override
    public void logCompressedProfile() {
    }

    @Override
    public boolean onSubmenuOpened(menu.MenuData menuData) {
        return false;
    }

    /**
     * Adds the system insets to the padding the caller passes in and applies the result to the
     * view. The padding object is modified in place, so a second call with the same object adds
     * the insets again. Example: start 8, end 4, left inset 10, right inset 20 in a right-to-left
     * layout gives start 28 and end 14. Top padding is left unchanged.
     */
    @Override
    public insets.WindowInsetsData applyWindowInsets(
            View view, insets.WindowInsetsData windowInsets, layout.Padding padding) {
        int bottom = padding.bottom;
        padding.bottom = windowInsets.bottom() + bottom;
        // reading the map makes sure the view helper class is initialised
        WeakHashMap viewMap = insets.ViewHelper.viewMap;
        // Layout direction 1 is right-to-left, where the start edge is on the right, so the left
        // and right insets swap between start and end.
        boolean rtl = view.getLayoutDirection() == 1;
        int left = windowInsets.left();
        int right = windowInsets.right();
        padding.start += rtl ? right : left;
        padding.end += rtl ? left : right;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        // Returns the same insets object it was given.
        return windowInsets;
    }

    @Override
    public Object logSettingsError(tasks.PendingResult task) {
        return null;
    }

    /**
     * Returns the flag chosen by kind: an int for kind 12, a String for kind 5, and a Boolean for
     * every other kind. Each branch first casts the result of a static A.get() to two types. A
     * holder of another type therefore throws ClassCastException, and a null holder throws
     * NullPointerException, before any flag is read.
     */
    @Override
    public Object getFlagValue() {
        switch (kind) {
            case 0 -> {
                ((W3_2) ((X3_2) U3_2.A.get())).getClass();
                Boolean bool = (Boolean) W3_2.a.a();
                // Calling getClass makes a null flag throw NullPointerException here instead of
                // being returned. Every Boolean branch does the same.
                bool.getClass();
                return bool;
            }
            case 1 -> {
                ((x3_2) ((u3) v3_2.A.get())).getClass();
                Boolean bool2 = (Boolean) x3_2.c.a();
                bool2.getClass();
                return bool2;
            }
            case 2 -> {
                ((Q3_2) ((R3_2) O3_2.A.get())).getClass();
                Boolean bool3 = (Boolean) Q3_2.a.a();
                bool3.getClass();
                return bool3;
            }
            case 3 -> {
                ((r3_2) ((o3_2) p3_2.A.get())).getClass();
                Boolean bool4 = (Boolean) r3_2.b.a();
                bool4.getClass();
                return bool4;
            }
            case 4 -> {
                ((c4_2) ((d4_2) a4_2.A.get())).getClass();
                Boolean bool5 = (Boolean) c4_2.a.a();
                bool5.getClass();
                return bool5;
            }
            case 5 -> {
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                // Unlike the Boolean branches, a null String is returned as is.
                return (String) U2_2.z.a();
            }
            case 6 -> {
                ((i4_2) ((j4_2) g4_2.A.get())).getClass();
                Boolean bool6 = (Boolean) i4_2.d.a();
                bool6.getClass();
                return bool6;
            }
            case 7 -> {
                ((P3) ((M3) N3_2.A.get())).getClass();
                Boolean bool7 = (Boolean) P3.b.a();
                bool7.getClass();
                return bool7;
            }
            // Kinds 8, 9 and 10 use the same holder and differ only in the field they read.
            case 8 -> {
                ((b4_2) ((Y3_2) Z3_2.A.get())).getClass();
                Boolean bool8 = (Boolean) b4_2.e.a();
                bool8.getClass();
                return bool8;
            }
            case 9 -> {
                ((b4_2) ((Y3_2) Z3_2.A.get())).getClass();
                Boolean bool9 = (Boolean) b4_2.f.a();
                bool9.getClass();
                return bool9;
            }
            case 10 -> {
                ((b4_2) ((Y3_2) Z3_2.A.get())).getClass();
                Boolean bool10 = (Boolean) b4_2.c.a();
                bool10.getClass();
                return bool10;
            }
            case 11 -> {
                ((h4_2) ((e4_2) f4_2.A.get())).getClass();
                Boolean bool11 = (Boolean) h4_2.b.a();
                bool11.getClass();
                return bool11;
            }
            case 12 -> {
                ((U2_2) ((V2_2) S2_2.A.get())).getClass();
                // Unboxes the Long and narrows it to int, which keeps the low 32 bits, so
                // 4294967297 becomes 1. A null Long throws NullPointerException.
                return (int) ((Long) U2_2.N.a()).longValue();
            }
            case 13 -> {
                ((E3_2) ((F3_2) C3_2.A.get())).getClass();
                Boolean bool12 = (Boolean) E3_2.a.a();
                bool12.getClass();
                return bool12;
            }
            case 14 -> {
                ((E3_2) ((F3_2) C3_2.A.get())).getClass();
                Boolean bool13 = (Boolean) E3_2.b.a();
                bool13.getClass();
                return bool13;
            }
            // Reached for every kind outside 0 to 14, including negative values.
            default -> {
                ((Z2_2) ((W2_2) X2.A.get())).getClass();
                Boolean bool14 = (Boolean) Z2_2.a.a();
                bool14.getClass();
                return bool14;
            }
        }
    }

    /**
     * Fixes kind at 22, so getFlagValue on such an instance always takes the default branch.
     */
    public FlagProvider(Context context) {
        this.kind = 22;
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }
}
