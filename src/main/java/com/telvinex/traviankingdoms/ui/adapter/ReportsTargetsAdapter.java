/*
 * Lists the targets of a report, one cell per ReportBody.Targets. Each cell shows the destination
 * village name, an outcome icon, sent and died troop totals, looted resources and the arrival
 * time. getCount and getItem read the list given to the constructor rather than ArrayAdapter's own
 * storage, which stays empty because the super call gets no list. getView recycles cells and keeps
 * a ViewHolder in each cell's tag; the holder finds its child views lazily and rebinds them in
 * updateData. Village names come from NameService and may be replaced later by a callback that
 * checks which target the holder currently shows.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.ModelUtilKt;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportsTargetsAdapter extends ArrayAdapter<ReportBody.Targets>
{

    private LayoutInflater mInflater;
    private List<ReportBody.Targets> mTargets = new ArrayList<ReportBody.Targets>();

    public ReportsTargetsAdapter(Context context, List<ReportBody.Targets> targets)
    {
        // Only the layout id goes to the superclass; the data lives in mTargets, so the overridden
        // count and item methods are what make any rows appear.
        super(context,R.layout.cell_report_target);
        mTargets = targets;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        Log.e("Targets 1::", ":" +mTargets.size());
        return mTargets.size();
    }

    @Override
    public ReportBody.Targets getItem(int i)
    {
        return mTargets.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        Log.e("position::", ":" + i + view);

        ViewHolder holder;
        View cell = view;

        if (cell == null) {
            cell = mInflater.inflate(R.layout.cell_report_target, viewGroup, false);
        }

        // A recycled cell already carries its holder; a fresh cell gets a new holder stored in its
        // tag, so each child view is looked up once per cell.
        holder = (ViewHolder) cell.getTag();

        if (holder == null) {
            holder = new ViewHolder(cell);
            cell.setTag(holder);
        }

        holder.updateData(getItem(i));

        return cell;
    }

    private class ViewHolder {

        private ContentBoxView header;
        private View mView;
        private TravianInfoTable targetInfoTable;
        private TravianInfoTable lootResInfoTable;
        private TextView availableTimeTextView;
        /**
         * The target currently bound to this cell; the name callback compares it by reference to
         * skip stale updates after the cell is reused.
         */
        private ReportBody.Targets mData;

        private ContentBoxView getHeaderView() {
            if (header == null)
                header = ButterKnife.findById(mView, R.id.cell_reports_item_body_target_layout);

            // Padding is reset to 0 on every access, not just on the first lookup.
            header.setContentPadding(0);
            return header;
        }

        private TravianInfoTable getTargetTable() {
            if (targetInfoTable == null)
                targetInfoTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_targetTable);

            return targetInfoTable;
        }

        private TravianInfoTable getLootResourcesTable() {
            if (lootResInfoTable == null)
                lootResInfoTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_lootResourceTable);

            return lootResInfoTable;
        }

        private TextView getAvailableTimeTextView() {
            if (availableTimeTextView == null)
                availableTimeTextView = (TextView) ButterKnife.findById(mView, R.id.report_available_time);

            return availableTimeTextView;
        }

        public ViewHolder(View view) {
            mView = view;
        }


        public void updateData(ReportBody.Targets data) {

            getHeaderView().setShowHeader(true);
            mData = data;
            // Captures this binding's target for the callback, since mData changes whenever the
            // cell is rebound.
            final ReportBody.Targets boundData = data;

            // The name returned now is shown at once. The listener may deliver an updated name
            // later, which is posted through TravianApplication.runOnUiThread and only touches
            // the header if the cell still shows the same target.
            String headerString = NameService.getVillageName(data.getDestVillageId(), new NameService.OnFetchedVillageNameListener() {
                @Override
                public void onFetchedVillageName(int id, final String village, boolean isValid) {
                    // The update is posted with a 500 ms delay and checks identity when it runs,
                    // so a cell recycled for another target in the meantime keeps its newer
                    // header.
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mData == boundData)
                                getHeaderView().setHeader(village);
                        }
                    },500);

                }
            }).getName();
            getHeaderView().setHeader(headerString);

            // Picks the icon from the died and sent sums: 0 died gives success; 10 sent and 4 died
            // gives losses; 10 or more died out of 10 gives failure. No branch matches a negative
            // died sum, so the icon is then left as it was.
            if (ModelUtilKt.getSum(data.getDiedTroops()) == 0)
                getHeaderView().setHeaderDrawableLeft(R.drawable.ic_report_attack_success);
            else if (ModelUtilKt.getSum(data.getDiedTroops()) > 0 && ModelUtilKt.getSum(data.getDiedTroops()) < ModelUtilKt.getSum(data.getSentTroops()))
                getHeaderView().setHeaderDrawableLeft(R.drawable.ic_report_attack_losses);
            else if (ModelUtilKt.getSum(data.getDiedTroops()) > 0 && ModelUtilKt.getSum(data.getDiedTroops()) >= ModelUtilKt.getSum(data.getSentTroops()))
                getHeaderView().setHeaderDrawableLeft(R.drawable.ic_report_attack_failure);

            // Cell 0 shows the total of sent troops and cell 1 the total of died troops, as plain
            // decimal strings.
            getTargetTable().setCell(0, R.drawable.secretsociety_troopsprovided_small_flat_black, String.valueOf(ModelUtilKt.getSum(data.getSentTroops())));
            getTargetTable().setCell(1, R.drawable.secretsociety_troopslost_small_flat_black, String.valueOf(ModelUtilKt.getSum(data.getDiedTroops())));

            // With no loot, the four loot texts are set to 0.
            if (data.getLootedRes().size() > 0) {
                // Cells 0 to 3 hold wood, clay, iron and crop in that order, each formatted with
                // Format_1.
                getLootResourcesTable().setCellText(0, TravianNumberFormat.Format_1.format(data.getLootedRes().get(Resources.ResourcesType.WOOD)));
                getLootResourcesTable().setCellText(1, TravianNumberFormat.Format_1.format(data.getLootedRes().get(Resources.ResourcesType.CLAY)));
                getLootResourcesTable().setCellText(2, TravianNumberFormat.Format_1.format(data.getLootedRes().get(Resources.ResourcesType.IRON)));
                getLootResourcesTable().setCellText(3, TravianNumberFormat.Format_1.format(data.getLootedRes().get(Resources.ResourcesType.CROP)));
            } else {
                getLootResourcesTable().setCellText(0, "0");
                getLootResourcesTable().setCellText(1, "0");
                getLootResourcesTable().setCellText(2, "0");
                getLootResourcesTable().setCellText(3, "0");
            }

            // The arrival time is formatted in the default locale's short date and time style from
            // DateFormat.getInstance.
            getAvailableTimeTextView().setText(DateFormat.getInstance().format(new Date(data.getArrivalTime().getTime())));

        }
    }

}
