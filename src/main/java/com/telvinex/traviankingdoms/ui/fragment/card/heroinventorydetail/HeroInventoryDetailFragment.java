/*
 * Base for the hero item detail panels: onCreate copies the item passed in the arguments into
 * mSelectedHeroItem, and requestClose lets a subclass close the surrounding detail card.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;

import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.HeroInventoryDetailCardFragment;

abstract public class HeroInventoryDetailFragment extends BaseFragment
{
    /**
     * Stays null when the arguments lack the item key; subclasses check for this before using it.
     */
    protected HeroItem mSelectedHeroItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Relies on arguments having been set, as HeroInventoryDetailFragmentFactory does for each
        // fragment it returns.
        if (getArguments().containsKey(HeroInventoryDetailCardFragment.EXTRA_HERO_ITEM))
        {
            mSelectedHeroItem = (HeroItem)getArguments().get(HeroInventoryDetailCardFragment.EXTRA_HERO_ITEM);
        }
    }

    protected void requestClose()
    {
        // Under any other kind of parent the call does nothing, so nothing is closed.
        if (getParentFragment() instanceof HeroInventoryDetailCardFragment)
        {
            HeroInventoryDetailCardFragment parent = (HeroInventoryDetailCardFragment)getParentFragment();
            parent.close();
        }
    }
}
