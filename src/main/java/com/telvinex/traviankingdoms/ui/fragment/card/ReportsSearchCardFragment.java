/*
 * Shows search results through the shared reports card, set up by fragment arguments: an optional
 * JSON filter, a map cell id and optional map details for that cell. The filter is applied before
 * the shared fill. After the fill, the card limits results to attack and spy report types unless
 * the cell holds a village with an owner.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsSearchCardFragment extends BaseReportsCardFragment {

    /**
     * Keys read from getArguments(), which must be non-null when fillMergeAdapter runs.
     */
    public static final String EXTRA_CELLID = "EXTRA_CELLID";
    public static final String EXTRA_DETAIL = "EXTRA_DETAILS";
    public static final String EXTRA_FILTER = "EXTRA_FILTER";

    private static final int ALLIANCE_LOADER_ID = 0;

    private ModelLoader<Alliance> mAllianceLoader;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("search reports card");
    }

    @Override
    protected boolean shallReloadMaxCount() {
        return false;
    }

    //*******************************************************************************************
    // BaseMergeAdapterCardFragment overrides
    //*******************************************************************************************

    @Override
    protected void fillMergeAdapter() {
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.SEARCH);

        if (getArguments().containsKey(EXTRA_FILTER)) {
            JSONObject filter;
            try {
                // Text that is not a valid JSON object throws JSONException, and the card then
                // runs without the extra filter.
                filter = new JSONObject(getArguments().getString(EXTRA_FILTER, ""));
                setReportsAdditionalFilter(filter);
            } catch (JSONException e) {
                // an invalid filter is ignored
            }

        }

        super.fillMergeAdapter();

        // Bundle.getLong returns 0 when the key is missing; intValue() later keeps only the low 32
        // bits of the id.
        Long cellId = getArguments().getLong(EXTRA_CELLID);

        if (getArguments().containsKey(EXTRA_DETAIL)) {

            MapDetails mapDetails = (MapDetails) getArguments().getSerializable(EXTRA_DETAIL);
            // For example, details with a village, player id 5 and a nonzero map owner for the
            // cell return here. A player id of -1, no village, or owner 0 falls through to the
            // type filter.
            if (mapDetails != null &&
                    mapDetails.getHasVillage() &&
                    mapDetails.getPlayerId() >= 0 &&
                    KingdomsMapBridge.getCellOwner(cellId.intValue()) != 0) {
                // owned village cells keep the default report filter
                return;
            }
        }

        // Reached when no details were passed or any check above failed. It limits the card to the
        // three attacker outcomes and the three spy outcomes listed below.
        ArrayList<NotificationType> notificationTypes = new ArrayList<>();
        notificationTypes.add(NotificationType.REPORT_ATTACKER_LOST);
        notificationTypes.add(NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES);
        notificationTypes.add(NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES);
        notificationTypes.add(NotificationType.REPORT_SPY_SUCCESS_UNDETECTED);
        notificationTypes.add(NotificationType.REPORT_SPY_SUCCESS_DETECTED);
        notificationTypes.add(NotificationType.REPORT_SPY_FAILURE);
        setNotificationReports(notificationTypes, true);
    }
}
