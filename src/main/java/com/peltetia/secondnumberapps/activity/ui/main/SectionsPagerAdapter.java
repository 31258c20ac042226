/*
 * Supplies the main screen's three tab fragments and their titles. position both picks the
 * fragment and indexes TITLES, so the two must stay in the same order.
 */
package com.peltetia.secondnumberapps.activity.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltetia.secondnumberapps.R;

/**
 * The main screen's three tabs.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length also sets getCount, so adding a title adds a tab. getItem gives the compass
     * to any position past 1.
     */
    private static final int[] TITLES = {R.string.tab_apps, R.string.tab_stickers, R.string.tab_compass};
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible tab is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new AppsFragment();
        }
        return position == 1 ? new StickerFragment() : new CompassFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
