package x1;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bridge: RecyclerView.Adapter under its minified name. a() = getItemCount, c(int) = getItemViewType,
 * f(..) = onCreateViewHolder, e(..) = onBindViewHolder, d() = notifyDataSetChanged, field a = the
 * adapter's observable (f = notifyItemRangeRemoved, d = notifyItemRangeChanged).
 */
public abstract class G_2 extends RecyclerView.Adapter<d0_2> {
    public final Observable a = new Observable(this);

    public abstract int a();

    public abstract d0_2 f(ViewGroup parent, int viewType);

    public abstract void e(d0_2 holder, int position);

    public int c(int position) {
        return 0;
    }

    public final void d() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final d0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(d0_2 holder, int position) {
        e(holder, position);
    }

    /** The adapter's data observable under its minified members. */
    public static final class Observable {
        private final RecyclerView.Adapter<?> adapter;

        Observable(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        public void f(int positionStart, int itemCount) {
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void d(int positionStart, int itemCount) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }
}
