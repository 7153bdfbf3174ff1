/*
 * Reacts to the keyboard's Go action in the URL field. When the device is online and the trimmed
 * text is non-empty, it converts the text with BrowserFragment.toSearchOrUrl, loads it and
 * switches from the start page to the web view. Whatever happens, Go then hides the keyboard,
 * clears focus and returns true so the editor does no further handling; any other action returns
 * false.
 */
package app.downloader.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Handles Keyboard/Enter go action inside the URL field.
 */
public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserFragment fragment;
    public final EditText urlInput;

    public UrlEditorActionListener(@NonNull BrowserFragment fragment, @NonNull EditText urlInput) {
        this.fragment = fragment;
        this.urlInput = urlInput;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            ConnectivityManager cm = (ConnectivityManager) this.fragment.hostActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network counts as offline, and the Snackbar is then shown only if the
            // event carried a non-null view.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                // Whitespace-only input counts as empty; for example, "   " trims to "" and shows
                // the toast.
                if (TextUtils.isEmpty(this.urlInput.getText().toString().trim())) {
                    Toast.makeText(this.fragment.hostActivity, "please put the  URL first", Toast.LENGTH_SHORT).show();
                } else {
                    this.fragment.loadUrl(BrowserFragment.toSearchOrUrl(this.urlInput.getText().toString().trim()));
                    if (!this.fragment.webViewContainer.isShown()) {
                        this.fragment.webViewContainer.setVisibility(View.VISIBLE);
                    }
                    // The start page is hidden only while it is shown. Hiding it also restores the
                    // action bar and moves focus to currentWebView when one exists.
                    if (this.fragment.startPageLayout.isShown()) {
                        this.fragment.startPageLayout.setVisibility(View.GONE);
                        ((AppCompatActivity) this.fragment.getActivity()).getSupportActionBar().show();
                        WebView web = BrowserFragment.currentWebView;
                        if (web != null) {
                            web.requestFocus();
                        }
                    }
                }
            } else if (textView != null) {
                Snackbar.make(textView, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
            InputMethodManager imm = (InputMethodManager) this.fragment.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null window token means the field is not attached to a window, so the
            // keyboard-hide call is skipped.
            if (this.urlInput.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.urlInput.getWindowToken(), 0);
            }
            this.urlInput.clearFocus();
            return true;
        }
        return false;
    }
}
