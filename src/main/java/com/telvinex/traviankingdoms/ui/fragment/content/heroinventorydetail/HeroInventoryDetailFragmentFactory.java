/*
 * Chooses the detail page for a hero item and hands it the item through its arguments. Building
 * slots and healing potions get their own pages, the five upgrade types share one, and items
 * HeroModelHelper reports as resource chests get another; every other item yields null, which
 * callers must handle.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail;

import android.os.Bundle;

import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base.HeroInventoryDetailFragment;

/**
 * Holds no state; create is static.
 */
public abstract class HeroInventoryDetailFragmentFactory
{
    public static HeroInventoryDetailFragment create(HeroItem heroItem)
    {
        HeroInventoryDetailFragment ret = null;
        int itemType = heroItem.getItemType();

        if (itemType == HeroItemType.BUILDING_SLOT.getType())
        {
            ret = new HeroInventoryDetailAdditionalBuildingSlotFragment();
        }
        else if (itemType == HeroItemType.HEALING_POTION.getType())
        {
            ret = new HeroInventoryDetailHealingPotionFragment();
        }
        else if (itemType == HeroItemType.WEAPON_UPGRADE.getType() ||
                 itemType == HeroItemType.LEFT_HAND_UPGRADE.getType() ||
                 itemType == HeroItemType.SHOE_UPGRADE.getType() ||
                 itemType == HeroItemType.HELMET_UPGRADE.getType() ||
                 itemType == HeroItemType.ARMOR_UPGRADE.getType())
        {
            ret = new HeroInventoryDetailItemUpgradeFragment();
        }
        else if (HeroModelHelper.getItemIsResourceChest(heroItem))
        {
            ret = new HeroInventoryDetailResourceChestFragment();
        }

        // Arguments are attached only when a page was chosen; the item travels as a Serializable
        // and the base class reads it back in onCreate.
        if (ret != null)
        {
            // Sized for its single entry.
            Bundle args = new Bundle(1);
            args.putSerializable(HeroInventoryDetailFragment.EXTRA_HERO_ITEM, heroItem);
            ret.setArguments(args);
        }

        // Null when no branch matched, with no arguments set.
        return ret;
    }
}
