/*
 * Sorts hero items by upgrade level, highest first, because the arguments to Integer.compare are
 * swapped.
 */
package com.telvinex.traviankingdoms;

import com.telvinex.traviankingdoms.model.gen.HeroItem;

import java.util.Comparator;

public class HeroItemUpgradeLevelComparator implements Comparator<HeroItem> {
    @Override
    public int compare(HeroItem o1, HeroItem o2) {
        return Integer.compare(o2.getUpgradeLevel(), o1.getUpgradeLevel());
    }
}
