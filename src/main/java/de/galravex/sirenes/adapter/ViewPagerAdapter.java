/*
 * Supplies the two sound pages to a ViewPager and their tab titles. TAB_TITLES sets both the page
 * count and the titles, so getItem's position checks must stay in step with it.
 */
package de.galravex.sirenes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.galravex.sirenes.categories.HornsFragment;
import de.galravex.sirenes.categories.SirensFragment;

/**
 * The sound tabs: Sirens at position 0, Horns at position 1, matching each page's tab index.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TAB_TITLES = {"Sirens", "Horns"};

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a HornsFragment. Only 0 and 1 occur while getCount
        // returns 2.
        if (position == 0) {
            return new SirensFragment();
        }
        return new HornsFragment();
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0 and 1.
        return TAB_TITLES[position];
    }
}
