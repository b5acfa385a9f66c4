/*
 * Fills the relocation section of a report. It hides the header icons of two content boxes, sets
 * an intro text built from the destination and source coordinates, and then shows either a
 * four-cell loot table or an info text, depending on whether any loot was recorded. Child views
 * are looked up lazily by the getters and cached in fields, so the first lookup fixes which view
 * instances are used. Any display type other than relocation hides the whole layout.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * view group to handle relocation troops report view data updates
 * and expose getter for relevant view types
 */
public class ReportRelocationViewHolder {

    // Views
    private LinearLayout mView;

    /**
     * Cached on the first call to getTotalLootResourceTable; it stays null until then.
     */
    private TravianInfoTable mTotalLootResourceTable;
    private TextView mLootInfoTextView;
    private TextView mRelocationIntroTextView;
    private TextView mRelocationInfoTextView1;
    private TextView mRelocationInfoTextView2;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportRelocationViewHolder(LinearLayout view) {
        // Only the layout is held here; each child view is looked up the first time its getter is
        // called.
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic


    public void updateData(Report model) {
        // The two header icons are hidden before any model check, so they are hidden even when the
        // model is null or of another type.
        if (mView != null) {
            ContentBoxView relocInfoBox = ButterKnife.findById(mView, R.id.relocation_info_contentbox);
            relocInfoBox.getHeaderIcon().setVisibility(View.GONE);

            ContentBoxView looted = ButterKnife.findById(mView, R.id.relocation_looted_resources_contentbox);
            looted.getHeaderIcon().setVisibility(View.GONE);
        }

        // A null model, header or body leaves the texts and the loot views untouched.
        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case RELOCATION:
                    // Coordinate.id2Coord turns each numeric village id into coordinate form, and
                    // the results fill the destVillageId and srcVillageId placeholders of the
                    // localized intro.
                    getRelocationIntroTextView().setText(Loca.getString(R.string.Report_Relocation_Intro,
                            "destVillageId", Coordinate.id2Coord(model.getBody().getDestId().intValue()),
                            "srcVillageId", Coordinate.id2Coord(model.getBody().getSourceId().intValue())));
                    getRelocationTextView1().setText(Loca.getString(R.string.Report_Relocation_Text1));
                    getRelocationTextView2().setText(Loca.getString(R.string.Report_Relocation_Text2));
                    // loot
                    int totalLootSum = 0;
                    // Adds up the amount of every loot entry. Amounts 100, 50, 0 and 0 give 150,
                    // so the table is shown. Four zeros give 0, so the info text is shown.
                    for (ReportBody.Loot loot : model.getBody().getLoot()) {
                        totalLootSum += loot.getAmount().getAsInteger();
                    }
                    // Only a positive sum shows the table, so a report whose loot entries are all
                    // zero reads the same as one with no entries.
                    if (totalLootSum > 0) {
                        getLootInfoTextView().setVisibility(View.GONE);
                        getTotalLootResourceTable().setVisibility(View.VISIBLE);
                        // Cells 0 to 3 take loot entries 0 to 3 in the order lumber, clay, iron,
                        // crop. A positive sum therefore needs at least four entries in that
                        // order.
                        getTotalLootResourceTable().setCell(0, R.drawable.lumber_big,
                                TravianNumberFormat.Format_1.format(model.getBody().getLoot().get(0).getAmount().getAsInteger()));
                        getTotalLootResourceTable().setCell(1, R.drawable.clay_big,
                                TravianNumberFormat.Format_1.format(model.getBody().getLoot().get(1).getAmount().getAsInteger()));
                        getTotalLootResourceTable().setCell(2, R.drawable.iron_big,
                                TravianNumberFormat.Format_1.format(model.getBody().getLoot().get(2).getAmount().getAsInteger()));
                        getTotalLootResourceTable().setCell(3, R.drawable.crop_big,
                                TravianNumberFormat.Format_1.format(model.getBody().getLoot().get(3).getAmount().getAsInteger()));
                    } else {
                        // The info text takes the table's place when nothing was looted.
                        getLootInfoTextView().setVisibility(View.VISIBLE);
                        getTotalLootResourceTable().setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Every display type other than RELOCATION hides the whole layout.
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Getters

    // TotalLoot
    public TravianInfoTable getTotalLootResourceTable() {
        // The view is found once inside mView and reused on later calls; the other getters below
        // work the same way.
        if (mTotalLootResourceTable == null) {
            mTotalLootResourceTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_total_loot_resourcesTable);
        }
        return mTotalLootResourceTable;
    }

    public TextView getLootInfoTextView() {
        if (mLootInfoTextView == null) {
            mLootInfoTextView = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_info);
        }
        return mLootInfoTextView;
    }

    public TextView getRelocationIntroTextView() {
        if (mRelocationIntroTextView == null) {
            mRelocationIntroTextView = ButterKnife.findById(mView, R.id.cell_reports_item_body_relocation_intro);
        }
        return mRelocationIntroTextView;
    }

    public TextView getRelocationTextView1() {
        if (mRelocationInfoTextView1 == null) {
            mRelocationInfoTextView1 = ButterKnife.findById(mView, R.id.cell_reports_item_body_relocation_text_1);
        }
        return mRelocationInfoTextView1;
    }

    public TextView getRelocationTextView2() {
        if (mRelocationInfoTextView2 == null) {
            mRelocationInfoTextView2 = ButterKnife.findById(mView, R.id.cell_reports_item_body_relocation_text_2);
        }
        return mRelocationInfoTextView2;
    }

}
