/*
 * A screen with a URL field, paste and go buttons, and a WebView. Each resume clears the field and
 * refills it from the CopyIntent extra, or else from clipboard text containing tiktok. Four click
 * listeners of kinds 0 to 3, on the back image, settings image, paste and go, hold what the
 * controls do. The WebView cache is cleared on pause, stop and destroy, and the back key steps
 * through WebView history before leaving the screen.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import app.listeners.TikaTokaClickListener;

public class TikaTokaActivity extends AppCompatActivity {
    public WebView webView;
    public EditText urlInput;
    public ClipboardManager clipboardManager;
    public TextView pasteButton;
    public TextView goButton;
    public String pendingUrl;

    @Override
    public final boolean onSupportNavigateUp() {
        return true;
    }

    // Fills the URL field from the intent extra, or else from a TikTok link on the clipboard
    public final void fillUrlFromClipboard() {
        try {
            // Cleared first, so a value from an earlier resume never stays when nothing new
            // matches.
            this.urlInput.setText("");
            String copiedText = getIntent().getStringExtra("CopyIntent");
            // A missing or empty extra falls back to the clipboard. A non-empty extra without "tiktok"
            // leaves the field empty.
            if (copiedText == null || copiedText.equals("")) {
                if (this.clipboardManager.hasPrimaryClip()) {
                    // For plain-text clips the first item's text is used. The match is
                    // case-sensitive, so text that has tiktok only in capitals is ignored.
                    if (this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData clipData = this.clipboardManager.getPrimaryClip();
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item.getText().toString().contains("tiktok")) {
                            this.urlInput.setText(item.getText().toString());
                        }
                    } else if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("tiktok")) {
                        // For other clip types the first item is still read as text; if it has
                        // none, toString throws and the catch leaves the field empty.
                        copiedText = this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        this.urlInput.setText(copiedText);
                    }
                }
            } else if (copiedText.contains("tiktok")) {
                this.urlInput.setText(copiedText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1001) {
            return;
        }
        // No file chooser callback waits here, so the parsed result has no receiver.
        WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tiktok);
        this.webView = (WebView) findViewById(R.id.browser);
        // Fetched again in onResume, which then runs fillUrlFromClipboard.
        this.clipboardManager = (ClipboardManager) getApplicationContext().getSystemService("clipboard");
        this.urlInput = (EditText) findViewById(R.id.etUrl);
        ((ImageView) findViewById(R.id.backImage)).setOnClickListener(new TikaTokaClickListener(this, 0));
        ((TextView) findViewById(R.id.nameTV)).setText("TIKTOK");
        ((ImageView) findViewById(R.id.settingsImage)).setOnClickListener(new TikaTokaClickListener(this, 1));
        this.pasteButton = (TextView) findViewById(R.id.textviewPaste);
        this.goButton = (TextView) findViewById(R.id.textviewGo);
        this.pasteButton.setOnClickListener(new TikaTokaClickListener(this, 2));
        this.goButton.setOnClickListener(new TikaTokaClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // clearCache(true) also deletes disk cache files, and the cache is per application, so
            // every WebView in the app loses it.
            this.webView.clearCache(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        try {
            // With history to go back to, back steps the WebView and consumes the key; otherwise,
            // or if the WebView throws, default handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            this.webView.clearCache(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.clipboardManager = (ClipboardManager) getApplicationContext().getSystemService("clipboard");
        fillUrlFromClipboard();
    }

    @Override
    public final void onStop() {
        try {
            // Cleared before super.onStop here, while onPause and onDestroy clear after their
            // super calls.
            this.webView.clearCache(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }
}
