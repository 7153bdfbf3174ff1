/*
 * Custom LinearLayout that shows a row of unchecked CheckBoxes, one for each position of a code
 * that is codeLength characters long. The constructor inflates a layout and then rebuilds the row
 * with createCheckBoxes, which clears every child view and the entered code. setCodeLength runs
 * the same rebuild, so changing the length discards any input already entered. code holds the
 * entered text, and getInputCodeLength reports how much of it exists.
 */
package com.lanlevio.video.downloader.privatevideogallery.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanlevio.video.downloader.privatevideogallery.R;

import listener.CodeListener;

import java.util.ArrayList;

public class PFCodeView extends LinearLayout {
    /**
     * Raw list kept in step with the children that createCheckBoxes adds: index i holds the i-th
     * box in the row.
     */
    public final ArrayList checkBoxes;
    public String code;
    /**
     * Defaults to 4 and takes effect only through createCheckBoxes.
     */
    public int codeLength;

    public void setListener(CodeListener listener) {
    }

    public PFCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.checkBoxes = new ArrayList();
        this.code = "";
        this.codeLength = 4;
        View.inflate(getContext(), R.layout.gallery_pf_code_view, this);
        createCheckBoxes();
    }

    public final void createCheckBoxes() {
        // Views, list and code are cleared together so they stay consistent after a rebuild; a
        // codeLength of 0 or less leaves the row empty.
        removeAllViews();
        this.checkBoxes.clear();
        this.code = "";
        int i = 0;
        while (i < this.codeLength) {
            // Each box is inflated without a parent, so its layout params are set explicitly below
            // before it is added.
            CheckBox checkBox = (CheckBox) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gallery_pf_checkbox_code_view, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The same dp3 margin is applied to all four sides of every box.
            int margin = getResources().getDimensionPixelSize(R.dimen.dp3);
            layoutParams.setMargins(margin, margin, margin, margin);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setChecked(false);
            addView(checkBox);
            this.checkBoxes.add(checkBox);
            i++;
        }
    }

    public String getCode() {
        return this.code;
    }

    public int getInputCodeLength() {
        // Counts the characters entered so far, not the configured length; this is 0 right after
        // any rebuild.
        return this.code.length();
    }

    public void setCodeLength(int codeLength) {
        // Rebuilds immediately, so any partly entered code is lost.
        this.codeLength = codeLength;
        createCheckBoxes();
    }
}
