/*
 * Shows one rally point list (local, stationed, inbound or outbound troops, chosen by the
 * EXTRA_OVERVIEW_TYPE argument) in an expandable list where at most one group is open at a time.
 * On resume the matching load is started on RallyPointOverviewDataHelper, which calls back
 * onUpdateCurrentTroops. refreshTroopList then snapshots that list, applies the movement
 * checkboxes for the inbound and outbound views, hands the result to the adapter and restores the
 * expanded group. Button callbacks from the adapter start server requests (release, disband,
 * abort, instant finish), and their handles are kept so onPauseFragment can clean them up.
 * selectedTroops and selectedGroupIndex are shared by the expand and collapse listeners, the
 * refresh and the instant-payment listeners.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.FrCaRallypointOverviewBinding;
import com.telvinex.traviankingdoms.databinding.IncRallypointFilterInBinding;
import com.telvinex.traviankingdoms.databinding.IncRallypointFilterOutBinding;
import com.telvinex.traviankingdoms.model.enums.ConfirmationType;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.troops.AbortTroopMovementResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.RallyPointOverviewAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.TroopsMovementConfirmationPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.RallyPointOverviewDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

public class RallyPointOverviewContentFragment extends BaseContentFragment implements RallyPointOverviewAdapter.OnRequestButtonClickedListener, RallyPointOverviewDataHelper.Listener
{
    /**
     * Movement categories the user can toggle; each maps to at most one CheckBox in
     * filterCheckBoxes and covers several MovementType values in refreshTroopList.
     */
    public enum FilterOption {
        ATTACK,
        SCOUTING,
        SUPPORT,
        ADVENTURE,
        SETTLER,
        TRADE,
        HEALING,
        TRIBUTES,
        WOUNDED
    }

    /**
     * Which list the fragment shows; it is read from the EXTRA_OVERVIEW_TYPE argument in
     * onCreateView, onResumeFragment and refreshTroopList.
     */
    public enum OverviewTypes {
        LOCAL,
        STATIONED,
        INBOUND,
        OUTBOUND
    }

    private BaseExpandableListView listView;
    private TextView emptyView;
    private RallyPointOverviewAdapter adapter;
    /**
     * Handles to the last request of each kind, kept so onPauseFragment can call cleanup on any
     * that are still pending; each new request overwrites the previous handle of its kind.
     */
    private BaseRequest actionRequest;
    private BaseRequest abortRequest;
    private BaseRequest instantRequest;
    private TroopsMovementConfirmationPopup confirmationPopup;

    /**
     * Latest list delivered by the data helper; refreshTroopList copies it while holding its
     * monitor before filtering, so the adapter is given a separate list.
     */
    private List troops = new ArrayList();
    /**
     * Position of the expanded group, or -1 when none is open; the expand and collapse listeners
     * keep it in step with selectedTroops.
     */
    private int selectedGroupIndex = -1;
    private Troops selectedTroops;
    private final RallyPointOverviewDataHelper dataHelper = new RallyPointOverviewDataHelper(this);
    /**
     * Maps FilterOption to CheckBox; it stays empty for LOCAL and STATIONED, which makes
     * isFilterEnabled return true for every option there.
     */
    private final Map filterCheckBoxes = new HashMap();

    /**
     * The three instant listeners are handed to the payment popup by onRecallTroops, which sets
     * selectedTroops first because these read it when clicked; the returned request is stored in
     * instantRequest for cleanup on pause.
     */
    private final View.OnClickListener tributeInstantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            instantRequest = PremiumFeatureControllerKt.fetchTributesInstant(TravianController.getPremiumFeatureController(), selectedTroops.getVillageId(), selectedTroops.getVillageIdLocation()).executeAsync(null);
        }
    };

    private final View.OnClickListener treasureInstantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            instantRequest = PremiumFeatureControllerKt.treasureInstantly(TravianController.getPremiumFeatureController(),selectedTroops.getTroopId()).executeAsync(null);
        }
    };

    private final View.OnClickListener traderInstantListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            instantRequest = PremiumFeatureControllerKt.traderInstantly(TravianController.getPremiumFeatureController(),selectedTroops.getTroopId()).executeAsync(null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        FrCaRallypointOverviewBinding binding = FrCaRallypointOverviewBinding.inflate(inflater, parent, false);

        // Reset on every view creation so a recreated view starts empty until the helper delivers
        // data again.
        troops = new ArrayList();

        listView = binding.overviewList;
        emptyView = binding.emptyText;
        emptyView.setVisibility(View.GONE);

        adapter = new RallyPointOverviewAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        // Both listeners keep selectedTroops and selectedGroupIndex matching what the list shows;
        // see onGroupExpanded and onGroupCollapsed.
        listView.setOnGroupExpandListener(groupIndex -> onGroupExpanded(groupIndex));

        listView.setOnGroupCollapseListener(groupIndex -> onGroupCollapsed(groupIndex));

        // Without arguments no filter bar is built and filterCheckBoxes stays empty.
        if (getArguments() == null) {
            return binding.getRoot();
        }

        RallyPointOverviewContentFragment.OverviewTypes type = (RallyPointOverviewContentFragment.OverviewTypes)getArguments().getSerializable("EXTRA_OVERVIEW_TYPE");

        if (type == RallyPointOverviewContentFragment.OverviewTypes.INBOUND)
        {
            // Inflate filter checkboxes for inbound only.
            IncRallypointFilterInBinding filterInBinding = IncRallypointFilterInBinding.inflate(inflater);
            binding.headerContainer.addView(filterInBinding.getRoot());

            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.ATTACK, filterInBinding.incRallypointFilter1);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.SUPPORT, filterInBinding.incRallypointFilter2);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.TRADE, filterInBinding.incRallypointFilter3);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.TRIBUTES, filterInBinding.incRallypointFilter4);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.HEALING, filterInBinding.incRallypointFilter5);

            // WOUNDED is registered even when its box is hidden below, so the box still takes part
            // in isFilterEnabled through its checked state.
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.WOUNDED, filterInBinding.incRallypointFilter6);

            //remove WoundedButton for old versions
            if (!TravianConstants.isVersionAtLeast(0,104)) {
                filterInBinding.incRallypointFilter6.setVisibility(View.GONE);
            }
        }
        else if (type == RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND)
        {
            // Inflate filter checkboxes for outbound only.
            IncRallypointFilterOutBinding filterOutBinding = IncRallypointFilterOutBinding.inflate(inflater);
            binding.headerContainer.addView(filterOutBinding.getRoot());

            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.ATTACK, filterOutBinding.incRallypointFilter1);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.SCOUTING, filterOutBinding.incRallypointFilter2);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.SUPPORT, filterOutBinding.incRallypointFilter3);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.ADVENTURE, filterOutBinding.incRallypointFilter4);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.SETTLER, filterOutBinding.incRallypointFilter5);
            filterCheckBoxes.put(RallyPointOverviewContentFragment.FilterOption.TRADE, filterOutBinding.incRallypointFilter6);
        }

        // Every registered box re-runs refreshTroopList when toggled, so changing filters
        // re-filters the current list without a new load.
        Iterator iterator = filterCheckBoxes.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry)iterator.next();
            CheckBox checkBox = (CheckBox)pair.getValue();
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    onFilterChanged(button, isChecked);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Loading is stopped here as well because the helper calls back into this fragment.
        dataHelper.stopDataLoading();
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();

        // Stops helper callbacks while the fragment is not shown and cleans up any request still
        // pending; onResumeFragment starts a fresh load.
        dataHelper.stopDataLoading();

        if (this.actionRequest != null) {
            this.actionRequest.cleanup();
        }

        if (this.abortRequest != null) {
            this.abortRequest.cleanup();
        }

        if (this.instantRequest != null) {
            this.instantRequest.cleanup();
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();

        // The type picks which data set is loaded; the result arrives later through
        // onUpdateCurrentTroops.
        RallyPointOverviewContentFragment.OverviewTypes type = (RallyPointOverviewContentFragment.OverviewTypes)(getArguments().getSerializable("EXTRA_OVERVIEW_TYPE"));

        switch (type)
        {
            case LOCAL:
                loadLocalData();
                break;

            case STATIONED:
                loadStationedData();
                break;

            case INBOUND:
                loadInboundData();
                break;

            case OUTBOUND:
                loadOutboundData();
                break;

            default:
                return;
        }
    }

    @Override
    public void onUpdateCurrentTroops(RallyPointOverviewContentFragment.OverviewTypes type, List list) {
        // The delivered list replaces the previous one whole, and the view is rebuilt from it.
        this.troops = list;

        refreshTroopList();
    }

    /**
     * Each loader stops any running load first, so a load started for an earlier visit does not
     * keep running alongside the new one.
     */
    private void loadInboundData() {
        this.dataHelper.stopDataLoading();

        this.dataHelper.loadDataForType(RallyPointOverviewContentFragment.OverviewTypes.INBOUND);
    }

    private void loadLocalData() {
        this.dataHelper.stopDataLoading();

        this.dataHelper.loadDataForType(RallyPointOverviewContentFragment.OverviewTypes.LOCAL);
    }

    private void loadOutboundData() {
        this.dataHelper.stopDataLoading();

        this.dataHelper.loadDataForType(RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND);
    }

    private void loadStationedData() {
        this.dataHelper.stopDataLoading();

        this.dataHelper.loadDataForType(RallyPointOverviewContentFragment.OverviewTypes.STATIONED);
    }

    /**
     * Rebuilds the adapter contents from troops. It copies the list, filters inbound and outbound
     * entries by checkbox, reopens the selected group, sets the empty text, and expands and
     * scrolls to a troop passed in EXTRA_TROOP, which happens only once.
     */
    private void refreshTroopList() {
        List data = (List)(new ArrayList());

        // A null list is shown as empty; otherwise a copy is taken inside the lock, so the loop
        // below works on a fixed snapshot.
        if (this.troops != null) {
            List lock = this.troops;
            synchronized(lock) {
                data = (List)(new CopyOnWriteArrayList(this.troops));
            }
        }

        int currentVillageId = VillageModelHelper.getCurrentVillageId();
        RallyPointOverviewContentFragment.OverviewTypes type = (RallyPointOverviewContentFragment.OverviewTypes)this.getArguments().getSerializable("EXTRA_OVERVIEW_TYPE");
        // Filtering applies only to INBOUND and OUTBOUND; LOCAL and STATIONED lists pass through
        // unchanged, and an empty list skips the loop.
        if (data.size() > 0 && (type == RallyPointOverviewContentFragment.OverviewTypes.INBOUND || type == RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND)) {
            List filteredList = (List)(new ArrayList());

            for (Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                Troops troop = (Troops)iterator.next();
                // In filtered views, null entries and entries without a movement are dropped.
                if (troop != null && troop.getMovement() != null && troop.getMovement().getMovementType() != null) {
                    MovementType movement = troop.getMovement().getMovementType();
                    // OUTBOUND entries, and INBOUND entries located in the current village, go to
                    // the switch. INBOUND entries located elsewhere are kept only if they come
                    // from the current village and are RETURN_ADVENTURE (under SUPPORT) or
                    // TRIBUTE_COLLECT (under TRIBUTES). Example: an inbound TRIBUTE_COLLECT with
                    // villageId equal to the current village and another location is shown when
                    // TRIBUTES is checked or when no box is checked.
                    if ((type != RallyPointOverviewContentFragment.OverviewTypes.INBOUND || troop.getVillageIdLocation() != currentVillageId) && type != RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND) {
                        if (troop.getVillageId() == currentVillageId && troop.getVillageIdLocation() != currentVillageId) {
                            if (movement == MovementType.RETURN_ADVENTURE) {
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.SUPPORT)) {
                                    filteredList.add(troop);
                                }
                            } else if (movement == MovementType.TRIBUTE_COLLECT && this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.TRIBUTES)) {
                                filteredList.add(troop);
                            }
                        }
                    } else {
                        // Several movement types share one checkbox; movement types not listed
                        // here never appear in a filtered view.
                        switch (movement) {
                            case TRANSPORT:
                            case TRANSPORT_RETURN:
                            case TREASURE_RESOURCES:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.TRADE)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case SPY:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.SCOUTING)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case SUPPORT:
                            case RETURN:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.SUPPORT)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case ATTACK:
                            case RAID:
                            case SIEGE:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.ATTACK)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case SETTLE:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.SETTLER)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case ADVENTURE:
                            case RETURN_ADVENTURE:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.ADVENTURE)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case REGENERATION:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.HEALING)) {
                                    filteredList.add(troop);
                                }
                                break;
                            case WOUNDED:
                                if (this.isFilterEnabled(RallyPointOverviewContentFragment.FilterOption.WOUNDED)) {
                                    filteredList.add(troop);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            data = filteredList;
        }

        // After the data is replaced, the previously selected troop is looked up again and its
        // group is reopened; if it is no longer in the list, all groups are collapsed.
        this.adapter.setTroops(data);
        int index = this.adapter.indexOfTroops(this.selectedTroops);
        if (index >= 0) {
            this.listView.expandGroup(index);
        } else {
            this.listView.collapseAllGroups();
        }

        // LOCAL has no message of its own and gets an empty string.
        if (data.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            String text = "";
            switch (type) {
                case OUTBOUND:
                    text = Loca.getString(R.string.rp_outbound_no_troops);
                    break;
                case INBOUND:
                    text = Loca.getString(R.string.rp_inbound_no_troops);
                    break;
                case STATIONED:
                    text = Loca.getString(R.string.rp_stationed_no_troops);
                    break;
                default:
                    break;
            }
            this.emptyView.setText(text);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        // EXTRA_TROOP is removed right after it is read, so only the first refresh expands and
        // scrolls to it; later refreshes keep the user's own selection.
        if (this.getArguments() != null) {
            Troops troop = (Troops)this.getArguments().getSerializable("EXTRA_TROOP");
            this.getArguments().remove("EXTRA_TROOP");
            if (troop != null) {
                int groupIndex = this.adapter.indexOfTroops(troop);
                if (groupIndex >= 0) {
                    // Expanding goes through onGroupExpanded, which sets selectedGroupIndex. The
                    // scroll is posted so that it runs after the list has handled the new data,
                    // and it reads that index.
                    this.listView.expandGroup(groupIndex);
                    this.listView.clearFocus();

                    this.listView.post(() -> scrollToSelectedGroup());
                }
            }
        }
    }

    /**
     * Returns true when the option's box exists and is checked, or when no registered box is
     * checked at all, so an untouched filter bar shows everything. Example: outbound with only
     * ATTACK checked gives true for ATTACK and false for TRADE. Inbound with nothing checked gives
     * true even for SCOUTING, which has no box there.
     */
    private final boolean isFilterEnabled(RallyPointOverviewContentFragment.FilterOption option) {
        if (this.filterCheckBoxes.get(option) != null && ((CheckBox)this.filterCheckBoxes.get(option)).isChecked()) {
            return true;
        } else {
            // With no filter checked, everything is shown.
            Iterator iterator = this.filterCheckBoxes.entrySet().iterator();

            Map.Entry entry;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                entry = (Map.Entry)iterator.next();
            } while(!((CheckBox)entry.getValue()).isChecked());

            return false;
        }
    }

    private final void scrollToSelectedGroup() {
        this.listView.setSelectedGroup(this.selectedGroupIndex);
    }

    /**
     * Keeps at most one group open by collapsing the previously open group first. The collapse
     * listener resets the selection to null and -1, which is why the new selection is written
     * after that call.
     */
    private final void onGroupExpanded(int groupPosition) {
        Troops expandedTroops = this.adapter.getGroup(groupPosition);
        int prevGroupIndex = this.selectedGroupIndex;
        if (prevGroupIndex >= 0) {
            if (prevGroupIndex != groupPosition || this.selectedTroops != expandedTroops) {
                this.listView.collapseGroup(prevGroupIndex);
            }
        }

        this.selectedTroops = expandedTroops;
        this.selectedGroupIndex = groupPosition;
    }

    /**
     * Every collapse, including those made in code, clears the selection.
     */
    private final void onGroupCollapsed(int groupPosition) {
        this.selectedTroops = null;
        this.selectedGroupIndex = -1;
    }

    private final void onFilterChanged(CompoundButton button, boolean isChecked) {
        this.refreshTroopList();
    }

    @Override
    public void onTroopsActionClicked(final Troops troops) {
        // The open group is closed before acting, whichever branch follows.
        this.listView.collapseGroup(this.selectedGroupIndex);
        // Supporting troops open the send-back screen as a detail card. The helper checks choose
        // its title and type: foreign troops in this village get LOCAL, and own troops in another
        // village get STATIONED.
        if (troops.getStatus().equals(Troops.TroopStatus.SUPPORT)) {
            int titleResId;
            RallyPointSendTroopsBackContentFragment.TroopsType type;
            if (TroopsModelHelper.isOtherTroopInCurrentVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                titleResId = R.string.rally_point_send_local;
                type = RallyPointSendTroopsBackContentFragment.TroopsType.LOCAL;
            }
            else if (TroopsModelHelper.isOwnTroopInOtherVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                titleResId = R.string.rally_point_send_house;
                type = RallyPointSendTroopsBackContentFragment.TroopsType.STATIONED;
            }
            else {
                titleResId = 0;
                type = null;
            }
            RallyPointSendTroopsBackContentFragment sendTroopsBackContentFragment = new RallyPointSendTroopsBackContentFragment();
            Bundle args = new Bundle();
            args.putSerializable("extra_troop_type", type);
            args.putSerializable("extra_troops", troops);
            sendTroopsBackContentFragment.setArguments(args);
            this.getCardFragment().showDetailFragment(sendTroopsBackContentFragment, getString(titleResId));
        }
        else {
            // Troops from other villages are released, and the current village's own troops are
            // disbanded; on success the open group is closed again.
            if (!TroopsModelHelper.isTroopFromVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                this.actionRequest = TravianController.getTroopsController().release(troops.getTroopId()).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit response) {
                        RallyPointOverviewContentFragment.this.listView.collapseGroup(RallyPointOverviewContentFragment.this.selectedGroupIndex);
                    }
                });
            }
            else {
                this.actionRequest = TravianController.getTroopsController().disband(troops.getTroopId()).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit response) {
                        RallyPointOverviewContentFragment.this.listView.collapseGroup(RallyPointOverviewContentFragment.this.selectedGroupIndex);
                    }
                });
            }
        }
    }

    @Override
    public void onCancelTroops(final Troops troops) {
        final RallyPointOverviewContentFragment fragment = this;
        this.abortRequest = TravianController.getTroopsController().abortTroopMovement(troops.getTroopId()).executeAsync(new SimpleRequestListener<AbortTroopMovementResponse>() {
            @Override
            public void onResponse(AbortTroopMovementResponse response) {
                super.onResponse(response);
                if (!response.isAbortTroopMovementResponse()) {
                    return;
                }
                ConfirmationType confirmationType = response.getAsAbortTroopMovementResponse().getConfirmation();
                fragment.confirmationPopup = new TroopsMovementConfirmationPopup(fragment.requireContext(), confirmationType, fragment.requireView(),
                        () -> confirmAbort(troops),
                        () -> dismissConfirmation());
                fragment.confirmationPopup.showWithAnimation();
            }

            private final Unit confirmAbort(Troops troops) {
                if (fragment.confirmationPopup != null) {
                    fragment.confirmationPopup.dismissAnimated(false);
                    fragment.confirmationPopup = null;
                }
                // Replaces abortRequest so the confirmed request is also cleaned up on pause.
                fragment.abortRequest = TravianController.getTroopsController().abortTroopMovement(troops.getTroopId(), true).executeAsync(null);
                return Unit.INSTANCE;
            }

            private final Unit dismissConfirmation() {
                if (fragment.confirmationPopup != null) {
                    fragment.confirmationPopup.dismissAnimated(false);
                    fragment.confirmationPopup = null;
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onRecallTroops(final Troops troops) {
        this.selectedTroops = troops;
        TroopsMovementInfo movement = troops.getMovement();

        PaymentPopupFactory.createMovementPopup((AbstractPlaygroundActivity)getActivity(), movement, getView(),
                movement.getMovementType() == MovementType.TRIBUTE_COLLECT ? this.tributeInstantListener : (movement.getMovementType() == MovementType.TREASURE_RESOURCES ? this.treasureInstantListener : (movement.getMovementType() == MovementType.TRANSPORT ? this.traderInstantListener : null)));
    }
}
