/*
 * Shows the detail card for an item that unlocks extra building slots. onCreateView finds the
 * views and wires the button, then updateSlotState counts the unlocked slots (0 to 2) from
 * VillageModelHelper. It uses that count to dim locked slot images, set the count, pick the info
 * text and enable or disable the button. A click disables the button and sends useItem with an
 * amount of 1 for the current village; the card closes on success and on error alike.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.hero.UseItemResponse;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base.HeroInventoryDetailFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class HeroInventoryDetailAdditionalBuildingSlotFragment extends HeroInventoryDetailFragment {

    private TextView infoText;
    private Button executeButton;
    private ImageView firstSlotImage;
    private ImageView secondSlotImage;
    private AmountOfTotalView amountView;

    /*-- States -----------------------------------------------------------------------------------*/

    public void updateSlotState() {
        // Counts unlocked extra slots, from 0 to 2.
        int currentAmount = 0;

        if (VillageModelHelper.hasFirstExtraBuildingSlot()) {
            currentAmount++;
            firstSlotImage.setAlpha(1f);
        } else {
            // Half alpha marks a slot that is still locked.
            firstSlotImage.setAlpha(0.5f);
        }

        if (VillageModelHelper.hasSecondExtraBuildingSlot()) {
            currentAmount++;
            secondSlotImage.setAlpha(1f);
        } else {
            secondSlotImage.setAlpha(0.5f);
        }

        amountView.setCurrentAmount(currentAmount);

        // For example, with one slot unlocked the count is 1, so the unlock info stays and the
        // button is enabled. With both unlocked the count is 2, which shows the all-unlocked text
        // and disables the button.
        if (currentAmount < 2) {
            infoText.setText(Loca.getString(R.string.L_HERO_ITEM_BUILDING_SLOT_INFO));
        } else {
            infoText.setText(Loca.getString(R.string.L_HERO_ITEM_BUILDING_SLOT_INFO_ALL_UNLOCKED));
        }

        executeButton.setEnabled(currentAmount < 2);

    }

    /*-- View -------------------------------------------------------------------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fr_hero_inventory_additional_building_slot, null, false);

        infoText = (TextView) content.findViewById(R.id.additional_building_slot_info);
        executeButton = (Button) content.findViewById(R.id.additional_building_slot_execute);
        amountView = (AmountOfTotalView) content.findViewById(R.id.additional_building_slot_amount_of_total);
        firstSlotImage = (ImageView) content.findViewById(R.id.first_additional_slot);
        secondSlotImage = (ImageView) content.findViewById(R.id.second_additional_slot);

        // closeDetailCard does not return from here. View setup continues and the content is still
        // returned.
        if (heroItem == null) {
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");
            closeDetailCard();
        }

        executeButton.setOnClickListener(v -> {
            // Disabled at once, so a second tap cannot send another request while this one is
            // pending.
            executeButton.setEnabled(false);

            // Uses one item on the village currently selected in VillageModelHelper.
            TravianController.getHeroController()
                    .useItem(heroItem.getId(), 1, VillageModelHelper.getCurrentVillageId())
                    .executeAsync(new SimpleRequestListener<UseItemResponse>() {
                        @Override
                        public void onResponse(UseItemResponse response) {
                            // Both outcomes close the card, so updateSlotState is not run again
                            // after the request.
                            closeDetailCard();
                        }

                        @Override
                        public void onErrorResponse(List errorList) {
                            closeDetailCard();
                        }
                    });
        });

        updateSlotState();
        return content;
    }
}
