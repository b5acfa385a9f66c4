/*
 * Shows a reports card: a header of filter buttons sits above a ReportAdapter in the merge list,
 * and each filter change turns into a fresh reports request. The filter buttons map to lists of
 * NotificationType, which setNotificationReports stores. getReportMaxCount sends that list and the
 * optional JSON filter as request variables, and its response fills the adapter with the returned
 * reports. Favorite reports arrive separately through the loader listener that startDataLoading
 * registers and stopDataLoading removes. fillMergeAdapter must run before loading starts, because
 * the response and loader callbacks use mReportAdapter without a null check.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.ReportFavorites;
import com.telvinex.traviankingdoms.model.responses.ReportsLastReports;
import com.telvinex.traviankingdoms.ui.adapter.ReportAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggableRadioGroup;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseReportsCardFragment
        extends BaseMergeAdapterCardFragment {

    protected View mFilterView;
    protected ReportAdapter mReportAdapter;
    /**
     * Position of the one expanded group in mContentList, or -1 when none is expanded.
     */
    private int mLastExpandedElement;
    private ToggableRadioGroup mFilter;
    /**
     * Holds the most recent reports request so it can be cleaned up before a new one starts or
     * when loading stops.
     */
    private ReportsRequest mReportsRequest;
    /**
     * Extra JSON filter, appended as the last request variable when it is not null.
     */
    private JSONObject mAdditionalFilter;
    private ReportsController.CollectionHeader mReportsCollectionHeader = ReportsController.CollectionHeader.PERSONAL;
    /**
     * The notification types currently filtered for, sent as request variables. An empty list adds
     * no type variables.
     */
    private ArrayList<NotificationType> mNotificationsReport = new ArrayList<>();

    public BaseReportsCardFragment() {
        super();
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
        // Starts with nothing expanded. The two listeners below then keep at most one group open.
        mLastExpandedElement = -1;
        mContentList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with group 2 open and group 5 being expanded: collapsing 2 fires
                // the collapse listener, which resets the field to -1, and the check below then
                // records 5.
                if (mLastExpandedElement >= 0) {
                    mContentList.collapseGroup(mLastExpandedElement);
                }
                if (groupPosition != mLastExpandedElement) {
                    mLastExpandedElement = groupPosition;
                }
            }
        });
        mContentList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mLastExpandedElement = -1;
            }
        });
    }

    @Override
    protected void startDataLoading() {
        // The first request starts right away, before the favorites listener is registered.
        getReportMaxCount();

        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[] {
                TravianLoaderManager.ModelType.CURRENT_FAVORITE_REPORTS
        }, mModelDataListener);
    }

    @Override
    protected void stopDataLoading() {
        if (mReportsRequest != null) {
            mReportsRequest.cleanup();
        }

        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelDataListener);
    }

    @Override
    protected void fillMergeAdapter() {
        mFilterView = mInflater.inflate(R.layout.merge_cell_reports_header, null, false);
        addHeaderView(mFilterView);

        // The adapter takes the collection header and the additional filter only at this point. A
        // later setReportsAdditionalFilter changes the requests but not the adapter's copy.
        mReportAdapter = new ReportAdapter(getActivity(), mReportsCollectionHeader);
        mReportAdapter.setReloadMaxCount(shallReloadMaxCount());
        mReportAdapter.setAdditionalFilter(mAdditionalFilter);
        addAdapter(mReportAdapter);

        mFilter = ButterKnife.findById(mFilterView, R.id.reports_filter);
        mFilter.registerOnCheckedChangeListener(new ToggableRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId, View child) {
                ArrayList<NotificationType> filter = new ArrayList<>();

                // Each button maps to a fixed group of types. An id that matches no case, such as
                // when no button is checked, leaves the filter empty.
                switch (checkedId) {
                    case R.id.reports_filter_attack:
                        filter.add(NotificationType.REPORT_ATTACKER_LOST);
                        filter.add(NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES);
                        filter.add(NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES);
                        break;
                    case R.id.reports_filter_defense:
                        filter.add(NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES);
                        filter.add(NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES);
                        filter.add(NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES);
                        filter.add(NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES);
                        break;
                    case R.id.reports_filter_discovered_scouting:
                        filter.add(NotificationType.REPORT_SPY_DEFENDED);
                        filter.add(NotificationType.REPORT_SPY_NOT_DEFENDED);
                        break;
                    case R.id.reports_filter_shared_reports:
                        filter.add(NotificationType.REPORT_SHARED_OWN);
                        filter.add(NotificationType.REPORT_SHARED_KINGDOM);
                        filter.add(NotificationType.REPORT_SHARED_SOCIETIES);
                        filter.add(NotificationType.REPORT_SHARED);
                        break;
                    case R.id.reports_filter_spy:
                        filter.add(NotificationType.REPORT_SPY_SUCCESS_UNDETECTED);
                        filter.add(NotificationType.REPORT_SPY_SUCCESS_DETECTED);
                        filter.add(NotificationType.REPORT_SPY_FAILURE);
                        break;
                    case R.id.reports_filter_other_reports:
                        filter.add(NotificationType.REPORT_SUPPORT_ARRIVED);
                        filter.add(NotificationType.REPORT_TRADE);
                        filter.add(NotificationType.REPORT_TRADE_WOOD);
                        filter.add(NotificationType.REPORT_TRADE_CLAY);
                        filter.add(NotificationType.REPORT_TRADE_IRON);
                        filter.add(NotificationType.REPORT_TRADE_CROP);
                        filter.add(NotificationType.REPORT_CAPTURED_ANIMALS);
                        filter.add(NotificationType.REPORT_ADVENTURE);
                        filter.add(NotificationType.TROOPS_RELEASED);
                        filter.add(NotificationType.REPORT_RELOCATION_SUCCESSFUL);
                        break;
                }

                // Collapses the open group before the list is refreshed, so no stale expansion
                // survives the filter change.
                if (mLastExpandedElement >= 0) {
                    mContentList.collapseGroup(mLastExpandedElement);
                }
                // Passing false keeps the buttons as the user set them. The change takes effect
                // through reloadReports.
                setNotificationReports(filter, false);
                reloadReports();
            }
        });
    }

    @Override
    public void onCardActivated(boolean initial) {
        super.onCardActivated(initial);
        // Reloads only when the adapter already shows groups, so a card that never loaded does not
        // fire an extra request here.
        if (mReportAdapter != null && mReportAdapter.getGroupCount() > 0) {
            reloadReports();
        }
    }

    /**
     * Cancels any pending request so an older response cannot land after the refresh, then clears
     * the adapter and requests again with the current filter.
     */
    protected void reloadReports() {
        if (mReportsRequest != null) {
            mReportsRequest.cleanup();
        }
        mReportAdapter.refreshAdapter();
        getReportMaxCount();
    }

    private void getReportMaxCount() {
        // Builds the request variables in order: one per notification type, then the JSON filter
        // if one is set.
        List<DynamicVariable> filterVariables = new ArrayList<>();
        for (NotificationType notificationType : mNotificationsReport) {
            filterVariables.add(new DynamicVariable(notificationType.getType()));
        }
        if (mAdditionalFilter != null) {
            filterVariables.add(new DynamicVariable(mAdditionalFilter));
        }

        // The new request replaces the stored one, so the next reload or stopDataLoading cleans up
        // this request.
        mReportsRequest = new ReportsController().doGetLastReports(mReportsCollectionHeader, 0, 10,
            filterVariables, true, new SimpleRequestListener<ReportsLastReports>(){
                @Override
                public void onResponse(BaseRequest request, ReportsLastReports reportsLastReports) {
                    // A null response leaves the adapter as it was.
                    if (reportsLastReports == null) return;

                    // The header and filter are copied when the response arrives, so the adapter
                    // gets whatever state is current at that moment.
                    mReportAdapter.setReportsCollectionHeader(mReportsCollectionHeader);
                    mReportAdapter.setNotificationsReport(mNotificationsReport);

                    // Keys the reports by their position in the response. For example, three
                    // reports become keys 0, 1 and 2, and the max count becomes 3.
                    int iterator = 0;
                    Map<Integer, Report> reports = new HashMap<>();
                    for (Report report : reportsLastReports.getReports()) {
                        reports.put(iterator++, report);
                    }
                    mReportAdapter.setMaxCount(reports.size(), reports);
                    mReportAdapter.notifyDataSetChanged();
                }
            }
        );
    }

    /**
     * Passed to the adapter once, when fillMergeAdapter creates it.
     */
    protected abstract boolean shallReloadMaxCount();

    private TravianLoaderManager.TravianLoaderListener mModelDataListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> models) {
            // Empty or null model lists and other model types are ignored, so the adapter's
            // favorites stay as they were.
            if (modelType == TravianLoaderManager.ModelType.CURRENT_FAVORITE_REPORTS
                    && models != null && models.size() > 0) {
                mReportAdapter.setFavoriteReports(TravianLoaderManager.filterModels(models, ReportFavorites.class));
            }
        }

        @Override
        public void onAllLoadersFinished() { }

        @Override
        public void onLoaderReset() { }
    };

    /**
     * Stores the list by reference. With overrideFilter, a button is checked when the list
     * contains that group's first type, for example REPORT_DEFENDER_LOST_WITH_LOSSES checks the
     * defense button. Only the attack, defense and spy buttons are set this way. This branch uses
     * mFilter, so it needs fillMergeAdapter to have run.
     */
    protected void setNotificationReports(ArrayList<NotificationType> reports, boolean overrideFilter) {
        mNotificationsReport = reports;

        if (overrideFilter) {
            List<Integer> itemsToBeSet = new ArrayList<>();

            if (mNotificationsReport.contains(NotificationType.REPORT_ATTACKER_LOST)) {
                itemsToBeSet.add(R.id.reports_filter_attack);
            }
            if (mNotificationsReport.contains(NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES)) {
                itemsToBeSet.add(R.id.reports_filter_defense);
            }
            if (mNotificationsReport.contains(NotificationType.REPORT_SPY_SUCCESS_UNDETECTED)) {
                itemsToBeSet.add(R.id.reports_filter_spy);
            }

            mFilter.setMultipleChecked(itemsToBeSet);
        }
    }

    /**
     * Applied to the adapter on creation and again on every response.
     */
    protected void setReportsControllerCollectionHeader(ReportsController.CollectionHeader reportsControllerCollectionHeader) {
        mReportsCollectionHeader = reportsControllerCollectionHeader;
    }

    protected void setReportsAdditionalFilter(JSONObject additionalFilter) {
        mAdditionalFilter = additionalFilter;
    }
}
