/*
 * Lists the buildings damaged in a fight report, with one inflated row per DAMAGE module showing
 * the building's name and its level before and after. updateData hides the header icon, rebuilds
 * the box's children for FIGHT reports, and hides the box for any other type.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class ReportDestructionViewHolder {

    private ContentBoxView mView;

    public ReportDestructionViewHolder(ContentBoxView view) {
        mView = view;
    }

    /**
     * Returns early, with only the header icon changed, when the report, its header or its body is
     * null.
     */
    public void updateData(Report report) {
        if (mView != null) {
            mView.getHeaderIcon().setVisibility(View.GONE);
        }
        if (report == null || report.getHeader() == null || report.getBody() == null) {
            return;
        }
        switch (report.getHeader().getDisplayType()) {
            case FIGHT:
                showDestroyedBuildingsInformation(report);
                break;
            default:
                mView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Collects every DAMAGE module in report order. Existing children are removed before rows are
     * added, so repeated calls do not stack rows. The box is shown only when at least one module
     * matched.
     */
    private void showDestroyedBuildingsInformation(final Report report) {
        List<ReportModule> demolitionModules = new ArrayList<ReportModule>();
        for (ReportModule m : report.getBody().getModules()) {
            if (m.getName().equals(ReportModuleName.DAMAGE.toString())) {
                demolitionModules.add(m);
            }
        }

        mView.removeAllViews();
        if (demolitionModules.size() > 0) {
            mView.setVisibility(View.VISIBLE);

            for (ReportModule demolitionModule : demolitionModules) {
                // Each row is inflated without a parent and then appended to the box.
                View v = View.inflate(mView.getContext(), R.layout.cell_reports_destruction, null);

                TextView name = ButterKnife.findById(v, R.id.cell_reports_destruction_name);
                TextView from = ButterKnife.findById(v, R.id.cell_reports_destruction_from_value);
                TextView to = ButterKnife.findById(v, R.id.cell_reports_destruction_to_value);
                // The name comes from the localized "Building" string with the building type as
                // postfix. Levels are formatted with Format_1, for example from 10 to 7.
                String buildingName = Loca.getStringWithPostfix("Building", demolitionModule.getBody().getBuildingType());
                name.setText(buildingName);
                from.setText(TravianNumberFormat.Format_1.format(demolitionModule.getBody().getBuildingOriginalLevel()));
                to.setText(TravianNumberFormat.Format_1.format(demolitionModule.getBody().getBuildingFinalLevel()));

                mView.addView(v);
            }
        }
        else {
            mView.setVisibility(View.GONE);
        }
    }
}
