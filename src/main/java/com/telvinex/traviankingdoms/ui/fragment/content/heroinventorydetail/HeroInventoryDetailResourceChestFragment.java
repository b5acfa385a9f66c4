/*
 * Shows resource and crop bonus chests of types 3 and 4 and merges pairs of them into chests of
 * the next type. It fills in hooks of the base upgrade-item fragment. refresh works out the bonus
 * amount for the description and sets up the slider, and onAmountChanged mirrors the slider into
 * the source, upgrade and result counts. onHeroFaceLoaded picks the next-type result image.
 * onCreateView runs refresh once after the base class builds its views.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.extensions.HeroItemKt;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItemBonuses;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base.HeroInventoryDetailUpgradeItemFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class HeroInventoryDetailResourceChestFragment
        extends HeroInventoryDetailUpgradeItemFragment
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.fr_hero_inventory_resource_chest;
    }

    @Override
    protected void updateCraftPreview()
    {
        //nothing is to do here.
    }

    @Override
    protected void onCraftItem()
    {
        // Items that are not resource chests return here without sending any request.
        if (!HeroModelHelper.getItemIsResourceChest(heroItem))
            return;

        // Sends the raw slider value, meaning the number of chests consumed, not the halved count
        // shown as the result; either response closes the card.
        TravianController.getHeroController().mergeItem(heroItem.getId(), amountSlider.getValue())
                .executeAsync(new SimpleRequestListener<Unit>()
        {
            @Override
            public void onResponse(Unit result)
            {
                HeroInventoryDetailResourceChestFragment.this.closeCard();
            }

            @Override
            public void onErrorResponse(List errors)
            {
                HeroInventoryDetailResourceChestFragment.this.closeCard();
            }
        });
    }

    @Override
    public void refresh()
    {
        super.refresh();

        // The base refresh always runs first; the chest-specific setup is skipped when there is no
        // item.
        if (heroItem == null)
            return;

        Map<HeroItemBonusType, HeroItemBonuses> baseUpgradeBonusMap = HeroItemKt.toHeroItemBonusesMap(heroItem.getBonuses());
        int cAmount = 0;

        // cAmount stays 0 for types other than these four, so the description then shows 0 and 1.
        if (HeroModelHelper.isItemOfType(heroItem, HeroItemType.RESOURCE_BONUS_3.getType(), HeroItemType.RESOURCE_BONUS_4.getType()))
        {
            HeroItemBonuses resourceBonuses = baseUpgradeBonusMap.get(HeroItemBonusType.RESOURCES);
            cAmount = resourceBonuses.getStrength().getAsInteger();
        }
        else if (HeroModelHelper.isItemOfType(heroItem, HeroItemType.CROP_BONUS_3.getType(), HeroItemType.CROP_BONUS_4.getType()))
        {
            HeroItemBonuses resourceBonuses = baseUpgradeBonusMap.get(HeroItemBonusType.CROP);
            cAmount = resourceBonuses.getStrength().getAsInteger();
        }

        // The description gets the bonus strength and the next value; a strength of 3 yields 3 and
        // 4.
        descriptionView.setText(Loca.getSpannableString(2131954267,
                "amount", cAmount, "newAmount", cAmount + 1
        ));

        // We want to craft the item 2 times the item to upgrade a level
        amountSlider.setRange(0, heroItem.getAmount());
        amountSlider.setStepSize(2);
        // With 5 chests, the slider range is 0 to 5 in steps of 2 and starts at 2; with 1 chest,
        // it starts at 0. onAmountChanged is called directly so the counts match the default
        // without relying on a slider callback.
        int defaultValue = heroItem.getAmount() >= 2 ? 2 : 0;
        amountSlider.setValue(defaultValue);
        onAmountChanged(defaultValue);
    }

    @Override
    protected void onAmountChanged(int value)
    {
        if (heroItem != null)
        {
            sourceAmountView.setTotalAmount(heroItem.getAmount());
            upgradeAmountView.setTotalAmount(heroItem.getAmount());
            // The result total is half the owned count rounded down, so 5 chests give 2.
            resultAmountView.setTotalAmount((int)Math.floor(heroItem.getAmount() / 2.));

            // All three views show the slider value halved and rounded down, so a slider value of
            // 4 shows 2 in the source, upgrade and result slots.
            int craftedItemAmount = (int)Math.floor(value / 2.);
            sourceAmountView.setCurrentAmount(craftedItemAmount);
            upgradeAmountView.setCurrentAmount(craftedItemAmount);
            resultAmountView.setCurrentAmount(craftedItemAmount);
        }
    }

    @Override
    protected void onHeroFaceLoaded()
    {
        if (heroItem == null) return;

        // Falls back to MALE images when no hero face has been loaded.
        HeroFace.GenderType genderType = HeroFace.GenderType.MALE;
        if (heroFace != null)
            genderType = heroFace.getGender();

        sourceAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, heroItem.getItemType()));
        upgradeAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, heroItem.getItemType()));

        // The result image is always one type higher within the same family (3 to 4, 4 to 5). For
        // any other type, the result image is left as it was.
        if (heroItem.getItemType() == HeroItemType.RESOURCE_BONUS_3.getType())
        {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, HeroItemType.RESOURCE_BONUS_4.getType()));
        }
        else if (heroItem.getItemType() == HeroItemType.RESOURCE_BONUS_4.getType())
        {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, HeroItemType.RESOURCE_BONUS_5.getType()));
        }
        else if (heroItem.getItemType() == HeroItemType.CROP_BONUS_3.getType())
        {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, HeroItemType.CROP_BONUS_4.getType()));
        }
        else if (heroItem.getItemType() == HeroItemType.CROP_BONUS_4.getType())
        {
            resultAmountView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(genderType, HeroItemType.CROP_BONUS_5.getType()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // refresh runs after super so that the slider and amount views it touches already exist.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        refresh();

        return view;
    }
}
