/*
 * Exposes a chip to accessibility services as virtual views. Id 0 is the chip body, and id 1 is
 * the close icon, which is listed only when the icon is shown and chip.G is set.
 * collectVirtualViews decides which ids exist, and populateVirtualNode fills in the node for each
 * id; the icon node gets a label, its own bounds and a default action.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.NodeAction;
import app.accessibility.NodeInfoWrapper;
import app.touch.VirtualViewHelper;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    /**
     * The first argument is the chip whose state is read; the second is passed to the superclass
     * as the host view.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        boolean closeIconVisible = false;
        // Id 0 is always added first, so the body node exists even when there is no icon.
        arrayList.add(0);
        Rect rect = Chip.V;
        Chip chip = this.chip;
        // The icon id is added only when chip.c() holds, the drawable reports its close icon
        // visible and chip.G is non-null. A null drawable counts as not visible.
        if (chip.c()) {
            ChipContentDrawable drawable = chip.D;
            if (drawable != null && drawable.closeIconVisible) {
                closeIconVisible = true;
            }
            if (closeIconVisible && chip.G != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualNode(int i, NodeInfoWrapper node) {
        CharSequence trim;
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        // Any id other than 1 gets an empty description and the Chip.V rectangle as its bounds.
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.V);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        // Without an explicit close-icon description, a string resource is formatted with the chip
        // text, or with an empty string when the text is empty, and then trimmed of surrounding
        // whitespace.
        if (closeIconContentDescription != null) {
            trim = closeIconContentDescription;
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int i2 = 2131951866;
            CharSequence str = "";
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            trim = context.getString(i2, str).trim();
        }
        accessibilityNodeInfo.setContentDescription(trim);
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        // The icon node offers the default action and copies the chip's enabled state.
        node.addAction(NodeAction.DEFAULT);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
