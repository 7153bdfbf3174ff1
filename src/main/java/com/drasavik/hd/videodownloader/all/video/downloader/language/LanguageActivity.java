/*
 * Shows the activity_language layout and places one LanguageFragment in it on first creation.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.language;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

public final class LanguageActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        // A non-null bundle means the activity is being recreated and the restored fragment is
        // already there, so adding again would stack a duplicate.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The frameLayout container must already be inflated by setContentView above.
            transaction.add(R.id.frameLayout, new LanguageFragment());
            // commit() after the state is saved throws instead of silently losing the transaction.
            transaction.commit();
        }
    }
}
