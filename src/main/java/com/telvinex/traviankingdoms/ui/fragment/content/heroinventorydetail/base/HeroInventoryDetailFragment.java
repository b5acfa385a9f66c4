package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base;

import android.os.Bundle;

import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;

/**
 * Base class for the per-item pages that HeroInventoryDetailContentFragment hosts. The item
 * arrives in the arguments under EXTRA_HERO_ITEM. closeDetailCard goes back from the detail view
 * to the inventory, closeCard closes the whole card; both do nothing outside a card.
 */
public abstract class HeroInventoryDetailFragment extends BaseContentFragment
{
    public static final String EXTRA_HERO_ITEM = "extra_hero_item";

    protected HeroItem heroItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing key leaves heroItem null, which each page checks in onCreateView.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(EXTRA_HERO_ITEM))
        {
            heroItem = (HeroItem) arguments.getSerializable(EXTRA_HERO_ITEM);
        }
    }

    protected void closeDetailCard()
    {
        if (isAttachedToCardFragment())
        {
            getCardFragment().removeDetailFragment();
        }
    }

    protected void closeCard()
    {
        if (isAttachedToCardFragment())
        {
            getCardFragment().closeCard();
        }
    }
}
