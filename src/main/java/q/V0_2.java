package q;

import android.view.KeyEvent;
import android.widget.TextView;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.UrlEditorActionListener;

/**
 * Editor actions of the browser (index 1: the url bar of the action bar). "Go" loads the typed address
 * or a search for it, as the start page's search box does.
 */
public final class V0_2 implements TextView.OnEditorActionListener {
    public final BrowserFragment fragment;
    public final int index;

    public V0_2(BrowserFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return new UrlEditorActionListener(fragment, fragment.urlEditText).onEditorAction(textView, actionId, keyEvent);
    }
}
