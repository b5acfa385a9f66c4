/*
 * Fills the "other info" box of a report with rows for loot, treasures, stolen goods, cranny,
 * treasury and spied buildings. Each row without a value is hidden, and the whole box is hidden
 * when no row is left. updateData hides the header icon, stops on a report without header or body,
 * and handles fight and spy reports; every other type hides the box. Each row and value view is
 * found inside the box on first use and cached by its getter. The fill code only ever hides rows
 * and sets text, never making a row visible again, and only the spy path can make the box itself
 * visible.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.enums.ReportRole;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class ReportOtherInfoViewHolder {

    /**
     * Box supplied by the caller; all row lookups search inside it.
     */
    private ContentBoxView mView;
    /**
     * Container for spied defence buildings; its children are rebuilt each time buildings are
     * shown.
     */
    private LinearLayout mSpyDefenseMain;
    /**
     * Section that the fight path hides when the report has neither treasures nor stolen goods.
     */
    private LinearLayout mOtherInfoSpyMain;
    private LinearLayout mCarryingCapacityMain;
    private TextView mCarryingCapacityValue;
    private LinearLayout mOtherInfoTreasuresMain;
    private TextView mOtherInfoTreasuresValue;
    private LinearLayout mOtherInfoStolenGoodsMain;
    private TextView mOtherInfoStolenGoodsValue;
    private LinearLayout mOtherInfoCrannyMain;
    private TextView mOtherInfoCrannyValue;
    private LinearLayout mOtherInfoHiddenTreasuryMain;
    private TextView mOtherInfoHiddenTreasuryValue;

    public ReportOtherInfoViewHolder (ContentBoxView view) {
        super();

        this.mView = view;
    }

    public void updateData(Report report) {
        if (mView != null)
            mView.getHeaderIcon().setVisibility(View.GONE);

        if (report == null || report.getHeader() == null || report.getBody() == null)
            return;

        switch (report.getHeader().getDisplayType()) {
            case FIGHT:
                fillOtherInfoFightReport(report);
                break;
            case SPY:
                // Only fight reports fill the carrying capacity row, so spy reports hide it before
                // filling.
                getCarryingCapacityMainLinearLayout().setVisibility(View.GONE);
                fillSpyInfo(report);
                break;
            default:
                mView.setVisibility(View.GONE);
        }

    }

    /**
     * root stays true while nothing has been filled and hides the whole box at the end.
     * treasuresNull stays true unless treasures or stolen goods were filled, and then hides the
     * spy-info section. The fight path never sets the box visible itself.
     */
    private void fillOtherInfoFightReport(Report report) {
        boolean treasuresNull = true;
        boolean root = true;

        // fill capacity if there is any
        if (report.getHeader().getCapacity() != null && report.getHeader().getCapacity() > 0) {
            // Bounty is shown against capacity. For example, a bounty of 1200 and a capacity of
            // 3000 pass amount 1200 and total 3000, both through Format_1. A capacity that is null
            // or 0 hides the row instead.
            long stolenAmount = report.getHeader().getBounty();
            // show how much loot there is and how much space
            getCarryingCapacityTextView().setText(Loca.getString(R.string.AmountOfTotal,
                    "amount", TravianNumberFormat.Format_1.format(stolenAmount),
                    "total",  TravianNumberFormat.Format_1.format(report.getHeader().getCapacity())));

            root = false;
        }
        else {
            getCarryingCapacityMainLinearLayout().setVisibility(View.GONE);
        }



        // This block hides the other rows of the section, except stolen goods when present, and leaves treasures.
        if (report.getBody().getTreasures() != null) {
            // This block and the next are symmetric: each hides the other's row only when that
            // value is null. With both present, both rows stay and the shared hides simply run
            // twice.
            getSpyDefenseMainLinearLayout().setVisibility(View.GONE);
            if (report.getBody().getStolenGoods() == null)
                getOtherInfoStolenGoodsMainLinearLayout().setVisibility(View.GONE);
            getOtherInfoCrannyMainLinearLayout().setVisibility(View.GONE);
            getOtherInfoHiddenTreauryMainLinearLayout().setVisibility(View.GONE);

            getOtherInfoTreasuresValueTextView().setText(TravianNumberFormat.Format_1.format(report.getBody().getTreasures()));
            treasuresNull = false;
            root = false;
        }
        // This block hides the other rows of the section, except treasures when present, and leaves stolen goods.
        if (report.getBody().getStolenGoods() != null) {
            getSpyDefenseMainLinearLayout().setVisibility(View.GONE);
            if (report.getBody().getTreasures() == null)
                getOtherInfoTreasuresMainLinearLayout().setVisibility(View.GONE);
            getOtherInfoCrannyMainLinearLayout().setVisibility(View.GONE);
            getOtherInfoHiddenTreauryMainLinearLayout().setVisibility(View.GONE);

            getOtherInfoStolenGoodsValueTextView().setText(TravianNumberFormat.Format_1.format(report.getBody().getStolenGoods()));
            treasuresNull = false;
            root = false;
        }

        // With no capacity, treasures or stolen goods the box is hidden; otherwise its visibility
        // is left as it was before this call.
        if (root)
            mView.setVisibility(View.GONE);

        if (treasuresNull)
            getOtherInfoSpyMainLinearLayout().setVisibility(View.GONE);
    }

    private void fillSpyInfo(Report report) {
        ReportModule moduleSpy = null;
        ReportModule moduleTextline = null;
        boolean root = true;

        for (ReportModule module : report.getBody().getModules()) {
            if (module.getName().equals(ReportModuleName.SPY.toString()))
                moduleSpy = module;
            else if (module.getName().equals(ReportModuleName.TEXTLINE.toString()))
                moduleTextline = module;
        }

        // The box is hidden and given the spy title before the checks, so any spy report that is
        // not an attacker's with a spy module ends hidden.
        mView.setVisibility(View.GONE);
        mView.setHeader(Loca.getString(R.string.Report_Modules_Spy));

        // The role is compared as a string against the attacker enum's toString. Stolen goods are
        // never shown on spy reports.
        if (moduleSpy != null && report.getBody().getOwnRole().getAsString().equals(ReportRole.ROLE_ATTACKER.toString())) {
            getOtherInfoStolenGoodsMainLinearLayout().setVisibility(View.GONE);

            // TREASURES
            if (moduleSpy.getBody().getTreasures() != null && moduleSpy.getBody().getTreasures() >= 0) {
                getOtherInfoTreasuresValueTextView().setText(TravianNumberFormat.Format_1.format(moduleSpy.getBody().getTreasures()));
                root = false;
            }
            else {
                getOtherInfoTreasuresMainLinearLayout().setVisibility(View.GONE);
            }

            // CRANNY
            if (moduleSpy.getBody().getHiddenByAllCrannies() != null && moduleSpy.getBody().getHiddenByAllCrannies() > 0) {
                getOtherInfoCrannyValueTextView().setText(TravianNumberFormat.Format_1.format(moduleSpy.getBody().getHiddenByAllCrannies()));
                root = false;
            }
            else {
                getOtherInfoCrannyMainLinearLayout().setVisibility(View.GONE);
            }

            // TREASURY
            if (moduleSpy.getBody().getHiddenByTreasury() != null && moduleSpy.getBody().getHiddenByTreasury() > 0) {
                getOtherInfoHiddenTreauryValueTextView().setText(TravianNumberFormat.Format_1.format(moduleSpy.getBody().getHiddenByTreasury()));
                root = false;
            }
            else {
                getOtherInfoHiddenTreauryMainLinearLayout().setVisibility(View.GONE);
            }


            // A textline module alone keeps the box shown, even when every row here is hidden.
            if (moduleTextline != null)
                root = false;

            List<ReportModule.Body.Defence> defence = moduleSpy.getBody().getDefence();
            // Spied buildings switch the header to the buildings title. The container is emptied
            // before one row is inflated per building, so a repeated call does not stack rows.
            if(defence != null && defence.size() > 0) {
                mView.setHeader(Loca.getString(R.string.Report_Modules_Buildings));

                getSpyDefenseMainLinearLayout().removeAllViews();
                if (defence.size() > 0) {

                    for (ReportModule.Body.Defence building : defence) {
                        // Each row is inflated without a parent and then added to the container.
                        // Only the level view is filled; the to-level view is hidden.
                        View view = View.inflate(mView.getContext(), R.layout.cell_reports_destruction, null);

                        TextView mNameValue = ButterKnife.findById(view, R.id.cell_reports_destruction_name);
                        TextView mLvLFrom = ButterKnife.findById(view, R.id.cell_reports_destruction_from_value);
                        TextView mLvLTo = ButterKnife.findById(view, R.id.cell_reports_destruction_to_value);

                        // Building name comes from the Building key with the building type as
                        // postfix.
                        mNameValue.setText(Loca.getStringWithPostfix("Building", building.getBuildingType().getType()));

                        // A null level shows the localized unknown text in place of a number.
                        Integer nullableBuildingLevel = building.getBuildingLevel();
                        if (nullableBuildingLevel != null) {
                            mLvLFrom.setText(Loca.getString(R.string.Building_Level, "lvl",
                                    TravianNumberFormat.Format.format(nullableBuildingLevel)));
                        }
                        else {
                            mLvLFrom.setText(Loca.getString(R.string.Building_Level, "lvl",
                                    Loca.getString(R.string.Unknown)));
                        }
                        mLvLTo.setVisibility(View.GONE);

                        getSpyDefenseMainLinearLayout().addView(view);
                    }

                }
                root = false;
            }
            else {
                getSpyDefenseMainLinearLayout().setVisibility(View.GONE);
            }

            // The box becomes visible only if some row, a textline or a building list was found.
            if (!root)
                mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each getter below finds its view inside the box on first use and caches it in its field. If
     * the lookup returns null, the field stays null and the lookup runs again on the next call.
     */
    public LinearLayout getOtherInfoTreasuresMainLinearLayout() {
        if (mOtherInfoTreasuresMain == null) {
            mOtherInfoTreasuresMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_treasures_main);
        }
        return mOtherInfoTreasuresMain;
    }

    public TextView getOtherInfoTreasuresValueTextView() {
        if (mOtherInfoTreasuresValue == null) {
            mOtherInfoTreasuresValue = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_treasures_value);
        }
        return mOtherInfoTreasuresValue;
    }

    public LinearLayout getOtherInfoStolenGoodsMainLinearLayout() {
        if (mOtherInfoStolenGoodsMain == null) {
            mOtherInfoStolenGoodsMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_stolen_goods_main);
        }
        return mOtherInfoStolenGoodsMain;
    }

    public TextView getOtherInfoStolenGoodsValueTextView() {
        if (mOtherInfoStolenGoodsValue == null) {
            mOtherInfoStolenGoodsValue = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_stolen_goods_value);
        }
        return mOtherInfoStolenGoodsValue;
    }

    public LinearLayout getOtherInfoCrannyMainLinearLayout() {
        if (mOtherInfoCrannyMain == null) {
            mOtherInfoCrannyMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_cranny_main);
        }
        return mOtherInfoCrannyMain;
    }

    public TextView getOtherInfoCrannyValueTextView() {
        if (mOtherInfoCrannyValue == null) {
            mOtherInfoCrannyValue = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_cranny_value);
        }
        return mOtherInfoCrannyValue;
    }

    /**
     * Row and value for the amount hidden by the treasury; only the spy path writes the value, and
     * both paths may hide the row.
     */
    public LinearLayout getOtherInfoHiddenTreauryMainLinearLayout() {
        if (mOtherInfoHiddenTreasuryMain == null) {
            mOtherInfoHiddenTreasuryMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_treasury_main);
        }
        return mOtherInfoHiddenTreasuryMain;
    }

    public TextView getOtherInfoHiddenTreauryValueTextView() {
        if (mOtherInfoHiddenTreasuryValue == null) {
            mOtherInfoHiddenTreasuryValue = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_treasury_value);
        }
        return mOtherInfoHiddenTreasuryValue;
    }

    /**
     * Building container, emptied and refilled by fillSpyInfo; the fight path hides it whenever
     * treasures or stolen goods are present.
     */
    public LinearLayout getSpyDefenseMainLinearLayout() {
        if (mSpyDefenseMain == null) {
            mSpyDefenseMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_spy_info_defense_main);
        }
        return mSpyDefenseMain;
    }

    public LinearLayout getOtherInfoSpyMainLinearLayout() {
        if (mOtherInfoSpyMain == null) {
            mOtherInfoSpyMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_other_info_spy_main);
        }
        return mOtherInfoSpyMain;
    }

    /**
     * Capacity row and value; only the fight path writes the value, and spy reports always hide
     * the row.
     */
    public LinearLayout getCarryingCapacityMainLinearLayout() {
        if (mCarryingCapacityMain == null) {
            mCarryingCapacityMain = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_carrying_capacity_info_main);
        }
        return mCarryingCapacityMain;
    }

    public TextView getCarryingCapacityTextView() {
        if (mCarryingCapacityValue == null) {
            mCarryingCapacityValue = ButterKnife.findById(mView,
                    R.id.cell_reports_item_body_carrying_capacity_info_value);
        }
        return mCarryingCapacityValue;
    }

}
