package app.ui;

import androidx.fragment.app.E_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.g0_2;

import java.util.ArrayList;

/**
 * Both type values behave the same. titles and fragments are parallel lists that only addFragment
 * keeps in step.
 */
public final class TabPagerAdapter extends g0_2 {
  public final int type;
  public final ArrayList<String> titles =
      new ArrayList<>();
  public final ArrayList<E_2> fragments =
      new ArrayList<>();

  public TabPagerAdapter(c0_2 fragmentManager,
      int type) {
    super(fragmentManager);
    this.type = type;
  }

  @Override
  public final int c() {
    switch (this.type) {
      case 0:
        return this.fragments.size();
      default:
        return this.fragments.size();
    }
  }

  @Override
  public final CharSequence e(int position) {
    switch (this.type) {
      case 0:
        return this.titles.get(position);
      default:
        return this.titles.get(position);
    }
  }

  @Override
  public final E_2 j(int position) {
    switch (this.type) {
      case 0:
        return this.fragments.get(position);
      default:
        return this.fragments.get(position);
    }
  }

  /**
   * Add pages only through here, so that title i always names fragment i.
   */
  public void addFragment(E_2 fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }
}
