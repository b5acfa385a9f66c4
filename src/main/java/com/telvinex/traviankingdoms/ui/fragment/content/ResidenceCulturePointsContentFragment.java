/*
 * Shows a building's culture-point screen: the counts of villages and towns with the points each
 * kind gives, one row per expansion slot, and the culture-point production split by source. When
 * the fragment starts it asks the building controller for the data of the building's village. The
 * response then fills three parts in turn: expansion totals, slot rows and production. The request
 * is kept in a field so that onStop can clean it up if it is still running.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.FrCaResidenceCulturePointsBinding;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.ResidenceCulturePointsCardSlotEntryView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class ResidenceCulturePointsContentFragment extends BaseContentFragment {

    /**
     * Text views and the slot container are copied from the view binding in bindViews, which runs
     * in onCreateView before any response can arrive.
     */
    public TextView villagesCountText; 
    public TextView townsCountText; 
    public TextView villagesPointsText; 
    public TextView townsPointsText; 
    public TextView totalPointsText; 
    public ContentBoxView slotsContainer; 
    public TextView activeVillageProductionText; 
    public TextView otherVillagesProductionText; 
    public TextView heroProductionText; 
    public TextView sumProductionText;

    /**
     * Read from the "EXTRA_BUILDING" argument in onCreateView; onStart needs it for the village
     * id.
     */
    private Building building;

    /**
     * The culture-point request started in onStart, held only so onStop can clean it up.
     */
    private BaseRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrCaResidenceCulturePointsBinding binding = FrCaResidenceCulturePointsBinding.inflate(inflater, container, false);
        bindViews(binding);
        Bundle args = getArguments();
        if (args != null) {
            building = (Building) args.getSerializable("EXTRA_BUILDING");
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new request starts on every onStart, so returning to the screen reloads the data. A
        // null response leaves the views as they were.
        request = TravianController.buildingController().getCpData(building.getVillageId()).executeAsync(new SimpleRequestListener<GetCpDataResponse>() {
            @Override
            public void onResponse(GetCpDataResponse response) {
                if(response == null) {
                    return;
                }
                // The same expansion-slot object feeds both the totals and the slot rows; each of
                // those methods does nothing for it when it is null.
                GetCpDataResponse.ExpansionSlots expansionSlots = response.getExpansionSlots();
                showExpansion(expansionSlots);
                showSlots(expansionSlots);
                showProduction(response.getCpProduction());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (request != null) {
            request.cleanup();
        }
    }

    private void bindViews(FrCaResidenceCulturePointsBinding binding) {
        villagesCountText = binding.villagesCount;
        townsCountText = binding.townsCount;
        villagesPointsText = binding.villagesPoints;
        townsPointsText = binding.townsPoints;
        totalPointsText = binding.totalPoints;
        slotsContainer = binding.slotsContainer;
        activeVillageProductionText = binding.activeVillageProduction;
        otherVillagesProductionText = binding.otherVillagesProduction;
        heroProductionText = binding.heroProduction;
        sumProductionText = binding.sumProduction;
    };

    /**
     * Each of the four figures goes through the same number format; a null production block leaves
     * the previous texts in place.
     */
    private void showProduction(GetCpDataResponse.CpProduction production) {
        if(production != null) {
            activeVillageProductionText.setText(TravianNumberFormat.Format_1.format(production.getActiveVillage()));
            otherVillagesProductionText.setText(TravianNumberFormat.Format_1.format(production.getOtherVillages()));
            heroProductionText.setText(TravianNumberFormat.Format_1.format(production.getHero()));
            sumProductionText.setText(TravianNumberFormat.Format_1.format(production.getSum()));
        }
    }

    private void addSlotView(GetCpDataResponse.ExpansionSlots.Slots slot, GetCpDataResponse.ExpansionSlots expansionSlots) {
        // Skipped while the fragment has no activity, because the row view needs it as its
        // context. The cast assumes the host is an AbstractTravianActivity that owns the ticker.
        if (getActivity() != null) {
            ResidenceCulturePointsCardSlotEntryView view = new ResidenceCulturePointsCardSlotEntryView(getActivity());
            slotsContainer.addView(view);

            // slots that need ticking updates get registered with the activity's ticker
            if(view.bindSlot(slot, expansionSlots)) {
                ((AbstractTravianActivity) getActivity()).getTicker().addWeakRefOnTickListener(view);
            }
        }
    }

    private void showSlots(GetCpDataResponse.ExpansionSlots expansionSlots) {
        // Old rows are removed first, so a second response replaces the list rather than adding to
        // it. A null slot block leaves the container empty.
        slotsContainer.removeAllViews();
        if(expansionSlots != null) {
            for(GetCpDataResponse.ExpansionSlots.Slots slot : expansionSlots.getSlots()) {
                addSlotView(slot, expansionSlots);
            }
        }
    }

    private void showExpansion(GetCpDataResponse.ExpansionSlots expansionSlots) {
        if(expansionSlots != null) {
            int vilCount = expansionSlots.getNumberOfVillages();
            int townCount = expansionSlots.getNumberOfTowns();
            villagesCountText.setText(TravianNumberFormat.Format_1.format(vilCount));
            townsCountText.setText(TravianNumberFormat.Format_1.format(townCount));
            // Each village counts 1 point and each town 2: for example 3 villages and 2 towns give
            // 3 + 4 = 7 in the total text.
            int vilCP = 1 * vilCount;
            int townCP = 2 * townCount;
            villagesPointsText.setText(TravianNumberFormat.Format_1.format(vilCP));
            townsPointsText.setText(TravianNumberFormat.Format_1.format(townCP));
            totalPointsText.setText(TravianNumberFormat.Format_1.format(vilCP + townCP));
        }
    }

}
