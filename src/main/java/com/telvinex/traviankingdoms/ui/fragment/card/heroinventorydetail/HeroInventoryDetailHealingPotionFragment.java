/*
 * Detail panel for a healing potion item that merges a chosen amount of one bandage kind with
 * potions through the hero controller. It builds on inherited views (slider, three amount views,
 * description text) and overrides the hooks that fill the icons, the slider range and the amounts.
 * mSelectedBandage picks the source entry in mPossibleSourceItems; the radio buttons change it and
 * rerun update. onMergeButtonClicked sends the selected bandage type with the slider value. The
 * card closes once the request ends either way, and also as soon as no bandages of either kind
 * remain.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class HeroInventoryDetailHealingPotionFragment extends HeroInventoryDetailUpgradeItemFragment
{
    private RadioButton mSmallFilterButton;
    private RadioButton mBigFilterButton;
    private LinearLayout mFilterGroup;
    /**
     * Filled once in onCreateView from HeroModelHelper; the icon, slider and amount overrides do
     * nothing while it is still null.
     */
    private List<HeroItem> mPossibleSourceItems;
    /**
     * Starts on the small bandage, which also sets the initial radio button check in update.
     */
    private Bandage mSelectedBandage = Bandage.SMALL;

    /**
     * Shared by both radio buttons; any other view id leaves the selection unchanged but still
     * refreshes the panel.
     */
    private View.OnClickListener mRadioClickListener = new View.OnClickListener() {
        public void onClick(View v)
        {
            if (v.getId() == R.id.bandage_small_radio_button)
            {
                mSelectedBandage = Bandage.SMALL;
            }
            else if (v.getId() == R.id.bandage_radio_button)
            {
                mSelectedBandage = Bandage.BIG;
            }
            update();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Without an item the inherited view is returned as is, and none of the bandage views are
        // looked up.
        if (mSelectedHeroItem == null)
        {
            return v;
        }
        ButterKnife.bind(v);

        mFilterGroup = ButterKnife.findById(v, R.id.items_filter);
        mSmallFilterButton = ButterKnife.findById(v, R.id.bandage_small_radio_button);
        mBigFilterButton = ButterKnife.findById(v, R.id.bandage_radio_button);

        mSmallFilterButton.setOnClickListener(mRadioClickListener);
        mBigFilterButton.setOnClickListener(mRadioClickListener);

        // Until this assignment the icon, slider and amount overrides skip their work, because
        // each requires the list to be non-null.
        mPossibleSourceItems = HeroModelHelper.getUpgradableItemsForItemId(HeroItem.SpecialItemId.ID_HEALINGPOTION.id);
        update();

        return v;
    }

    @Override
    protected void onMergeButtonClicked()
    {
        // Only a healing potion item triggers the merge; for any other type the click does
        // nothing.
        if (mSelectedHeroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_HEALINGPOTION.id)
        {
            // The amount sent is the slider position, which updateSlider caps at the smaller of
            // the two stock counts.
            TravianController.getHeroController().upgradeBandages(mPossibleSourceItems.get(mSelectedBandage.getId()).getItemType(), mSlider.getProgress(), new RequestListener()
            {
                @Override
                public void onResponse(BaseRequest baseRequest, _ResponseBase baseResponse)
                {
                    requestClose();
                }

                @Override
                public void onErrorResponse(BaseRequest baseRequest, List<ResponseDirect.Error> list)
                {
                    requestClose();
                }
            });
        }
    }

    @Override
    protected void updateIcons()
    {
        if (mSelectedHeroItem != null && mPossibleSourceItems != null)
        {
            // Falls back to the male image set when the hero face is not loaded.
            HeroFace.Gender gender = HeroFace.Gender.MALE;
            if (mHeroFace != null)
            {
                gender = (mHeroFace.isMale()) ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE;
            }

            mSourceItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), mPossibleSourceItems.get(mSelectedBandage.getId()).getItemType()));
            mUpgradeItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), mSelectedHeroItem.getItemType()));

            // The result icon follows the chosen source bandage kind; a source of any other type
            // leaves the result icon unchanged.
            if (mPossibleSourceItems.get(mSelectedBandage.getId()).getItemType().longValue() == HeroItem.ItemId.ID_BANDAGE_25.id)
            {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.ItemId.ID_BANDAGE_25.id));
            }
            else if (mPossibleSourceItems.get(mSelectedBandage.getId()).getItemType().longValue() == HeroItem.ItemId.ID_BANDAGE_33.id)
            {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.ItemId.ID_BANDAGE_33.id));
            }
        }
    }

    @Override
    protected void updateSlider()
    {
        if (mSelectedHeroItem != null && mPossibleSourceItems != null)
        {
            mSlider.setMin(0);
            // Caps the merge at whichever stock runs out first. With 7 bandages and 4 potions the
            // maximum is 4 and the slider starts at 4 / 2 = 2. Integer division drops the half, so
            // a maximum of 5 also starts at 2.
            mSlider.setMax(Math.min(mPossibleSourceItems.get(mSelectedBandage.getId()).getAmount().intValue(), mSelectedHeroItem.getAmount().intValue()));
            mSlider.setProgress(Math.round(mSlider.getMax() / 2));
            updateAmountValues(Math.round(mSlider.getMax() / 2));
        }
    }

    @Override
    protected void updateAmountValues(int sliderValue)
    {
        if (mSelectedHeroItem != null && mPossibleSourceItems != null)
        {
            // Totals show each stock and the merge cap, while all three current amounts follow the
            // slider value, so each side shows the same count.
            mSourceItemAmount.setTotalAmount(mPossibleSourceItems.get(mSelectedBandage.getId()).getAmount().longValue());
            mUpgradeItemAmount.setTotalAmount(mSelectedHeroItem.getAmount().longValue());
            mResultItemAmount.setTotalAmount(mSlider.getMax());

            mSourceItemAmount.setCurrentAmount(sliderValue);
            mUpgradeItemAmount.setCurrentAmount(sliderValue);
            mResultItemAmount.setCurrentAmount(sliderValue);
        }
    }

    public void update()
    {
        super.update();
        if (mSelectedHeroItem == null) return;

        Boolean show = false;
        if (mSelectedHeroItem.getItemType().longValue() == HeroItem.SpecialItemId.ID_HEALINGPOTION.id)
        {
            long level1 = HeroModelHelper.getItemCountById(HeroItem.ItemId.ID_BANDAGE_25.id);
            long level2 = HeroModelHelper.getItemCountById(HeroItem.ItemId.ID_BANDAGE_33.id);

            // With neither bandage kind left there is nothing to merge, so the card closes.
            if (level1 <= 0 && level2 <= 0)
            {
                TRLog.i(this, "No More Bandages Left");
                requestClose();
            }
            else
            {
                // The filter appears only when both kinds are in stock; with just one kind, the
                // selection stays on mSelectedBandage.
                show = (level1 > 0 && level2 > 0);
                // Restores the check marks from mSelectedBandage only when neither button is
                // checked, so a choice the user already made is not overwritten.
                if (!mSmallFilterButton.isChecked() && !mBigFilterButton.isChecked())
                {
                    mSmallFilterButton.setChecked(mSelectedBandage.equals(Bandage.SMALL));
                    mBigFilterButton.setChecked(mSelectedBandage.equals(Bandage.BIG));
                }
            }
        }

        // For items other than healing potions, show stays false, so the filter is hidden.
        mFilterGroup.setVisibility(!show ? View.GONE : View.VISIBLE);
        mUpgradeDescriptionTextView.setText(Loca.getString(R.string.Hero_ItemUpgradeBandagesUsage));
    }

    protected int getLayoutResId()
    {
        return R.layout.fr_hero_inventory_healing_potion;
    }

    // The id is the index into mPossibleSourceItems.
    private enum Bandage
    {
        SMALL(0), BIG(1);

        int id;

        private Bandage(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }
    }
}
