/*
 * Hosts a tabbed pager with a single WhatsApp status fragment and makes sure the app's shared
 * directory exists. onCreate builds the adapter with its one fragment and title and links the tab
 * strip to the pager. It replaces each tab's view with an inflated home_tab_item, then creates
 * Utils.directory, including any missing parent folders, when it is absent.
 */
package com.soltevo.downloadsocialsaver;

import app.listeners.ClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.EmptyPageListener;
import app.ui.TabPagerAdapter;
import app.ui.binding.TabPagerBinding;

import fragment.WhatsappFragment;

import util.Utils;

import androidx.databinding.DataBindingUtil;

public class GalleryStatusActivity extends AppCompatActivity {
    public GalleryStatusActivity activity;
    public TabPagerBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery);
        this.activity=this;
        ViewPager viewPager = binding.pager;
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        WhatsappFragment whatsappFragment = new WhatsappFragment();
        adapter.fragments.add(whatsappFragment);
        adapter.titles.add("Whatsapp");
        viewPager.setAdapter(adapter);
        // With one offscreen page kept, a neighbouring page is not torn down as soon as it is
        // swiped away.
        viewPager.setOffscreenPageLimit(1);
        // Runs after setAdapter, so the tab strip builds one tab per adapter page and the
        // custom-view loop below sees that count.
        binding.tabs.setupWithViewPager(binding.pager);
        binding.backButton.setOnClickListener(new ClickListener(this, 8));
        int i = 0;

        // Gives every tab the home_tab_item view.
        for (int j = binding.tabs.getTabCount(); i < j; i++) {
            TextView view = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.home_tab_item, null);
            binding.tabs.getTabAt(i).setCustomView(view);
        }

        binding.pager.addOnPageChangeListener(new EmptyPageListener());
        if (!Utils.directory.exists()){
            Utils.directory.mkdirs();
        }

    }
}
