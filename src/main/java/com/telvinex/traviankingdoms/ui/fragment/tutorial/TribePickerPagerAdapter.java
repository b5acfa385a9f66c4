/*
 * Supplies the tribe picker's three pages, each a new TribePickerPageFragment told its index
 * through "extra_pos".
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TribePickerPagerAdapter extends FragmentPagerAdapter {

    public static final int TRIBE_COUNT = 3;

    public TribePickerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TRIBE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // With a count of 3 the positions are 0 to 2, so the modulo leaves them unchanged.
        int index = position % TRIBE_COUNT;

        Fragment fragment = new TribePickerPageFragment();
        Bundle args = new Bundle();
        args.putInt("extra_pos", index);
        fragment.setArguments(args);

        return fragment;
    }
}
