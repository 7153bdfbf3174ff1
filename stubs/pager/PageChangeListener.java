package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Bridge: ViewPager.OnPageChangeListener under its invented name, with onPageScrolled reduced to two
 * arguments as the decompiled listeners implement it.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }
}
