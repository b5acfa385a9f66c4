/*
 * Turns one report into a single line of text in a content box. The text is chosen by the header's
 * display type and, for fight and spy reports, by which named modules the body carries. updateData
 * is the only entry point: it hides the header icon, stops on a report missing its header or body,
 * and then hands off to one fill path per type. Each of those paths sets the box visibility and,
 * where shown, the text, always writing through the cached value view from
 * getGeneralInfoValueTextView.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.enums.ReportRole;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ReportLocaHelper;

/**
 * Fills the general-info box of a report. The spy, visit, fight and adventure paths may set the box
 * VISIBLE; the default path can only hide it.
 */
public class ReportGeneralInfoViewHolder {

    /**
     * Box supplied by the caller; updateData hides its header icon and switches its visibility for
     * each report.
     */
    private ContentBoxView mView;
    /**
     * Value text view, found inside mView on first use and kept for later calls.
     */
    private TextView mGeneralInfoValue;

    public ReportGeneralInfoViewHolder(ContentBoxView view) {
        super();

        this.mView = view;
    }

    public void updateData(Report report) {
        if (mView != null)
            mView.getHeaderIcon().setVisibility(View.GONE);

        // A report without header or body returns here after the icon is hidden, so the box keeps
        // the visibility and text of whatever was bound before.
        if (report == null || report.getHeader() == null || report.getBody() == null)
            return;

        switch (report.getHeader().getDisplayType()) {
            case FIGHT:
                mView.setVisibility(View.VISIBLE);
                fillFightInfo(report);
                break;
            case SPY:
                fillSpyInfo(report);
                break;
            case ADVENTURE:
                // Only a lost adventure shows a line, the hero-died text; a won adventure hides
                // the box.
                if (report.getBody().getWon())
                    mView.setVisibility(View.GONE);
                else {
                    mView.setVisibility(View.VISIBLE);
                    getGeneralInfoValueTextView().setText(Loca.getString(R.string.Troops_HeroHasDied));
                }
                break;
            case PEACE:
                fillVisitInfo(report);
                break;
            default:
                mView.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the modules once and keeps the last module of each of three names, so a repeated name
     * means the later one wins. Text precedence is acceptance, then textline, then rescue. With
     * none of them the box is hidden, even though updateData has just made it visible.
     */
    private void fillFightInfo(Report report) {
        ReportModule moduleAcceptance = null;
        ReportModule moduleTextline = null;
        ReportModule moduleRescue = null;
        for (ReportModule module : report.getBody().getModules()) {
            if (module.getName().equals(ReportModuleName.ACCEPTANCE.toString()))
                moduleAcceptance = module;
            else if (module.getName().equals(ReportModuleName.TEXTLINE.toString()))
                moduleTextline = module;
            else if (module.getName().equals(ReportModuleName.RESCUE.toString()))
                moduleRescue = module;
        }
        if (moduleAcceptance != null) {
            // A status code of 0 takes the value path; any other code is shown as the text for the
            // Troops_AcceptanceError key with the code as postfix.
            if (moduleAcceptance.getBody().getStatusCode() == 0) {
                // A final value of 0 adds a second line naming the conquered village, joined by a
                // newline. For example, orgVal 25 and nowVal 0 gives two lines, while nowVal 10
                // gives only the decrease line.
                if (moduleAcceptance.getBody().getFinalValue() == 0) {
                    getGeneralInfoValueTextView().setText(
                            Loca.getString(R.string.Troops_AcceptanceDecreased,
                                    "orgVal", moduleAcceptance.getBody().getOriginalValue(),
                                    "nowVal", moduleAcceptance.getBody().getFinalValue())
                                    + "\n" +
                            Loca.getString(R.string.Troops_VillageConquered,
                                    "villageName", moduleAcceptance.getBody().getVillageName())
                            );
                }
                else {
                    getGeneralInfoValueTextView().setText(
                            Loca.getString(R.string.Troops_AcceptanceDecreased,
                                    "orgVal", moduleAcceptance.getBody().getOriginalValue(),
                                    "nowVal", moduleAcceptance.getBody().getFinalValue())
                    );
                }
            }
            else {
                getGeneralInfoValueTextView().setText(Loca.getStringWithPostfix("Troops_AcceptanceError", moduleAcceptance.getBody().getStatusCode()));
            }
        }
        else if (moduleTextline != null) {
            getGeneralInfoValueTextView().setText(ReportLocaHelper.getLocalizedModuleTextLine(moduleTextline));
        }
        else if (moduleRescue != null) {
            // Rescue text fills four placeholders from the module body: own and other troops
            // freed, and own and other troops survived.
            getGeneralInfoValueTextView().setText(Loca.getString(R.string.Troops_Rescued_Both,
                    "ownTroopsFreed", moduleRescue.getBody().getOwnTroopsFreed(),
                    "otherTroopsFreed", moduleRescue.getBody().getOtherTroopsFreed(),
                    "ownTroopsSurvived", moduleRescue.getBody().getOwnTroopsSurvived(),
                    "otherTroopsSurvived", moduleRescue.getBody().getOtherTroopsSurvived()));
        }
        else {
            mView.setVisibility(View.GONE);
        }
    }

    private void fillSpyInfo(Report report) {
        ReportModule moduleSpy = null;
        ReportModule moduleTextline = null;

        for (ReportModule module : report.getBody().getModules()) {
            if (module.getName().equals(ReportModuleName.SPY.toString()))
                moduleSpy = module;
            else if(module.getName().equals(ReportModuleName.TEXTLINE.toString()))
                moduleTextline = module;
        }

        // Hiding before the checks means a spy report without a spy module ends hidden.
        mView.setVisibility(View.GONE);

        if (moduleSpy != null) {
            mView.setVisibility(View.VISIBLE);
            // The role is compared as a string against the attacker enum's toString. An attacker
            // sees the textline first, else the all-spies-defeated line, else no box. Any other
            // role always gets one of two lines.
            if (report.getBody().getOwnRole().getAsString().equals(ReportRole.ROLE_ATTACKER.toString())) {
                if (moduleTextline != null) {
                    getGeneralInfoValueTextView().setText(ReportLocaHelper.getLocalizedModuleTextLine(moduleTextline));
                }
                else if (moduleSpy.getBody().getNoSurvivors()) {
                    getGeneralInfoValueTextView().setText(Loca.getString(R.string.Troops_AllSpiesDefeated));
                }
                else {
                    mView.setVisibility(View.GONE);
                }

            }
            else {
                if (moduleSpy.getBody().getNoSurvivors()) {
                    getGeneralInfoValueTextView().setText(Loca.getString(R.string.Troops_AllSpiesDefeated));
                }
                else {
                    getGeneralInfoValueTextView().setText(Loca.getString(R.string.Report_OwnVillageSpied));
                }
            }
        }
    }

    /**
     * Peace reports always show the box. The text comes from the WorlPeace_Content_Type key with
     * the header's peace type as postfix, and the source player's name fills offPlayerName.
     */
    private void fillVisitInfo(Report report) {
        mView.setVisibility(View.VISIBLE);
        SpannableString spannableString = Loca.getSpannableStringWithPostfix("WorlPeace_Content_Type",
                report.getHeader().getPeaceType(),
                "offPlayerName", report.getHeader().getSourcePlayerName());
        getGeneralInfoValueTextView().setText(spannableString);
    }

    /**
     * Looks the view up inside mView on first call and caches it. The cache is never reset, so the
     * holder stays tied to the box it was built with.
     */
    public TextView getGeneralInfoValueTextView() {
        if (mGeneralInfoValue == null)
            mGeneralInfoValue = ButterKnife.findById(mView, R.id.cell_reports_item_body_general_info);
        return mGeneralInfoValue;
    }
}
