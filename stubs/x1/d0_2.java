package x1;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Bridge: RecyclerView.ViewHolder under its minified name; field a = itemView. */
public class d0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public d0_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
