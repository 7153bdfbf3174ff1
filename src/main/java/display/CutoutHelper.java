/*
 * Writes the short-edges cutout mode into the given attributes and touches no other field; that
 * field exists only from API 28.
 */
package display;

import android.view.WindowManager;

/** Lets the player's window draw into the display cutout (API 28 and up). */
public final class CutoutHelper {
    private CutoutHelper() {
    }

    public static void allowCutout(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
