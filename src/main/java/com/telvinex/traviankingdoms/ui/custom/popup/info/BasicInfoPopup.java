/*
 * Provides the shared layout and view lookups for info popups. Binding the content yields two
 * tables, a description text, a content box and a requirement queue box. Subclasses first call
 * populateContent through super. They then fill statValue0–5, which are info table cells, and
 * detailValue0–4, which are detail table cells, and add requirement rows to queueContainer.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.PopupContentInfoBinding;
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

/**
 * Base of all information popups, holds basic view constructs like info and detail tables, description text, etc.
 */
public abstract class BasicInfoPopup extends AbstractPopup
{
    /**
     * Both tables stay null until populateContent binds them, so the public setters below must
     * only be called after that has run.
     */
    private TravianInfoTable infoTable;
    private TravianInfoTable detailTable;

    protected ContentBoxView contentBox;
    protected TextView descriptionText;
    protected ContentBoxView queueBox;
    protected LinearLayout queueContainer;

    protected TextView statValue0;
    protected TextView statValue1;
    protected TextView statValue2;
    protected TextView statValue3;
    protected TextView statValue4;
    protected TextView statValue5;

    protected TextView detailValue0;
    protected TextView detailValue1;
    protected TextView detailValue2;
    protected TextView detailValue3;
    protected TextView detailValue4;

    public BasicInfoPopup(View anchorView)
    {
        super(anchorView);
    }

    //region Information view manipulation

    /**
     * Sets the icon id for the specified stats element
     * @param elementIndex Stats element id (0 - 5)
     * @param iconResId res id of the icon drawable
     */
    public void setStatValue(int elementIndex, int iconResId)
    {
        // Despite the method name, only the cell's icon changes here; the value text is set
        // through the statValue fields.
        infoTable.setCellIcon(elementIndex, iconResId);
    }

    /**
     * Works for the information panel only (NOT the detailed one)
     * Toggles visibility of the specified stats box element.
     * @param elementIndex Stats element id (0 - 5)
     * @param visible visibility
     */
    public void setStatVisibility(int elementIndex, boolean visible)
    {
        // Hides or shows a whole cell; for example, CelebratePopup and UnitPopup both hide cell 4.
        infoTable.setCellVisible(elementIndex, visible);
    }
    //endregion

    @Override
    protected int getLayoutId()
    {
        return R.layout.popup_content_info;
    }

    @Override
    protected void populateContent()
    {
        PopupContentInfoBinding views = PopupContentInfoBinding.bind(contentView);
        infoTable = views.resourceTable;
        detailTable = views.valueTable;
        descriptionText = views.descriptionText;
        queueContainer = views.requirementsLayout;
        queueBox = views.troopRequirementsBox;
        contentBox = views.troopPropertiesBox;

        // The cell text views are cached in fields so subclasses can set values directly: indices
        // 0–5 address the info table and 0–4 the detail table.
        statValue0 = infoTable.getCellText(0);
        statValue1 = infoTable.getCellText(1);
        statValue2 = infoTable.getCellText(2);
        statValue3 = infoTable.getCellText(3);
        statValue4 = infoTable.getCellText(4);
        statValue5 = infoTable.getCellText(5);

        // The detail table supplies only five cells, so there is no detailValue5.
        detailValue0 = detailTable.getCellText(0);
        detailValue1 = detailTable.getCellText(1);
        detailValue2 = detailTable.getCellText(2);
        detailValue3 = detailTable.getCellText(3);
        detailValue4 = detailTable.getCellText(4);
    }
}
