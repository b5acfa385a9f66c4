/*
 * Picks the detail panel subclass that matches a hero item's type. It hands that subclass the item
 * as a serializable argument under EXTRA_HERO_ITEM, which HeroInventoryDetailFragment.onCreate
 * reads back.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;

import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.fragment.card.HeroInventoryDetailCardFragment;

public abstract class HeroInventoryDetailFragmentFactory
{
    public static HeroInventoryDetailFragment getFragment(HeroItem heroItem)
    {
        HeroInventoryDetailFragment ret = null;

        // Sized for its single entry; the item is stored before the type checks, so every returned
        // fragment gets the same arguments.
        Bundle args = new Bundle(1);
        args.putSerializable(HeroInventoryDetailCardFragment.EXTRA_HERO_ITEM, heroItem);

        // Types are compared as long values of the special item ids, and the checks run in order.
        // The resource chest test comes last, so an item matching an earlier id never reaches it.
        if (heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_BUILDING_GROUND.id)
        {
            ret = new HeroInventoryDetailAdditionalBuildingSlotFragment();
        }
        else if (heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_HEALINGPOTION.id)
        {
            ret = new HeroInventoryDetailHealingPotionFragment();
        }
        else if (heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_UPGRADE_WEAPON.id ||
                 heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_UPGRADE_ACCESSORY.id ||
                 heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_UPGRADE_SHOES.id ||
                 heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_UPGRADE_HELMET.id ||
                 heroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_UPGRADE_ARMOR.id)
        {
            ret = new HeroInventoryDetailItemUpgradeFragment();
        }
        else if (HeroModelHelper.getItemIsResourceChest(heroItem))
        {
            ret = new HeroInventoryDetailResourceChestFragment();
        }

        // An item type that matches none of the branches yields null with no arguments built into
        // a fragment, so callers must handle a null result.
        if (ret != null)
        {
            ret.setArguments(args);
        }

        return ret;
    }
}
