/*
 * Shows how many of the two extra building slots the current village has unlocked, and lets the
 * player use the selected hero item to unlock another. onCreateView looks up the views, wires the
 * execute button and then calls update. update reads both slot flags from VillageModelHelper, dims
 * the images of locked slots, sets the counter and the info text, and enables the button only
 * while fewer than two slots are unlocked. Pressing the button sends one use of the item to the
 * hero controller and closes the card whatever the reply.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class HeroInventoryDetailAdditionalBuildingSlotFragment extends HeroInventoryDetailFragment
{
    private Button mExecuteButton;
    private AmountOfTotalView mNumUnlocksView;
    private ImageView mFirstSlotImage;
    private ImageView mSecondSlotImage;
    private TextView mInfoText;

    public HeroInventoryDetailAdditionalBuildingSlotFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no root view, so the fragment framework attaches it only after this method
        // returns it.
        View v = inflater.inflate(R.layout.fr_hero_inventory_additional_building_slot, null, false);

        mInfoText = ButterKnife.findById(v, R.id.additional_building_slot_info);
        mExecuteButton = ButterKnife.findById(v, R.id.additional_building_slot_execute);
        mNumUnlocksView = ButterKnife.findById(v, R.id.additional_building_slot_amount_of_total);
        mFirstSlotImage = ButterKnife.findById(v, R.id.first_additional_slot);
        mSecondSlotImage = ButterKnife.findById(v, R.id.second_additional_slot);

        // Without an item there is nothing to use, so the parent card is asked to close; the setup
        // below still continues.
        if (mSelectedHeroItem == null)
        {
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");
            requestClose();
        }

        mExecuteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabling first keeps a second tap from sending another request while this one
                // is pending; both reply paths close the card, so the button is never re-enabled
                // here.
                mExecuteButton.setEnabled(false);
                // Uses exactly one unit of the selected item, applied to the village that
                // VillageModelHelper reports as current.
                TravianController.getHeroController().useItem(
                    mSelectedHeroItem.getId(),
                    1,
                    VillageModelHelper.getCurrentVillageId(),
                    new SimpleRequestListener<PrimitiveBooleanResponse>()
                    {
                        @Override
                        public void onResponse(BaseRequest request, PrimitiveBooleanResponse response)
                        {
                            requestClose();
                        }

                        @Override
                        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors)
                        {
                            requestClose();
                        }
                    });
            }
        });

        update();
        return v;
    }

    /**
     * With only the first slot unlocked, numUnlocks is 1, the first image is opaque, the second is
     * at half alpha, the confirmation text shows and the button stays enabled. With both unlocked,
     * numUnlocks is 2, the limit text shows and the button is disabled.
     */
    public void update()
    {
        boolean unlockedFirstSlot = VillageModelHelper.hasFirstExtraBuildingSlot();
        boolean unlockedSecondSlot = VillageModelHelper.hasSecondExtraBuildingSlot();

        int numUnlocks = 0;

        if (unlockedFirstSlot)
        {
            ++numUnlocks;
            mFirstSlotImage.setAlpha(1f);
        }
        else
        {
            mFirstSlotImage.setAlpha(0.5f);
        }

        if (unlockedSecondSlot)
        {
            ++numUnlocks;
            mSecondSlotImage.setAlpha(1f);
        }
        else
        {
            mSecondSlotImage.setAlpha(0.5f);
        }

        mNumUnlocksView.setCurrentAmount(numUnlocks);

        if (numUnlocks < 2)
        {
            mInfoText.setText(Loca.getString(R.string.Hero_BuildingGround_Confirmation));
        }
        else
        {
            mInfoText.setText(Loca.getString(R.string.Hero_BuildingGround_Limit));
        }

        mExecuteButton.setEnabled(numUnlocks < 2);
    }
}
