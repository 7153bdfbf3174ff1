package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Click listeners of fragments. Index 10: the downloads list's action button goes back, which
 * takes SaverBrowserActivity back to the browser.
 */
public final class ClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int index;

    public ClickListener(Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        fragment.requireActivity().onBackPressed();
    }
}
