/*
 * Binds one report's expanded body inside a list cell: while the report, its header or its body is
 * missing it hides the content and shows a progress bar, otherwise it hands the report to ten
 * section holders and sets up a favorite toggle button. The button's label and click listener
 * depend on whether the body id appears in the favorites list given to the constructor. A click
 * sends a mark or remove request through a new controller and, on success, refreshes the shared
 * adapter. After a removal it can first reload the first ten reports, using filters built from the
 * notification types and the optional extra filter.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.evralin.widget.ViewHelper;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.ReportFavorites;
import com.telvinex.traviankingdoms.model.responses.ReportsLastReports;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.ReportAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no list position of its own; every refresh goes through the adapter passed in, so the data
 * it shows comes from whoever rebinds the cell.
 */
public class ReportBodyViewHolder {

    // ButterKnife views
    private View mContainerView;
    private Button mMarkAsFavoriteButton;
    private ProgressBar mProgressbar;

    /**
     * Last report bound with a header and body; the click listeners read it, so a click before any
     * such binding would dereference null.
     */
    private Report mReport;
    private View mView;
    private ReportsController.CollectionHeader mReportsCollectionHeader;
    /**
     * Shared with the caller and only read here; favorite state is recomputed from it on every
     * bind and click.
     */
    private List<ReportFavorites> mFavoriteReports;
    private ArrayList<NotificationType> mNotificationsReport;
    private JSONObject mAdditionalFilter;
    /**
     * When true, a removal also refetches the first page and the total count instead of only
     * notifying the adapter.
     */
    private boolean mDoReloadMaxCount;
    private ReportAdapter reportAdapter;

    private ReportAdventureViewHolder mAdventureViewHolder;
    private ReportDestructionViewHolder mDestructionViewHolder;
    private ReportBountyViewHolder mBountyViewHolder;
    private ReportOtherInfoViewHolder mOtherInfoViewHolder;
    private ReportGeneralInfoViewHolder mGeneralInfoViewHolder;
    private ReportTributeViewHolder mTributeViewHolder;
    private ReportTroopsViewHolder mTroopsViewHolder;
    private ReportTotalLootViewHolder mTotalLootViewHolder;
    private ReportTargetsViewHolder mTargetsViewHolder;
    private ReportRelocationViewHolder mRelocationViewHolder;

    /**
     * Every section view is looked up once here and cast to ContentBoxView, except troops (passed
     * uncast) and relocation (cast to LinearLayout), so the layout must supply those view types
     * under these ids.
     */
    public ReportBodyViewHolder(ReportAdapter reportAdapter, View view, ReportsController.CollectionHeader mReportsCollectionHeader,
                                List<ReportFavorites> mFavoriteReports,
                                ArrayList<NotificationType> mNotificationsReport,
                                JSONObject mAdditionalFilter,
                                boolean mDoReloadMaxCount) {
        this.reportAdapter = reportAdapter;
        mView = view;
        mContainerView = ButterKnife.findById(mView, R.id.cell_reports_container);
        this.mReportsCollectionHeader = mReportsCollectionHeader;
        this.mFavoriteReports = mFavoriteReports;
        this.mNotificationsReport = mNotificationsReport;
        this.mAdditionalFilter = mAdditionalFilter;
        this.mDoReloadMaxCount = mDoReloadMaxCount;
        mAdventureViewHolder = new ReportAdventureViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_main));
        mDestructionViewHolder = new ReportDestructionViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_destruction_main));
        mBountyViewHolder = new ReportBountyViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_bounty_main));
        mOtherInfoViewHolder = new ReportOtherInfoViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_other_info_main));
        mGeneralInfoViewHolder = new ReportGeneralInfoViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_general_info_main));
        mTributeViewHolder = new ReportTributeViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_tribute_main));
        mTroopsViewHolder = new ReportTroopsViewHolder(ButterKnife.findById(mView, R.id.cell_reports_item_body_troops_main));
        mTotalLootViewHolder = new ReportTotalLootViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_total_loot_info_main));
        mTargetsViewHolder = new ReportTargetsViewHolder((ContentBoxView) ButterKnife.findById(mView, R.id.cell_reports_item_body_targets));
        mRelocationViewHolder = new ReportRelocationViewHolder((LinearLayout) ButterKnife.findById(mView, R.id.cell_reports_item_body_relocation));
    }

    /**
     * A report lacking a header or body is treated like null: it shows the loading state and
     * leaves mReport and the sections untouched.
     */
    public void updateData(Report report) {
        if (report == null || report.getHeader() == null || report.getBody() == null) {
            // Hides every descendant, progress bar included; the next two lines bring back the
            // container and the bar so only the spinner is visible.
            ViewHelper.setVisibilityRecursive(View.GONE, (ViewGroup) mContainerView);
            mContainerView.setVisibility(View.VISIBLE);
            getProgressbar().setVisibility(View.VISIBLE);
            return;
        }

        // The assignment has the same effect whether or not the reference differs; after this,
        // mReport always equals the argument.
        if (report != mReport) {
            mReport = report;
        }

        // Resets any GONE state left by an earlier loading bind before the section holders decide
        // their own visibility.
        ViewHelper.setVisibilityRecursive(View.VISIBLE, (ViewGroup) mContainerView);
        getProgressbar().setVisibility(View.GONE);

        mAdventureViewHolder.updateData(mReport);
        mDestructionViewHolder.updateData(mReport);
        mBountyViewHolder.updateData(mReport);
        mOtherInfoViewHolder.updateData(mReport);
        mGeneralInfoViewHolder.updateData(mReport);
        mTributeViewHolder.updateData(mReport);
        mTroopsViewHolder.updateData(mReport);
        mTargetsViewHolder.updateData(mReport);
        mTotalLootViewHolder.updateData(mReport);
        mRelocationViewHolder.updateData(mReport);

        // Runs last because it reads mReport's body id, which must point to the report just bound.
        initMarkAsFavoriteButton();
    }

    private View.OnClickListener mMarkAsFavoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the header's id and collection type, while removal and the favorite check use
            // the body's id.
            new ReportsController().doMarkAsFavorite(mReport.getHeader().get_id().get$id(),
                    ReportsController.CollectionHeader.fromString(mReport.getHeader().getCollection().getType()), new RequestListener() {
                        @Override
                        public void onResponse(BaseRequest request, _ResponseBase data) {
                            // Only a redraw; this class never adds to mFavoriteReports, so the
                            // label changes only if that shared list is updated elsewhere.
                            reportAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                        }
                    });
            // Runs right after the request is sent, not on its response, so it reflects the
            // favorites list as it is at click time.
            initMarkAsFavoriteButton();
        }
    };

    private View.OnClickListener mRemoveAsFavoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new ReportsController().doRemoveAsFavorite(mReport.getBody().get_id().get$id(), new RequestListener() {
                @Override
                public void onResponse(BaseRequest request, _ResponseBase data) {
                    // Filters are the notification type values in list order, then the extra JSON
                    // filter if set; for example two types plus a filter give three entries.
                    List<DynamicVariable> filters = new ArrayList<>();
                    for (NotificationType filter : mNotificationsReport) {
                        filters.add(new DynamicVariable(filter.getType()));
                    }
                    if (mAdditionalFilter != null) {
                        filters.add(new DynamicVariable(mAdditionalFilter));
                    }

                    if (mDoReloadMaxCount) {
                        // Requests offset 0 and 10 reports from the same collection with the same
                        // filters, so the adapter's first page and total are rebuilt after the
                        // removal.
                        new ReportsController().doGetLastReports(mReportsCollectionHeader, 0, 10, filters, true,
                                new SimpleRequestListener<ReportsLastReports>() {
                                    @Override
                                    public void onResponse(BaseRequest request, ReportsLastReports data) {
                                        // A null payload leaves the adapter unchanged and skips
                                        // the redraw.
                                        if (data == null) {
                                            return;
                                        }

                                        // Keys are positions 0 to n-1 in response order; three
                                        // reports become keys 0, 1 and 2, matching the first page
                                        // of the adapter.
                                        Map<Integer, Report> map = new HashMap<>();
                                        int i = 0;
                                        for (Report report : data.getReports()) {
                                            map.put(i++, report);
                                        }
                                        reportAdapter.setMaxCount(data.getTotalNumberOfReports(), map);
                                        reportAdapter.notifyDataSetChanged();
                                    }
                                });
                    } else {
                        // Without a reload only a redraw happens, so the count and cached page
                        // stay as before.
                        reportAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                }
            });
            // As with marking, this runs before the response arrives and uses the favorites list
            // as it stands at that moment.
            initMarkAsFavoriteButton();
        }
    };

    /**
     * The loop does not stop at a match, so duplicates in the list still give true; an empty list
     * always shows the mark option.
     */
    private void initMarkAsFavoriteButton() {
        boolean isFavoriteReport = false;
        for (ReportFavorites reportFavorite : mFavoriteReports) {
            if (reportFavorite.getValue().equals(mReport.getBody().get_id().get$id())) {
                isFavoriteReport = true;
            }
        }

        if (!isFavoriteReport) {
            getMarkAsFavoriteButton().setText(Loca.getString(R.string.Report_Tooltip_MarkAsFavorite));
            getMarkAsFavoriteButton().setOnClickListener(mMarkAsFavoriteClickListener);
        } else {
            getMarkAsFavoriteButton().setText(Loca.getString(R.string.Report_Tooltip_RemoveAsFavorite));
            getMarkAsFavoriteButton().setOnClickListener(mRemoveAsFavoriteClickListener);
        }
    }

    /**
     * Looked up lazily on first use and cached, since updateData may need it before anything else
     * touches it.
     */
    public ProgressBar getProgressbar() {
        if (mProgressbar == null) {
            mProgressbar = (ProgressBar) ButterKnife.findById(mView, R.id.cell_reports_item_body_progressbar);
        }

        return mProgressbar;
    }

    /**
     * Cached after the first lookup, so each bind only changes its text and listener and never
     * searches the view tree again.
     */
    public Button getMarkAsFavoriteButton() {
        if (mMarkAsFavoriteButton == null) {
            mMarkAsFavoriteButton = (Button) ButterKnife.findById(mView, R.id.cell_reports_item_body_mark_as_favorite_button);
        }

        return mMarkAsFavoriteButton;
    }
}
