/*
 * Shows the troop counts of a report in an expandable grid, and for some report types a spinner to
 * choose among troop modules. updateData branches on the display type. Fight-like types build
 * spinner entries and show the selected one. Support, troop release and animal capture show a
 * single troop set. Farm-list raids show sent and lost troops summed over all targets, under an
 * attacker header that a player-name lookup updates later. Other types hide the view.
 * initExpandGridViewAdapter must run before any setTroops call, because it creates the grid
 * adapter those calls use. A spinner selection change goes through mTroopChangeListener to
 * showSelectedTroop.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.DisplayType;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.enums.ReportModuleSubName;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.ui.adapter.ReportModuleTroopsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.ReportTroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * view group to handle troops from a report view data updates
 * and expose getter for relevant view types
 */
public class ReportTroopsViewHolder {

    // Views
    private View mView;

    /**
     * The selection listener is attached inside getTroopsSpinner when the spinner is first looked
     * up, and only then.
     */
    private Spinner mReportModuleTroopsSpinner;
    private ContentBoxView mReportModuleTroopsHeader;
    private ExpandGridView expandGridView;

    // Adapter
    private ReportModuleTroopsAdapter mReportModuleTroopsAdapter;
    /**
     * Recreated by every initExpandGridViewAdapter call; setTroops always goes to the latest
     * instance.
     */
    private ReportTroopsAdapter mReportTroopsAdapter;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportTroopsViewHolder(View view) {
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic

    public void updateData(final Report model) {
        // A null model, header or body leaves every view unchanged.
        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case SUPPORT_ATTACKED:
                case SPY:
                case PEACE:
                case FIGHT:
                    // The order matters here. The spinner adapter must exist before
                    // showSelectedTroop reads the spinner's current position to fill the grid.
                    initSpinnerAdapter(model.getBody().getModules(), model);
                    initExpandGridViewAdapter();
                    showSelectedTroop();
                    break;
                case SUPPORT:
                case TROOP_RELEASE:
                    // Only one troop set is shown, so the spinner is hidden and the lost troops
                    // passed to setTroops are null.
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    mReportTroopsAdapter.setTroops(model.getBody().getOriginalTroops(), null, model.getBody().getTribeId());
                    break;
                case ANIMALS_CAPTURE:
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    ReportModule.Body moduleBody = null;
                    // The loop does not break, so the last module named CAPTURE wins. If there is
                    // none, the grid stays empty.
                    for (ReportModule m : model.getBody().getModules()) {
                        if (m.getName().equals(ReportModuleName.CAPTURE.toString())) {
                            moduleBody = m.getBody();
                        }
                    }
                    if (moduleBody != null) {
                        mReportTroopsAdapter.setTroops(moduleBody.getOriginalTroops(), null, moduleBody.getTribeId());
                    }
                    break;
                case FARMLIST_RAID:
                case FARMLIST_RAID_COMPLETE:
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    // Sent and died troops are summed per unit over all targets.
                    final Collections.IntIntMap totalSentTroops = new Collections.IntIntMap();
                    final Collections.IntIntMap totalLostTroops = new Collections.IntIntMap();

                    // Counts are merged per unit. A target that sent {1:10} and one that sent
                    // {1:5, 2:3} give {1:15, 2:3}.
                    for (ReportBody.Targets target : model.getBody().getTargets()) {
                        target.getSentTroops().forEach((unit, amount) -> totalSentTroops.merge(unit, amount, Integer::sum));
                        target.getDiedTroops().forEach((unit, amount) -> totalLostTroops.merge(unit, amount, Integer::sum));
                    }
                    // Shown again here after initExpandGridViewAdapter hid it.
                    getTroopsHeader().setShowHeader(true);

                    // update normal attacker label
                    String attackerPlayerName = NameService.getPlayerName(model.getBody().getSourcePlayerId(),
                            new NameService.OnFetchedPlayerNameListener() {
                                @Override
                                public void onFetchedPlayerName(int id, final String playerName, boolean isDeleted) {
                                    // When the name arrives, the header is rewritten after a 500
                                    // ms delay, now with the attacker tab label in front.
                                    TravianApplication.postRunnableDelayed(new Runnable() {
                                        public void run() {
                                            getTroopsHeader().setHeader(Loca.getString(R.string.Tab_Attacker) + ": " + Loca.getString(R.string.Report_attackerDescriptionWithoutLinks, "offPlayerName", playerName, "offVillageName", model.getBody().getSourceName()));
                                        }
                                    }, 500);
                                }
                            }
                    ).getName();
                    // The header is set at once with whatever name getName returned at call time.
                    // The callback above replaces it later.
                    getTroopsHeader().setHeader(Loca.getString(R.string.Report_attackerDescriptionWithoutLinks, "offPlayerName", attackerPlayerName, "offVillageName", model.getBody().getSourceName()));

                    // The summed troops belong to the attacker, so the source tribe id selects the
                    // unit set.
                    mReportTroopsAdapter.setTroops(totalSentTroops, totalLostTroops, model.getBody().getSourceTribeId());
                    break;
                case RELOCATION:
                default:
                    // RELOCATION and every unlisted type hide the whole troops view.
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Hides the header, expands the grid, links the empty view found in mView, and creates a fresh
     * grid adapter.
     */
    private void initExpandGridViewAdapter() {
        // Troop Adapter
        getTroopsHeader().setShowHeader(false);
        getExpandGridView().setExpanded(true);
        getExpandGridView().setEmptyView(ButterKnife.findById(mView, android.R.id.empty));
        mReportTroopsAdapter = new ReportTroopsAdapter(mView.getContext());
        getExpandGridView().setAdapter(mReportTroopsAdapter);
    }

    /**
     * Builds the spinner entries: every troops module, a trapped entry after each module that has
     * trapped troops, and a defender entry at the end if one had to be built.
     */
    private void initSpinnerAdapter(List<ReportModule> modules, Report model) {
        // prepare Dropdown Adapter
        List<ReportModule> dateSources = new ArrayList<>();
        // find defender module
        ReportModule defenderModule = null;
        // The first module whose name contains the defender sub-name is taken as the defender.
        for (ReportModule module : modules) {
            if (module.getName().contains(ReportModuleSubName.SUBNAME_DEFENDER.toString())) {
                defenderModule = module;
                break;
            }
        }

        // use the defender's tribe summary as defender module, when not a visit & no defender module found
        if (defenderModule == null && model.getHeader().getDisplayType() != DisplayType.PEACE) {
            for (ReportModule module : modules) {
                // Only a tribe summary whose tribe id equals the destination tribe id can stand in
                // for the defender.
                if (module.getName().contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) &&
                        module.getBody().getTribeId().intValue() == model.getBody().getDestTribeId().intValue()) {
                    // The module is immutable: the defender entry is a renamed copy with the
                    // defender's name and id.
                    ReportModule.Body body = module.getBody();
                    defenderModule = new ReportModule(ReportModuleName.TROOPS.toString() + "/" + ReportModuleSubName.SUBNAME_DEFENDER.toString(),
                            troopsBody(body.getOriginalTroops(), body.getLostTroops(), body.getTrappedTroops(), body.getTribeId(),
                                    model.getHeader().getDestPlayerId().intValue(), model.getHeader().getDestPlayerName()));
                    break;
                }
            }
        }

        // Modules keep their report order. A trapped entry follows its source module directly and
        // shares the same body.
        for (ReportModule module : modules) {
            if (module.getName().contains(ReportModuleName.TROOPS.toString())) {
                dateSources.add(module);
                // add new virtual trapped module, if trappedTroops is available
                if (module.getBody().getTrappedTroops() != null) {
                    ReportModule virtualTrappedModule = new ReportModule(ReportModuleName.TROOPS.toString() + "/" + ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString(), module.getBody());
                    dateSources.add(virtualTrappedModule);
                }
            }
        }
        // If no defender was found, the placeholder maps units 1 to 11 to -1. The same map serves
        // as original and lost troops, the player id is null, and the tribe id comes from the
        // header.
        if (defenderModule == null && model.getHeader().getDisplayType() != DisplayType.PEACE) {
            // mock unknown troops, as no defender module was delivered
            Collections.IntIntMap emptyTroopSet = new Collections.IntIntMap();
            for (int idx = 1; idx <= 11; idx++) {
                emptyTroopSet.put(idx, -1);
            }
            defenderModule = new ReportModule(ReportModuleName.TROOPS.toString() + "/" + ReportModuleSubName.SUBNAME_DEFENDER.toString(),
                    troopsBody(emptyTroopSet, emptyTroopSet, null, model.getHeader().getDestTribeId(), null, model.getHeader().getDestPlayerName()));
        }
        // A built defender entry (tribe summary copy or placeholder) comes last.
        if (defenderModule != null && !modules.contains(defenderModule)) {
            dateSources.add(defenderModule);
        }
        // With no entries, no spinner adapter is created in this call.
        if (dateSources.size() > 0) {
            mReportModuleTroopsAdapter = new ReportModuleTroopsAdapter(mView.getContext(), dateSources, NotificationType.fromValue(model.getHeader().getNotificationType()), model.getHeader().getDisplayType());
            getTroopsSpinner().setAdapter(mReportModuleTroopsAdapter);
            mReportModuleTroopsAdapter.notifyDataSetChanged();
        }
    }

    private void showSelectedTroop() {
        // Without a spinner adapter there is no entry to show.
        if (mReportModuleTroopsAdapter == null) {
            return;
        }
        // Reads the entry at the spinner's current position.
        ReportModule selectedModule = mReportModuleTroopsAdapter.getItem(getTroopsSpinner().getSelectedItemPosition());
        // A trapped entry is recognized by its sub-name together with a non-null trapped map, and
        // it shows the trapped troops with no losses.
        if (selectedModule.getBody().getTrappedTroops() != null && selectedModule.getName().contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString())) {
            mReportTroopsAdapter.setTroops(selectedModule.getBody().getTrappedTroops(), null, selectedModule.getBody().getTribeId());
        } else {
            mReportTroopsAdapter.setTroops(selectedModule.getBody().getOriginalTroops(), selectedModule.getBody().getLostTroops(), selectedModule.getBody().getTribeId());
        }
    }

    /**
     * A troops module body with the fields that the troop list and the spinner read (the report
     * model is immutable, so the defender entries are built anew).
     */
    private static ReportModule.Body troopsBody(Map<Integer, Integer> originalTroops, Map<Integer, Integer> lostTroops, Map<Integer, Integer> trappedTroops,
                                                Integer tribeId, Integer playerId, String playerName) {
        // The arguments are positional. Only the original troops, tribe id, player id, player
        // name, lost troops and trapped troops are set; every other field is null.
        return new ReportModule.Body(null, null, null, null, null, null, null, null, originalTroops, tribeId,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                playerId, playerName, null, lostTroops, trappedTroops);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Getters

    public ExpandGridView getExpandGridView() {
        if (expandGridView == null) {
            expandGridView = ButterKnife.findById(mView, R.id.cell_reports_item_body_troops);
        }
        return expandGridView;
    }

    public Spinner getTroopsSpinner() {
        if (mReportModuleTroopsSpinner == null) {
            mReportModuleTroopsSpinner = ButterKnife.findById(mView, R.id.cell_reports_item_body_troops_spinner);
            // Attached only on the first lookup, so repeated getter calls do not re-register it.
            mReportModuleTroopsSpinner.setOnItemSelectedListener(mTroopChangeListener);
        }
        return mReportModuleTroopsSpinner;
    }

    public ContentBoxView getTroopsHeader() {
        if (mReportModuleTroopsHeader == null) {
            mReportModuleTroopsHeader = ButterKnife.findById(mView, R.id.cell_reports_item_body_troops_header);
        }
        // The icon is hidden on every call, not only on the first lookup.
        mReportModuleTroopsHeader.getHeaderIcon().setVisibility(View.GONE);
        return mReportModuleTroopsHeader;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Interface

    private AdapterView.OnItemSelectedListener mTroopChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Each new selection refills the grid from the chosen spinner entry.
            showSelectedTroop();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

}
