package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.ReportBody;
import com.telvinex.traviankingdoms.model.gen.ReportHeader;
import com.telvinex.traviankingdoms.ui.adapter.ReportModuleTroopsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.ReportTroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

/**
 * view group to handle troops from a report view data updates
 * and expose getter for relevant view types
 */
public class ReportTroopsViewHolder {

    // Views
    private View mView;

    private Spinner mReportModuleTroopsSpinner;
    private ContentBoxView mReportModuleTroopsHeader;
    private ExpandGridView expandGridView;

    // Adapter
    private ReportModuleTroopsAdapter mReportModuleTroopsAdapter;
    private ReportTroopsAdapter mReportTroopsAdapter;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportTroopsViewHolder(View view) {
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic

    public void updateData(final Report model) {
        // Without a header and body the views keep their earlier state.
        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case DISPLAY_TYPE_SUPPORT_ATTACKED:
                case DISPLAY_TYPE_SPY:
                case DISPLAY_TYPE_VISIT:
                case DISPLAY_TYPE_FIGHT:
                    // Order matters: the spinner adapter and the grid adapter must both exist
                    // before showSelectedTroop reads them.
                    initSpinnerAdapter(model.getBody().getModules(), model);
                    initExpandGridViewAdapter();
                    showSelectedTroop();
                    break;
                case DISPLAY_TYPE_SUPPORT:
                case DISPLAY_TYPE_TROOP_RELEASE:
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    // No lost troops are passed, so only the original counts are shown.
                    mReportTroopsAdapter.setTroops(model.getBody().getOriginalTroops(), null, model.getBody().getTribeId());
                    break;
                case DISPLAY_TYPE_ANIMALS_CAPTURE:
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    Collections.Module.ModuleBody moduleBody = null;
                    // No break, so when several capture modules exist the last one wins. With
                    // none, the grid keeps its fresh, empty adapter.
                    for (Collections.Module m : model.getBody().getModules()) {
                        if (m.name.equals(ReportBody.ModuleNameType.MODULE_NAME_CAPTURE.toString())) {
                            moduleBody = m.body;
                        }
                    }
                    if (moduleBody != null) {
                        mReportTroopsAdapter.setTroops(moduleBody.originalTroops, null, moduleBody.tribeId);
                    }
                    break;
                case DISPLAY_TYPE_FARMLIST_STARTED:
                case DISPLAY_TYPE_FARMLIST_COMPLETED:
                    getTroopsSpinner().setVisibility(View.GONE);
                    initExpandGridViewAdapter();
                    // Sent and died troops are summed over all targets; add() returns the result,
                    // so it is reassigned.
                    Collections.IntIntMap totalSentTroops = new Collections.IntIntMap();
                    Collections.IntIntMap totalLostTroops = new Collections.IntIntMap();

                    for (Collections.Target target : model.getBody().getTargets()) {
                        totalSentTroops = totalSentTroops.add(target.sentTroops);
                        totalLostTroops = totalLostTroops.add(target.diedTroops);
                    }
                    // This must follow initExpandGridViewAdapter, which hides the header.
                    getTroopsHeader().setShowHeader(true);

                    // update normal attacker label
                    String attackerPlayerName = NameService.getPlayerNameById(model.getBody().getSourcePlayerId(),
                            new NameService.OnPlayerNamesUpdatedListener() {
                                @Override
                                public void onPlayerNamesUpdated(final Long id, final String playerName) {
                                    TravianApplication.runOnUiThread(new Runnable() {
                                        public void run() {
                                            getTroopsHeader().setHeader(Loca.getString(R.string.Tab_Attacker) + ": " + Loca.getString(R.string.Report_attackerDescriptionWithoutLinks, "offPlayerName", playerName, "offVillageName", model.getBody().getSourceName()));
                                        }
                                    }, 500);
                                }
                            }
                    );
                    getTroopsHeader().setHeader(Loca.getString(R.string.Report_attackerDescriptionWithoutLinks, "offPlayerName", attackerPlayerName, "offVillageName", model.getBody().getSourceName()));

                    mReportTroopsAdapter.setTroops(totalSentTroops, totalLostTroops, model.getBody().getSourceTribeId());
                    break;
                case DISPLAY_TYPE_RELOCATION:
                default:
                    // Relocation and any other display type hide the whole troops view.
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Each call hides the header, replaces the grid adapter with an empty one and uses the
     * android.R.id.empty child of mView as the empty view.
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
     * Spinner entries are every module whose name contains the troops name, each followed by a
     * virtual trapped entry when it has trapped troops. A placeholder defender comes last when
     * none was found, except for visits.
     */
    private void initSpinnerAdapter(List<Collections.Module> modules, Report model) {
        // prepare Dropdown Adapter
        List<Collections.Module> dateSources = new ArrayList<>();
        // find defender module
        Collections.Module defenderModule = null;
        for (Collections.Module module : modules) {
            // The first module whose name contains the defender subname is taken.
            if (module.name.contains(ReportBody.ModuleSubnameType.MODULE_SUBNAME_DEFENDER.toString())) {
                defenderModule = module;
                break;
            }
        }

        // use the defender's tribe summary as defender module, when not a visit & no defender module found
        if (defenderModule == null && model.getHeader().getDisplayType() != ReportHeader.DisplayType.DISPLAY_TYPE_VISIT) {
            for (Collections.Module module : modules) {
                if (module.name.contains(ReportBody.ModuleSubnameType.MODULE_SUBNAME_TRIBE_SUMMARY.toString()) &&
                        module.body.tribeId.intValue() == model.getBody().getDestTribeId().intValue()) {
                    defenderModule = module;
                    defenderModule.name = ReportBody.ModuleNameType.MODULE_NAME_TROOPS.toString() + "/" + ReportBody.ModuleSubnameType.MODULE_SUBNAME_DEFENDER.toString();
                    defenderModule.body.playerName = model.getHeader().getDestPlayerName();
                    defenderModule.body.playerId = model.getHeader().getDestPlayerId().intValue();
                    break;
                }
            }
        }

        for (Collections.Module module : modules) {
            if (module.name.contains(ReportBody.ModuleNameType.MODULE_NAME_TROOPS.toString())) {
                dateSources.add(module);
                // add new virtual trapped module, if trappedTroops is available
                if (module.body.trappedTroops != null) {
                    Collections.Module virtualTrappedModule = new Collections.Module();
                    virtualTrappedModule.name = ReportBody.ModuleNameType.MODULE_NAME_TROOPS.toString() + "/" + ReportBody.ModuleSubnameType.CUSTOM_MODULE_SUBNAME_TRAPPED.toString();
                    // The virtual entry shares the original's body; only its name tells
                    // showSelectedTroop to show trapped troops.
                    virtualTrappedModule.body = module.body;
                    dateSources.add(virtualTrappedModule);
                }
            }
        }
        if (defenderModule == null && model.getHeader().getDisplayType() != ReportHeader.DisplayType.DISPLAY_TYPE_VISIT) {
            // mock unknown troops, as no defender module was delivered
            defenderModule = new Collections.Module();
            defenderModule.name = ReportBody.ModuleNameType.MODULE_NAME_TROOPS.toString() + "/" + ReportBody.ModuleSubnameType.MODULE_SUBNAME_DEFENDER.toString();
            Collections.Module.ModuleBody defenderModuleBody = new Collections.Module.ModuleBody();
            defenderModuleBody.playerName = model.getHeader().getDestPlayerName();
            if (model.getHeader().getDestTribeId() != null) {
                defenderModuleBody.tribeId = model.getHeader().getDestTribeId().intValue();
            }
            Collections.IntIntMap emptyTroopSet = new Collections.IntIntMap();
            // Troop slots 1 to 11 all get -1. Original and lost counts share this one map.
            for (int idx = 1; idx <= 11; idx++) {
                emptyTroopSet.put(idx, -1);
            }
            defenderModuleBody.originalTroops = emptyTroopSet;
            defenderModuleBody.lostTroops = emptyTroopSet;
            defenderModule.body = defenderModuleBody;
            dateSources.add(defenderModule);
        }
        // With no entries the spinner keeps its previous adapter, and showSelectedTroop then reads
        // that older adapter.
        if (dateSources.size() > 0) {
            mReportModuleTroopsAdapter = new ReportModuleTroopsAdapter(mView.getContext(), dateSources, model.getHeader().getNotificationType(), model.getHeader().getDisplayType());
            getTroopsSpinner().setAdapter(mReportModuleTroopsAdapter);
            mReportModuleTroopsAdapter.notifyDataSetChanged();
        }
    }

    private void showSelectedTroop() {
        // This reads the spinner field directly, so getTroopsSpinner must already have run.
        Collections.Module selectedModule = mReportModuleTroopsAdapter.getItem(mReportModuleTroopsSpinner.getSelectedItemPosition());
        // Trapped troops are shown only for the virtual trapped entry. The entry sharing its body
        // shows original and lost counts.
        if (selectedModule.body.trappedTroops != null && selectedModule.name.contains(ReportBody.ModuleSubnameType.CUSTOM_MODULE_SUBNAME_TRAPPED.toString())) {
            mReportTroopsAdapter.setTroops(selectedModule.body.trappedTroops, null, selectedModule.body.tribeId);
        } else {
            mReportTroopsAdapter.setTroops(selectedModule.body.originalTroops, selectedModule.body.lostTroops, selectedModule.body.tribeId);
        }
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
            // The listener is attached once, on first lookup; every selection change redraws the
            // grid.
            mReportModuleTroopsSpinner.setOnItemSelectedListener(mTroopChangeListener);
        }
        return mReportModuleTroopsSpinner;
    }

    public ContentBoxView getTroopsHeader() {
        if (mReportModuleTroopsHeader == null) {
            mReportModuleTroopsHeader = ButterKnife.findById(mView, R.id.cell_reports_item_body_troops_header);
        }
        // The star is hidden on every access, not only on first lookup.
        mReportModuleTroopsHeader.showStar(false);
        return mReportModuleTroopsHeader;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Interface

    private AdapterView.OnItemSelectedListener mTroopChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            showSelectedTroop();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

}
