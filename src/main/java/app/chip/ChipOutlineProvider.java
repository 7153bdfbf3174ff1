/*
 * Supplies a view outline from one of three sources, chosen by variant. Variant 0 uses a Chip,
 * whose drawable D writes the outline. Variant 1 uses a RoundedOutlineDelegate, which gives a
 * rounded rectangle. Any other value uses a PathOutlineDelegate, which gives a path. Each branch
 * casts source without a check, so the object passed in must match the variant.
 */
package app.chip;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.shape.OutlineDelegate;
import app.shape.PathOutlineDelegate;
import app.shape.RoundedOutlineDelegate;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Object source;
    public final int variant;

    public ChipOutlineProvider(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.variant) {
            case 0:
                ChipContentDrawable drawable = ((Chip) this.source).D;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    // A chip with no drawable gets a fully transparent outline.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                RoundedOutlineDelegate roundedDelegate = (RoundedOutlineDelegate) this.source;
                // With no shape or with empty bounds, the outline is left as it was passed in.
                if (roundedDelegate.shape == null || roundedDelegate.bounds.isEmpty()) {
                    return;
                }
                RectF rectF = roundedDelegate.bounds;
                // The bounds are cast to int, which truncates toward zero, so a left edge of 10.7
                // becomes 10. The corner radius stays a float.
                outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, roundedDelegate.cornerRadius);
                return;
            default: {
                OutlineDelegate pathDelegate = (PathOutlineDelegate) this.source;
                if (pathDelegate.path.isEmpty()) {
                    return;
                }
                outline.setPath(pathDelegate.path);
                return;
            }
        }
    }
}
