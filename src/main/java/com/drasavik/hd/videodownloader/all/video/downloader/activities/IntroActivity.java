/*
 * Full-screen intro pager. The ViewPager gets an IntroPagerAdapter, the skip and next buttons get
 * IntroPageClickListener instances of kinds 0 and 1, and a row of dots marks the current page.
 * setupDots(0) draws the first state, and pageChangeListener is registered afterwards to receive
 * page changes.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.activities;

import adapters.IntroPagerAdapter;

import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import app.listeners.IntroPageClickListener;

import app.ui.PageListener;

public final class IntroActivity extends AppCompatActivity {
    public static final int startPage = 0;
    public TextView[] dots;
    public LinearLayout dotsLayout;
    public Button nextButton;
    public Button skipButton;
    public ViewPager viewPager;
    public final PageListener pageChangeListener = new PageListener(this, 1);
    public int currentPage = 0;

    /**
     * Rebuilds all three dots on each call, removing the old views first, and colours only the one
     * at pos red. pos must be 0 to 2: setupDots(1) gives three dots with the middle one red, while
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    public final void setupDots(int pos) {
        this.dots = new TextView[3];
        ViewGroup layout = this.dotsLayout;
        layout.removeAllViews();
        TextView[] dotViews = this.dots;
        int length = dotViews.length;
        for (int index = 0; index < length; index++) {
            this.dots[index] = new TextView(this);
            TextView dot = this.dots[index];
            dot.setText(Html.fromHtml("&#8226;"));
            dot.setTextSize(35.0f);
            layout.addView(this.dots[index]);
        }
        if (this.dots.length > 0) {
            TextView selectedDot = this.dots[pos];
            selectedDot.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.skipButton = (Button) findViewById(R.id.skipIntroId);
        this.nextButton = (Button) findViewById(R.id.nextIntroId);
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        Button skip = this.skipButton;
        // Each view is null-checked, so a layout missing one of these ids skips only that wiring.
        if (skip != null) {
            skip.setOnClickListener(new IntroPageClickListener(this, 0));
        }
        Button next = this.nextButton;
        if (next != null) {
            next.setOnClickListener(new IntroPageClickListener(this, 1));
        }
        IntroPagerAdapter introViewPagerAdapter = new IntroPagerAdapter(this);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setAdapter(introViewPagerAdapter);
        }
        setupDots(0);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this.pageChangeListener);
        }
    }
}
