package A4;

import android.app.Dialog;
import android.view.View;

/** Click listeners that close a dialog. Index 1: the quality sheet's second button. */
public final class j_2 implements View.OnClickListener {
    public final Dialog dialog;
    public final int index;

    public j_2(Dialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
