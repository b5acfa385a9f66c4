/*
 * Pages a server's report list into an expandable list, one group per report, loading headers on
 * demand as groups are drawn. getGroupView requests up to ten headers starting at any position
 * missing from the shared position-keyed map, stores them and redraws. getChildView fetches the
 * full report when the cached entry has no body, replaces that map entry and redraws. Until
 * setMaxCount is called, and again when the count is zero, a single placeholder group is shown.
 * refreshAdapter empties the cache and bumps a generation counter so that responses from earlier
 * requests are dropped.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsRequest;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportId;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.model.gen.ReportFavorites;
import com.telvinex.traviankingdoms.model.responses.ReportsFullReport;
import com.telvinex.traviankingdoms.model.responses.ReportsLastReports;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.report.ReportBodyViewHolder;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.report.ReportGroupViewHolder;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReportAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Map<Integer, Report> mMapReports = new ConcurrentHashMap<>(); // will be filled from request; indexed by position
    private ArrayList<NotificationType> mNotificationsReport = new ArrayList<>();
    private ReportsController.CollectionHeader mReportsCollectionHeader;
    private JSONObject mAdditionalFilter;
    private List<ReportFavorites> mFavoriteReports;
    /**
     * Not read by the adapter itself; handed unchanged to each newly created ReportBodyViewHolder.
     */
    private boolean mReloadMaxCount;

    /**
     * Total number of reports, set by setMaxCount; becomes the group count once loading has
     * finished and it is non-zero.
     */
    private int mMaxCount;
    /**
     * False from construction and after refreshAdapter; only setMaxCount sets it to true.
     */
    private boolean mDataLoadingFinished;

    /**
     * Fallback shown by a child view while its full report is still being fetched; its only
     * content is a body carrying a report id.
     */
    private Report mReportInDetail = new Report();

    /**
     * Holds only the most recent request from either view method, so refreshAdapter can clean up
     * just that one.
     */
    private ReportsRequest mReportRequest;

    /**
     * Incremented by refreshAdapter. Responses to requests started under an older value are ignored.
     */
    private int mRequestGeneration;

    /**
     * Starts in the loading state with an empty favorites list and a placeholder detail report
     * whose id is empty.
     */
    public ReportAdapter(Context context, ReportsController.CollectionHeader reportsCollectionHeader) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mReportsCollectionHeader = reportsCollectionHeader;
        mFavoriteReports = new ArrayList<>();
        setReportInDetailId("");
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        // For example: before setMaxCount 1 (loading cell); after setMaxCount(0, null) 1 (empty
        // cell); after setMaxCount(37, map) 37.
        if (!mDataLoadingFinished) {
            return 1; // only display loading screen!
        }
        if (mMaxCount == 0) {
            return 1; // only display 'no report found' screen!
        }
        return mMaxCount;
    }

    @Override
    public int getChildrenCount(int i) {
        // A group can expand only once its report is cached with a header, and never while the
        // single 'no report found' group is shown.
        synchronized (mMapReports) {
            if (mMaxCount == 0) {
                return 0;
            }
            if (mMapReports.containsKey(i) && mMapReports.get(i).getHeader() != null) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public Report getGroup(int i) {
        synchronized (mMapReports) {
            if (mMapReports.containsKey(i)) {
                return mMapReports.get(i);
            } else {
                return null;
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        synchronized (mMapReports) {
            return mMapReports.get(groupPosition);
        }
    }

    @Override
    public long getGroupId(int i) {
        // Ids are positions, which hasStableIds reports as stable.
        return (long) i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int firstPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ReportGroupViewHolder holder = null;
        View view;

        if (!mDataLoadingFinished) {
            // Placeholder cells are inflated fresh with a null tag, so the instanceof check below
            // never reuses them as report rows.
            view = mInflater.inflate(R.layout.cell_list_loading, null);
            view.setTag(null);
            view.setOnClickListener(null);
        }
        else if (mMaxCount == 0) {
            view = mInflater.inflate(R.layout.cell_list_empty, null);
            ((TextView) ButterKnife.findById(view, R.id.cell_list_empty_message)).setText(R.string.Report_NoReports);
            view.setTag(null);
            view.setOnClickListener(null);
        }
        else {
            if (convertView != null && convertView.getTag() instanceof ReportGroupViewHolder) {
                holder = (ReportGroupViewHolder) convertView.getTag();
                view = convertView;
            }
            else {
                view = mInflater.inflate(R.layout.cell_reports_item, null);
                holder = new ReportGroupViewHolder(view);
                view.setTag(holder);
            }

            // Each call for a position not yet in the map starts a page request. Example of the
            // limit: mMaxCount 23 and firstPosition 20 give min(10, 3) = 3, so the request never
            // reaches past the last report.
            if (mMapReports != null && !mMapReports.containsKey(firstPosition) && mMaxCount > 0) {
                int limit = 10;
                limit = Math.min(limit, mMaxCount - firstPosition);

                List<DynamicVariable> dynamicVariables = new ArrayList<>();
                // Filter values are each notification type's numeric type, followed by the
                // additional filter object when one is set.
                for (NotificationType notificationType : mNotificationsReport) {
                    dynamicVariables.add(new DynamicVariable(Integer.valueOf(notificationType.getType())));
                }
                if (mAdditionalFilter != null) {
                    dynamicVariables.add(new DynamicVariable(mAdditionalFilter));
                }
                // Captured now so the callback can tell whether refreshAdapter ran while the
                // request was pending.
                final int generation = mRequestGeneration;
                mReportRequest = new ReportsController().doGetLastReports(mReportsCollectionHeader, firstPosition, limit, dynamicVariables, false, new SimpleRequestListener<ReportsLastReports>() {
                    @Override
                    public void onResponse(BaseRequest request, ReportsLastReports response) {
                        if (response == null || generation != mRequestGeneration) {
                            return;
                        }

                        List<Report> reportList = response.getReports();
                        // Reports are stored at consecutive positions from the requested start;
                        // three reports for firstPosition 20 land at keys 20, 21 and 22.
                        int i = firstPosition;
                        synchronized (mMapReports) {
                            for (Report report : reportList) {
                                mMapReports.put(i++, report);
                            }
                        }
                        // Triggers another pass through getGroupView, which now finds the cached
                        // report and leaves the loading state.
                        notifyDataSetChanged();
                    }
                });
            }

            // Null while the page is still pending, which keeps the row in its loading display.
            Report report = getGroup(firstPosition);
            if (report != null) {
                // update content
                if (holder != null) {
                    holder.updateData(report.getHeader());
                }
            }
            else {
                // display loading content..
                if (holder != null) {
                    holder.showLoadingScreen();
                }
            }
            if (holder != null) {
                holder.openView(isExpanded);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View view;
        final ReportBodyViewHolder bodyHolder;
        // A holder is built with the filters, favorites and reload flag current at that moment; a
        // reused view keeps the values it was built with.
        if (convertView != null && convertView.getTag() instanceof ReportBodyViewHolder) {
            bodyHolder = (ReportBodyViewHolder) convertView.getTag();
            view = convertView;
        }
        else {
            view = mInflater.inflate(R.layout.cell_reports_item_body, null);
            bodyHolder = new ReportBodyViewHolder(this, view, mReportsCollectionHeader, mFavoriteReports, mNotificationsReport, mAdditionalFilter, mReloadMaxCount);
            view.setTag(bodyHolder);
        }

        Report report = null;
        if (mMapReports != null) {
            synchronized (mMapReports) {
                report = mMapReports.get(groupPosition);
            }
        }
        // mReportInDetail is the one report whose full body was last requested. A fetch starts
        // when the cached report has no body.
        if (report != null && report.getBody() == null) {
            if (mMapReports.get(groupPosition).getBody() == null) {
                setReportInDetailId("");
            }
            else {
                setReportInDetailId(report.getBody().get_id().get$id());
            }
            // Same generation guard as for page requests.
            final int generation = mRequestGeneration;
            mReportRequest = new ReportsController().doGetFullReport(report.getHeader().get_id().get$id(), ReportsController.CollectionHeader.fromString(report.getHeader().getCollection().getType()), new SimpleRequestListener<ReportsFullReport>() {
                @Override
                public void onResponse(BaseRequest request, ReportsFullReport response) {
                    if (response == null || generation != mRequestGeneration) {
                        return;
                    }
                    // Replacing the header-only entry with the full report means the next
                    // getChildView for this group finds a body and starts no new fetch.
                    mReportInDetail = response.getReport();
                    synchronized (mMapReports) {
                        mMapReports.put(groupPosition, mReportInDetail);
                    }
                    if (bodyHolder != null) {
                        bodyHolder.updateData(mReportInDetail);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        // Shows the cached full report if it already has a body, otherwise the placeholder until
        // the response arrives.
        bodyHolder.updateData(report != null && report.getBody() != null ? report : mReportInDetail);

        return view;
    }

    /**
     * Replaces the placeholder with a new Report instead of changing the old one; its body holds a
     * new TravianDate, 0 and the given id.
     */
    private void setReportInDetailId(String id) {
        mReportInDetail = new Report();
        ReportBody reportBody = new ReportBody(new TravianDate(), 0, new ReportId(id));
        mReportInDetail.setBody(reportBody);
    }

    // CALL THIS WITH NULL TO RESET
    public void setMaxCount(int maxCount, Map<Integer, Report> reportMap) {
        mMaxCount = maxCount;
        if (mMapReports != null) {
            synchronized (mMapReports) {
                mMapReports.clear();
                if (reportMap != null) {
                    mMapReports.putAll(reportMap);
                }
            }
        }
        mDataLoadingFinished = true;
    }

    // ----------------- PUBLIC API ----------------------------------------------------------------

    public void refreshAdapter() {
        // setMaxCount marks loading as finished, so the flag must be cleared after it to show the
        // loading cell again. The generation is bumped before cleanup, so any response that still
        // arrives is ignored.
        setMaxCount(0, null);
        mDataLoadingFinished = false;
        mRequestGeneration++;
        if (mReportRequest != null) {
            mReportRequest.cleanup();
        }
        notifyDataSetChanged();
    }

    public void setReportsCollectionHeader(ReportsController.CollectionHeader reportsCollectionHeader) {
        // Used by page and full-report requests started later and by body holders created later.
        mReportsCollectionHeader = reportsCollectionHeader;
    }

    public void setNotificationsReport(ArrayList<NotificationType> notificationsReport) {
        // Replaces the list reference read by later page requests; it does not redraw.
        mNotificationsReport = notificationsReport;
    }

    public void setFavoriteReports(List<ReportFavorites> favoriteReports) {
        // Redraws so the rows reflect the new favorites.
        mFavoriteReports = favoriteReports;
        notifyDataSetChanged();
    }

    public void setReloadMaxCount(boolean reloadMaxCount) {
        mReloadMaxCount = reloadMaxCount;
    }

    public void setAdditionalFilter(JSONObject additionalFilter) {
        mAdditionalFilter = additionalFilter;
    }

}
