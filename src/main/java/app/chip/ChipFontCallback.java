/*
 * Handles the two callbacks of its superclass for one of two targets, chosen by variant: 0 targets
 * a Chip, and any other value targets a TextMeasureHelper. For the chip, o does nothing and p sets
 * the text again and requests layout and a redraw. For the helper, o always marks the size dirty
 * and notifies the listener in listenerRef if it is still set. p does the same only when the
 * typeface was not retrieved synchronously.
 */
package app.chip;

import android.graphics.Typeface;

import app.textmeasure.TextMeasureHelper;
import app.textmeasure.TextSizeListener;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends com.bumptech.glide.c_2 {
    public final int variant;
    public final Object target;

    public ChipFontCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    private void ignoreFailure(int i) {
    }

    @Override
    public final void o(int i) {
        switch (this.variant) {
            case 0:
                return;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.sizeDirty = true;
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void p(Typeface typeface, boolean retrievedSynchronously) {
        switch (this.variant) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable drawable = chip.D;
                // chip.D is read here without a null check, so it must be set before this callback
                // runs. When the drawable draws text, its text is set on the chip; otherwise the
                // chip's current text is set again.
                chip.setText(drawable.drawsText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A synchronous result returns early and leaves the helper unchanged; only a
                // later, asynchronous result marks it dirty.
                if (retrievedSynchronously) {
                    return;
                }
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.sizeDirty = true;
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }
}
