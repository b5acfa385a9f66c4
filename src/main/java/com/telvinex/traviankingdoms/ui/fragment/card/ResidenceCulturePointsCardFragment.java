/*
 * Shows a village's culture point card in three parts: expansion slot usage, culture points per
 * day and culture points from celebrations. onInflateView reads the Building from the fragment
 * arguments. startDataLoading then uses that building's village id to request cp data
 * asynchronously, and the response listener fills each part of the layout. Celebrations are always
 * filled with zeros, because null is passed for them. Each slot entry view is added to the slots
 * box, and it gets ticks from the host activity's global tick only when it asks for them.
 * stopDataLoading cleans up the request handle that startDataLoading stored.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.responses.BuildingCpData;
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.ResidenceCulturePointsCardSlotEntryView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class ResidenceCulturePointsCardFragment extends BaseContentCardFragment
{
    /**
     * Argument key under which the Building is passed as a Serializable; onInflateView reads it
     * back.
     */
    public static final String EXTRA_BUILDING = "EXTRA_BUILDING";

    // Bindings -------------------------------------------------------------------------------------------------------

    // Used Slots
    public TextView mVillageCount;
    public TextView mTownCount;
    public TextView mSlotsInUseByVillage;
    public TextView mSlotsInUseByTown;
    public TextView mSlotsInUseTotal;

    /**
     * Holds one ResidenceCulturePointsCardSlotEntryView per expansion slot from the latest
     * response; setSlots empties it before refilling.
     */
    public ContentBoxView mSlots;

    // Per Day
    public TextView mCpPerDayActiveVillage;
    public TextView mCpPerDayOtherVillages;
    public TextView mCpPerDayHero;
    public TextView mCpPerDayTotal;

    // Celebrations
    public TextView mNumberOfSmallCelebrations;
    public TextView mCpBySmallCelebrations;
    public TextView mNumberOfBigCelebrations;
    public TextView mCpByBigCelebrations;
    public TextView mCpByCelebrationsTotal;

    // Vars -----------------------------------------------------------------------------------------------------------

    private BaseRequest<?> mCpRequest;
    private Building mBuilding;

    // Constructors ---------------------------------------------------------------------------------------------------

    public ResidenceCulturePointsCardFragment()
    {
        super();

        setLoadDataOnCardStackExpanded(false);
    }

    // Lifecycle ------------------------------------------------------------------------------------------------------

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("residence culture points card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mainView = inflater.inflate(R.layout.fr_ca_residence_culture_points, container);
        // Fills the public view fields through the generated
        // ResidenceCulturePointsCardFragment_ViewBinding, so it must run before any setter below
        // touches a view.
        ButterKnife.bind(this, mainView);

        Bundle args = getArguments();

        if (args != null)
        {
            // startDataLoading reads mBuilding, so this assignment has to happen before loading
            // starts; with no arguments the field stays null.
            mBuilding = (Building) args.getSerializable(EXTRA_BUILDING);
        }
    }

    @Override
    protected void startDataLoading()
    {
        // The listener writes straight into the bound views, and the returned handle is stored for
        // stopDataLoading.
        mCpRequest = TravianController.getBuildingController().getCpData(mBuilding.getVillageId()).executeAsync(new SimpleRequestListener<GetCpDataResponse>() {
            @Override
            public void onResponse(GetCpDataResponse data) {
                // A null response returns early and leaves every view showing its previous text.
                if (data == null) {
                    return;
                }

                GetCpDataResponse.ExpansionSlots expansionSlots = data.getExpansionSlots();

                setUsedSlots(expansionSlots);
                setSlots(expansionSlots);
                setCpPerDay(data.getCpProduction());
                // Passing null makes setCpByCelebrations write zero counts and zero culture points
                // into all five celebration views.
                setCpByCelebrations(null); // the current getCpData answer has no celebrations part
            }
        });
    }

    @Override
    protected void stopDataLoading()
    {
        // The handle is null when startDataLoading was never called.
        if (mCpRequest != null)
        {
            mCpRequest.cleanup();
        }
    }

    // Methods --------------------------------------------------------------------------------------------------------

    private void setUsedSlots(GetCpDataResponse.ExpansionSlots expansionSlots) {
        // A null block skips this part and leaves the five used-slot views unchanged.
        if (expansionSlots == null) {
            return;
        }

        int villageCount = expansionSlots.getNumberOfVillages();
        int townCount = expansionSlots.getNumberOfTowns();

        mVillageCount.setText(TravianNumberFormat.Format_1.format(villageCount));
        mTownCount.setText(TravianNumberFormat.Format_1.format(townCount));

        // a village takes one expansion slot, a town two
        int slotsInUseByVillages = villageCount * 1;
        int slotsInUseByTowns = townCount * 2;

        mSlotsInUseByVillage.setText(TravianNumberFormat.Format_1.format(slotsInUseByVillages));
        mSlotsInUseByTown.setText(TravianNumberFormat.Format_1.format(slotsInUseByTowns));
        mSlotsInUseTotal.setText(TravianNumberFormat.Format_1.format(slotsInUseByVillages + slotsInUseByTowns));
    }

    private void setCpPerDay(GetCpDataResponse.CpProduction cpProduction) {
        // A null production block leaves the four per-day views unchanged.
        if (cpProduction == null) {
            return;
        }

        mCpPerDayActiveVillage.setText(TravianNumberFormat.Format_1.format(cpProduction.getActiveVillage()));
        mCpPerDayOtherVillages.setText(TravianNumberFormat.Format_1.format(cpProduction.getOtherVillages()));
        mCpPerDayHero.setText(TravianNumberFormat.Format_1.format(cpProduction.getHero())); // TODO use long?
        mCpPerDayTotal.setText(TravianNumberFormat.Format_1.format(cpProduction.getSum()));
    }

    private void setCpByCelebrations(BuildingCpData.Celebrations cpByCelebrations) {
        // These zeros are what gets displayed whenever no celebration data is passed in.
        int smallCelebrations = 0;
        int bigCelebrations = 0;
        int cpByBigCelebrations = 0;
        int cpBySmallCelebrations = 0;
        int cpByCelebrationsTotal = 0;

        if (cpByCelebrations != null) {
            smallCelebrations = cpByCelebrations.getSmallCelebrations();
            bigCelebrations = cpByCelebrations.getBigCelebrations();
            cpByBigCelebrations = cpByCelebrations.getBigCelebrationsCp();
            cpBySmallCelebrations = cpByCelebrations.getSmallCelebrationsCp();
            // The total is read from getAllyCpFromCelebrations; it is not the sum of the small and
            // big values above.
            cpByCelebrationsTotal = cpByCelebrations.getAllyCpFromCelebrations();
        }

        // The celebration count is put into the localized text through the "numCelebrations"
        // placeholder.
        mNumberOfSmallCelebrations.setText(Loca.getString(R.string.ExpansionSlots_Celebration_SmallCelebrations, "numCelebrations", smallCelebrations));
        mCpBySmallCelebrations.setText(TravianNumberFormat.Format_1.format(cpBySmallCelebrations)); // TODO use long?
        mNumberOfBigCelebrations.setText(Loca.getString(R.string.ExpansionSlots_Celebration_BigCelebrations, "numCelebrations", bigCelebrations));
        mCpByBigCelebrations.setText(TravianNumberFormat.Format_1.format(cpByBigCelebrations)); // TODO use Long?
        mCpByCelebrationsTotal.setText(TravianNumberFormat.Format_1.format(cpByCelebrationsTotal));
    }

    // SLOTS

    private void setSlots(GetCpDataResponse.ExpansionSlots expansionSlots) {
        // Old entries are removed before the null check, so a response without slot data leaves
        // the box empty rather than stale, and repeated responses never duplicate entries.
        mSlots.removeAllViews();

        if (expansionSlots == null) {
            return;
        }

        for (GetCpDataResponse.ExpansionSlots.Slots slotEntry : expansionSlots.getSlots())
        {
            addSlotEntry(slotEntry, expansionSlots);
        }
    }

    private void addSlotEntry(final GetCpDataResponse.ExpansionSlots.Slots slotEntry, GetCpDataResponse.ExpansionSlots expansionSlots)
    {
        // A fragment that is no longer attached has no activity to build the view with, so this
        // entry is skipped.
        if (getActivity() == null)
        {
            return;
        }

        ResidenceCulturePointsCardSlotEntryView slotEntryView = new ResidenceCulturePointsCardSlotEntryView(getActivity());
        mSlots.addView(slotEntryView);

        // Only entries whose bindSlot returns true are registered for global ticks; the cast
        // requires the host activity to be an AbstractTravianActivity.
        if (slotEntryView.bindSlot(slotEntry, expansionSlots))
        {
            ((AbstractTravianActivity) getActivity()).getGlobalTick().addOnTickListener(slotEntryView);
        }
    }
}
