/*
 * Merges resource chests or crop chests, two at a time, into the next chest tier. It reuses the
 * layout and slider of its base class and changes the numbers: the slider counts results, and each
 * result uses up two source chests. update sets the description, slider range and initial
 * progress, updateIcons picks the next tier's image, and the merge button sends the slider value
 * to the hero controller and closes the card on any response.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class HeroInventoryDetailResourceChestFragment extends HeroInventoryDetailUpgradeItemFragment {


    public HeroInventoryDetailResourceChestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, v);

        if (mSelectedHeroItem != null) {
            // Sets a factor of 2 on the slider, matching the two source chests used for each
            // result.
            mSlider.setValueFactor(2);
        }

        // Called here so the slider and amounts are ready as soon as the view is returned.
        update();

        return v;
    }

    @Override
    protected void onMergeButtonClicked() {

        // Returns early unless the item is a resource chest, so no request is sent for any other
        // item.
        if (!HeroModelHelper.getItemIsResourceChest(mSelectedHeroItem)) {
            return;
        }

        // Sends the slider value, which counts results rather than source chests.
        TravianController.getHeroController().mergeItem(
                mSelectedHeroItem.getId(),
                mSlider.getValue(),

                new RequestListener() {
                    @Override
                    public void onResponse(BaseRequest br, _ResponseBase response) {
                        requestClose();
                    }

                    @Override
                    public void onErrorResponse(BaseRequest br, List<ResponseDirect.Error> errors) {
                        requestClose();
                    }
                }
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fr_hero_inventory_resource_chest;
    }

    @Override
    protected void updateIcons() {

        if (mSelectedHeroItem != null) {

            HeroFace.Gender gender = HeroFace.Gender.MALE;

            if (mHeroFace != null) {
                gender = (mHeroFace.isMale()) ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE;
            }

            mSourceItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), mSelectedHeroItem.getItemType()));
            mUpgradeItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), mSelectedHeroItem.getItemType()));


            // Maps tier 3 to tier 4 and tier 4 to tier 5 for both chest families. Any other item
            // type leaves the result image unchanged.
            if (mSelectedHeroItem.getItemType() == HeroItem.SpecialItemId.ID_RESOURCECHEST_3.id) {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.SpecialItemId.ID_RESOURCECHEST_4.id));
            } else if (mSelectedHeroItem.getItemType() == HeroItem.SpecialItemId.ID_RESOURCECHEST_4.id) {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.SpecialItemId.ID_RESOURCECHEST_5.id));
            } else if (mSelectedHeroItem.getItemType() == HeroItem.SpecialItemId.ID_CROPCHEST_3.id) {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.SpecialItemId.ID_CROPCHEST_4.id));
            } else if (mSelectedHeroItem.getItemType() == HeroItem.SpecialItemId.ID_CROPCHEST_4.id) {
                mResultItemAmount.setImageResName(HeroModelHelper.getHeroItemImageAssetName(gender, getActivity(), (long) HeroItem.SpecialItemId.ID_CROPCHEST_5.id));
            }
        }
    }

    @Override
    protected void updateAmountValues(int sliderAmount) {

        if (mSelectedHeroItem != null) {

            mSourceItemAmount.setTotalAmount(mSelectedHeroItem.getAmount());
            mUpgradeItemAmount.setTotalAmount(mSelectedHeroItem.getAmount());
            // The result's total is the slider maximum, which is half the owned amount.
            mResultItemAmount.setTotalAmount(mSlider.getMax());

            // Each result uses two sources; for example a slider value of 3 shows 6 for the two
            // source views and 3 for the result.
            mSourceItemAmount.setCurrentAmount(2*sliderAmount);
            mUpgradeItemAmount.setCurrentAmount(2*sliderAmount);
            mResultItemAmount.setCurrentAmount(sliderAmount);
        }
    }

    @Override
    public void update() {
        // The slider range and progress are set after super.update, so these values are the ones
        // that remain.
        super.update();

        if (mSelectedHeroItem == null) {
            return;
        }

        int bonusDescription = 0;

        // Resource chests read the resources bonus and crop chests read the crop bonus; any other
        // type leaves 0. The text shows that value and the value plus one.
        if (HeroModelHelper.isItemOfType(mSelectedHeroItem, HeroItem.SpecialItemId.ID_RESOURCECHEST_3.id, HeroItem.SpecialItemId.ID_RESOURCECHEST_4.id)) {
            bonusDescription = mSelectedHeroItem.getBonuses().get(HeroItem.BonusType.BONUS_RESOURCES).getInteger();
        } else if (HeroModelHelper.isItemOfType(mSelectedHeroItem, HeroItem.SpecialItemId.ID_CROPCHEST_3.id, HeroItem.SpecialItemId.ID_CROPCHEST_4.id)) {
            bonusDescription = mSelectedHeroItem.getBonuses().get(HeroItem.BonusType.BONUS_CROP).getInteger();
        }

        mUpgradeDescriptionTextView.setText(Loca.getSpannableString(R.string.Hero_UseResourceBonus_MergeItem_Description, new Object[]{"amount", bonusDescription, "newAmount", bonusDescription+1}));

        mSlider.setMin(0);
        // For example 7 chests give 7/2.0 = 3.5, cast down to 3 merges at most.
        mSlider.setMax((int)(mSelectedHeroItem.getAmount()/2.0f));

        // Starts at one merge when at least two chests are owned, otherwise at 0.
        int currentProgress = (mSelectedHeroItem.getAmount() >= 2) ? 1 : 0;
        mSlider.setProgress(currentProgress);

        updateAmountValues(currentProgress);
    }

    @Override
    protected void updateSlider() {
    }
}
