/*
 * Maps BR id 0, data binding's catch-all id, to its name "_all"; a capacity of one fits it.
 */
package ui;

import android.util.SparseArray;

/** The status module's binding-variable names by BR id; its layouts declare no variables. */
public final class BrIdMap {
    public static final SparseArray<String> BR_IDS = new SparseArray<>(1);

    static {
        BR_IDS.put(0, "_all");
    }

    private BrIdMap() {
    }
}
