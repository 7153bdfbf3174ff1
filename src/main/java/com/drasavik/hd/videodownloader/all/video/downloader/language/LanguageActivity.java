package com.drasavik.hd.videodownloader.all.video.downloader.language;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import k.AppCompatActivity;

import z6.LanguageFragment;

public final class LanguageActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord aVar = new BackStackRecord(supportFragmentManager);
            aVar.add(new LanguageFragment(), R.id.frameLayout);
            if (aVar.mAddToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            // Passing false makes enqueueing after the state is saved throw instead of silently
            // losing the transaction.
            aVar.mManager.enqueueAction(aVar, false);
        }
    }
}
