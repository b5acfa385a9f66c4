/*
 * Fills a report's content box with resources or loot, depending on the report's display type.
 * updateData is the only entry point: it hides the header icon, checks that header and body exist,
 * then either fills the resource table directly or hands off to fillLoots or fillSpyInfo, and
 * hides the box for any other type. Child views are looked up from the box on the first getter
 * call and cached in fields, so one holder serves one ContentBoxView. Apart from fillSpyInfo
 * showing the box again, the code here only hides views, so anything hidden stays hidden on later
 * calls with the same holder.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Adventure;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.enums.ReportRole;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class ReportBountyViewHolder {
    /**
     * The box that every getter searches and that the fill methods show, hide and retitle.
     */
    private ContentBoxView mView;

    public ReportBountyViewHolder(ContentBoxView view) {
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

        // Display type picks the content: ADVENTURE shows the loot list, SPY shows spied
        // resources, TRADE shows the body's resources, FIGHT shows the bounty, and any other type
        // hides the whole box.
        switch (report.getHeader().getDisplayType()) {
            case ADVENTURE:
                fillLoots(report);
                break;
            case SPY:
                // Loot rows are hidden before fillSpyInfo runs, because spy resources only use the
                // resource table.
                getLootsMainLinearLayout().setVisibility(View.GONE);
                fillSpyInfo(report);
                break;
            case TRADE:
                mView.setHeader(Loca.getString(R.string.Resources));
                // The body's resources must be non-null here, since setBountyValues reads them
                // without a check.
                setBountyValues(report.getBody().getResources());
                getLootDividerView().setVisibility(View.GONE);
                getLootsMainLinearLayout().setVisibility(View.GONE);
                break;
            case FIGHT:
                // Both the body's bounty object and a positive header bounty are needed; a header
                // bounty of 0 hides the box even when the body carries a bounty.
                if (report.getBody().getBounty() != null && report.getHeader().getBounty() > 0) {
                    mView.setHeader(Loca.getString(R.string.Tab_Store));
                    setBountyValues(report.getBody().getBounty());
                    getLootDividerView().setVisibility(View.GONE);
                }
                else {
                    mView.setVisibility(View.GONE);
                }
                // Loot rows are hidden in both FIGHT branches, since a bounty only uses the
                // resource table.
                getLootsMainLinearLayout().setVisibility(View.GONE);
                break;
            default:
                mView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the first module named SPY and ignores any later ones.
     */
    private void fillSpyInfo(final Report report) {
        ReportModule resourceInformationModule = null;
        for (ReportModule m : report.getBody().getModules()) {
            if (m.getName().equals(ReportModuleName.SPY.toString())) {
                resourceInformationModule = m;
                break;
            }
        }
        // The box is hidden first, so failing any of the three checks below leaves it hidden; only
        // an attacker's view of a SPY module that has resources shows it.
        mView.setVisibility(View.GONE);
        if (resourceInformationModule != null &&
                report.getBody().getOwnRole().getAsString().equals(ReportRole.ROLE_ATTACKER.toString()) &&
                resourceInformationModule.getBody().getResources() != null) {
            mView.setHeader(Loca.getString(R.string.Resources));
            setBountyValues(resourceInformationModule.getBody().getResources());
            getLootDividerView().setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders at most two loot entries into two slot rows and ignores any beyond the second;
     * resource loot goes into the shared resource table instead of a slot. hideDivider and
     * hideMain are applied only at the end, so they override the visibility set by the branches.
     */
    private void fillLoots(final Report report) {
        List<ReportBody.Loot> lootList = report.getBody().getLoot();
        // A null or empty loot list hides the whole box.
        if (lootList == null || lootList.size() <= 0) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setHeader(Loca.getString(R.string.Troops_Bounty));

        // Setting first loot item
        boolean hideDivider = false;
        // Starts true and is cleared by every recognised loot type, so the box is hidden only when
        // no entry has a type handled below.
        boolean hideMain = true;
        // The entry's raw type is mapped to a display type; each case below fills slot 1 from
        // entry 0.
        switch (Adventure.DisplayType.fromValue(lootList.get(0).getType())) {
            case LOOT_TYPE_TROOPS:
                getLootItem1ImageImageView().setImageResource(UnitModelHelper.getUnitIconDrawableId(mView.getContext(), PlayerHelper.getTribeId(), TroopsModelHelper.idToUnitNr(lootList.get(0).getSubType().intValue(), PlayerHelper.getTribeId())));
                getLootItem1NameTextView().setText(Loca.getStringWithPostfix("Troop", Integer.valueOf(lootList.get(0).getSubType().intValue())));
                getLootItem1NameTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                // A count is shown only for amounts above 1: amount 3 shows "3", while amount 1
                // hides the info box.
                if (lootList.get(0).getAmount().getAsInteger() > 1) {
                    getLootItem1CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(0).getAmount().getAsInteger()));
                }
                else {
                    getLootItem1InfoBoxLinearLayout().setVisibility(View.GONE);
                }
                hideMain = false;
                break;
            case LOOT_TYPE_EQUIPMENT:
            case LOOT_TYPE_CONSUMABLE:
                // The item image is loaded from the subtype, and the name is set after the count,
                // from the same subtype.
                HeroModelHelper.loadHeroItemImageToImageView(null, getLootItem1ImageImageView(), lootList.get(0).getSubType());
                getLootItem1NameTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                if (lootList.get(0).getAmount().getAsInteger() > 1) {
                    getLootItem1CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(0).getAmount().getAsInteger()));
                }
                else {
                    getLootItem1InfoBoxLinearLayout().setVisibility(View.GONE);
                }
                getLootItem1NameTextView().setText(Loca.getStringWithPostfix("Hero_Item", Integer.valueOf(lootList.get(0).getSubType().intValue())));
                hideMain = false;
                break;
            // Resource loot fills the table instead of slot 1, so the slot row is hidden and the
            // divider is flagged for hiding.
            case LOOT_TYPE_RESOURCES:
                setBountyValues(lootList.get(0).getAmount().getAsResources());
                getLootItem1MainLinearLayout().setVisibility(View.GONE);
                hideDivider = true;
                hideMain = false;
                break;
            case LOOT_TYPE_SILVER:
                getLootItem1ImageImageView().setImageResource(R.drawable.ic_silver);
                getLootItem1NameTextView().setText(Loca.getString(R.string.Silver));
                if (lootList.get(0).getAmount().getAsInteger() > 1) {
                    getLootItem1CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(0).getAmount().getAsInteger()));
                }
                else {
                    getLootItem1InfoBoxLinearLayout().setVisibility(View.GONE);
                }
                hideDivider = false;
                hideMain = false;
                break;
            // An unrecognised type hides slot 1 and the divider and leaves hideMain true.
            default:
                getLootItem1MainLinearLayout().setVisibility(View.GONE);
                getLootDividerView().setVisibility(View.GONE);
                break;
        }

        // Setting second loot item
        if (lootList.size() > 1) {
            // Entry 1 fills slot 2 with the same rules as entry 0.
            switch (Adventure.DisplayType.fromValue(lootList.get(1).getType())) {
                case LOOT_TYPE_TROOPS:
                    getLootItem2ImageImageView().setImageResource(UnitModelHelper.getUnitIconDrawableId(mView.getContext(), PlayerHelper.getTribeId(), TroopsModelHelper.idToUnitNr(lootList.get(1).getSubType().intValue(), PlayerHelper.getTribeId())));
                    getLootItem2NameTextView().setText(Loca.getStringWithPostfix("Troop", Integer.valueOf(lootList.get(1).getSubType().intValue())));
                    getLootItem2NameTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                    // Logs the troop subtype; it does not change what is displayed.
                    int subType = lootList.get(1).getSubType().intValue();
                    TRLog.e(ReportBountyViewHolder.class, "Troop" + subType);

                    if (lootList.get(1).getAmount().getAsInteger() > 1) {
                        getLootItem2CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(1).getAmount().getAsInteger()));
                    }
                    else {
                        getLootItem2InfoBoxLinearLayout().setVisibility(View.GONE);
                    }
                    // Clearing hideDivider overrides a resource first entry: with resources then
                    // troops, the divider stays visible between the table and slot 2.
                    hideDivider = false;
                    hideMain = false;
                    break;
                case LOOT_TYPE_EQUIPMENT:
                case LOOT_TYPE_CONSUMABLE:
                    HeroModelHelper.loadHeroItemImageToImageView(null, getLootItem2ImageImageView(), lootList.get(1).getSubType());
                    getLootItem2NameTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                    if (lootList.get(1).getAmount().getAsInteger() > 1) {
                        getLootItem2CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(1).getAmount().getAsInteger()));
                    }
                    else {
                        getLootItem2InfoBoxLinearLayout().setVisibility(View.GONE);
                    }
                    getLootItem2NameTextView().setText(Loca.getStringWithPostfix("Hero_Item", Integer.valueOf(lootList.get(1).getSubType().intValue())));
                    hideDivider = false;
                    hideMain = false;
                    break;
                case LOOT_TYPE_RESOURCES:
                    // When both entries are resources, their amounts are summed per type into a
                    // new Resources, for example wood 10 and 5 showing 15. Otherwise the second
                    // entry alone fills the table.
                    if (Adventure.DisplayType.fromValue(lootList.get(0).getType()).equals(Adventure.DisplayType.LOOT_TYPE_RESOURCES)) {
                        Resources resources1 = lootList.get(0).getAmount().getAsResources();
                        Resources resources2 = lootList.get(1).getAmount().getAsResources();
                        Resources resource = new Resources();
                        resource.put(Resources.ResourcesType.CLAY, resources1.get(Resources.ResourcesType.CLAY) + resources2.get(Resources.ResourcesType.CLAY));
                        resource.put(Resources.ResourcesType.WOOD, resources1.get(Resources.ResourcesType.WOOD) + resources2.get(Resources.ResourcesType.WOOD));
                        resource.put(Resources.ResourcesType.IRON, resources1.get(Resources.ResourcesType.IRON) + resources2.get(Resources.ResourcesType.IRON));
                        resource.put(Resources.ResourcesType.CROP, resources1.get(Resources.ResourcesType.CROP) + resources2.get(Resources.ResourcesType.CROP));
                        setBountyValues(resource);
                    }
                    else {
                        setBountyValues(lootList.get(1).getAmount().getAsResources());
                    }
                    // A resource second entry leaves hideDivider unchanged, so the flag keeps
                    // whatever the first entry set.
                    getLootItem2MainLinearLayout().setVisibility(View.GONE);
                    hideMain = false;
                    break;
                case LOOT_TYPE_SILVER:
                    getLootItem2ImageImageView().setImageResource(R.drawable.ic_silver);
                    getLootItem2NameTextView().setText(Loca.getString(R.string.Silver));
                    if (lootList.get(1).getAmount().getAsInteger() > 1) {
                        getLootItem2CountTextView().setText(TravianNumberFormat.Format_1.format(lootList.get(1).getAmount().getAsInteger()));
                    }
                    else {
                        getLootItem2InfoBoxLinearLayout().setVisibility(View.GONE);
                    }
                    hideDivider = false;
                    hideMain = false;
                    break;
                default:
                    getLootItem2MainLinearLayout().setVisibility(View.GONE);
                    getLootDividerView().setVisibility(View.GONE);
                    break;
            }
            // The empty branch keeps the table when either entry is resources; when neither is,
            // the table and the divider are hidden.
            if (Adventure.DisplayType.fromValue(lootList.get(0).getType()).equals(Adventure.DisplayType.LOOT_TYPE_RESOURCES) || Adventure.DisplayType.fromValue(lootList.get(1).getType()).equals(Adventure.DisplayType.LOOT_TYPE_RESOURCES)) {
            }
            else {
                getBountyResourceTable().setVisibility(View.GONE);
                getLootDividerView().setVisibility(View.GONE);
            }
        }
        else {
            // With a single entry, slot 2 and the divider are always hidden, and the table stays
            // only if that entry is resources.
            getLootItem2MainLinearLayout().setVisibility(View.GONE);
            getLootDividerView().setVisibility(View.GONE);
            if (Adventure.DisplayType.fromValue(lootList.get(0).getType()).equals(Adventure.DisplayType.LOOT_TYPE_RESOURCES)) {
            }
            else {
                getBountyResourceTable().setVisibility(View.GONE);
            }
        }
        // Applied last, these flags override any visibility set above.
        if (hideDivider)
            getLootDividerView().setVisibility(View.GONE);
        if (hideMain)
            mView.setVisibility(View.GONE);
    }

    /**
     * Cells 0 to 3 always get wood, clay, iron and crop in that order, each formatted with
     * Format_1. The table's column order comes from these indexes, not from the order used when
     * the Resources map was built. resources must be non-null.
     */
    private void setBountyValues(Resources resources) {
        getBountyResourceTable().setCellText(0,
                TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.WOOD)));
        getBountyResourceTable().setCellText(1,
                TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CLAY)));
        getBountyResourceTable().setCellText(2,
                TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.IRON)));
        getBountyResourceTable().setCellText(3,
                TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CROP)));
    }

    /**
     * Each getter below looks up its view in mView by id on first use and caches it. A null result
     * is not cached, so the lookup repeats on the next call.
     */
    private TravianInfoTable mBountyResourceTable;
    public TravianInfoTable getBountyResourceTable() {
        if (mBountyResourceTable == null) {
            mBountyResourceTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_bounty_resourcesTable);
        }
        return mBountyResourceTable;
    }

    /**
     * Container for both loot slots; the SPY, TRADE and FIGHT branches hide it as a whole.
     */
    private LinearLayout mLootsMain;
    public LinearLayout getLootsMainLinearLayout() {
        if (mLootsMain == null) {
            mLootsMain = ButterKnife.findById(mView, R.id.cell_reports_item_body_loots_main);
        }
        return mLootsMain;
    }

    /**
     * Divider between the resource table and the loot slots, hidden by several separate paths
     * above.
     */
    private View mLootDivider;
    public View getLootDividerView() {
        if (mLootDivider == null) {
            mLootDivider = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_divider);
        }
        return mLootDivider;
    }

    /**
     * Row for loot slot 1; hidden when entry 0 is resources or has an unrecognised type.
     */
    private LinearLayout mLootItem1Main;
    public LinearLayout getLootItem1MainLinearLayout() {
        if (mLootItem1Main == null) {
            mLootItem1Main = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_1_main);
        }
        return mLootItem1Main;
    }

    /**
     * Holds the count for slot 1 and is hidden for amounts of 1 or less.
     */
    private LinearLayout mLootItem1InfoBox;
    public LinearLayout getLootItem1InfoBoxLinearLayout() {
        if (mLootItem1InfoBox == null) {
            mLootItem1InfoBox = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_1_info_box);
        }
        return mLootItem1InfoBox;
    }

    private TextView mLootItem1Name;
    public TextView getLootItem1NameTextView() {
        if (mLootItem1Name == null) {
            mLootItem1Name = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_1_name);
        }
        return mLootItem1Name;
    }

    private TextView mLootItem1Count;
    public TextView getLootItem1CountTextView() {
        if (mLootItem1Count == null) {
            mLootItem1Count = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_1_count);
        }
        return mLootItem1Count;
    }

    private ImageView mLootItem1Image;
    public ImageView getLootItem1ImageImageView() {
        if (mLootItem1Image == null) {
            mLootItem1Image = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_1_image);
        }
        return mLootItem1Image;
    }

    /**
     * Row for loot slot 2; hidden when entry 1 is resources or unrecognised, or when there is no
     * second entry.
     */
    private LinearLayout mLootItem2Main;
    public LinearLayout getLootItem2MainLinearLayout() {
        if (mLootItem2Main == null) {
            mLootItem2Main = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_2_main);
        }
        return mLootItem2Main;
    }

    /**
     * Holds the count for slot 2, with the same rule of hiding it for amounts of 1 or less.
     */
    private LinearLayout mLootItem2InfoBox;
    public LinearLayout getLootItem2InfoBoxLinearLayout() {
        if (mLootItem2InfoBox == null) {
            mLootItem2InfoBox = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_2_info_box);
        }
        return mLootItem2InfoBox;
    }

    private TextView mLootItem2Name;
    public TextView getLootItem2NameTextView() {
        if (mLootItem2Name == null) {
            mLootItem2Name = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_2_name);
        }
        return mLootItem2Name;
    }

    private TextView mLootItem2Count;
    public TextView getLootItem2CountTextView() {
        if (mLootItem2Count == null) {
            mLootItem2Count = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_2_count);
        }
        return mLootItem2Count;
    }

    private ImageView mLootItem2Image;
    public ImageView getLootItem2ImageImageView() {
        if (mLootItem2Image == null) {
            mLootItem2Image = ButterKnife.findById(mView, R.id.cell_reports_item_body_loot_item_2_image);
        }
        return mLootItem2Image;
    }
}
