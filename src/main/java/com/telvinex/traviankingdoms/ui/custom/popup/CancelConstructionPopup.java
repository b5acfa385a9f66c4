/*
 * Shows a confirmation popup for cancelling one entry of a building queue, and on confirm deletes
 * that entry through QueueHelper and dismisses itself. For an unpaid entry the confirm button is
 * enabled at once and a warning takes the place of the resource table. For a paid entry the button
 * stays disabled until an asynchronous request returns the resources that cancelling gives back,
 * which are written into the first four cells of the info table.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopupCancelConstructionContentBinding;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

public class CancelConstructionPopup extends AbstractPopup {

    private final BuildingQueue buildingQueue;
    private final BuildingQueue.Queues queueEntry;
    /**
     * The same id is passed to getCancelResources, to VillageModelHelper.getVillage and to
     * deleteBuildingQueueItem.
     */
    private final Integer queueId;
    private TravianInfoTable infoTable;
    private RequestButton confirmButton;

    public CancelConstructionPopup(View attachedView,
                                   BuildingQueue buildingQueue,
                                   BuildingQueue.Queues queueEntry,
                                   Integer queueId) {
        super(attachedView);
        this.buildingQueue = buildingQueue;
        this.queueEntry = queueEntry;
        this.queueId = queueId;

        // populateContent reads queueEntry and queueId, so they are assigned before the views are
        // inflated.
        inflateViews();
        setHeaderText(attachedView.getResources().getString(2131886757));
    }

    @Override
    protected void populateContent() {
        PopupCancelConstructionContentBinding binding = PopupCancelConstructionContentBinding.bind(contentView);
        TravianInfoTable infoTable = binding.resourceTable;
        RequestButton confirmButton = binding.requestButton;
        View resourceContainer = binding.resourceContainer;
        View warningContainer = binding.warningContainer;
        TextView warningText = binding.warningTextview;

        this.confirmButton = confirmButton;
        this.infoTable = infoTable;

        // The button starts disabled, and each branch below enables it in its own way: the unpaid
        // branch at once, the paid branch only once the refund request has answered.
        confirmButton.setEnabled(false);

        // An unpaid entry has no refund to look up, so no request is sent and the resource
        // container is hidden.
        if (!QueueHelper.isEntryPaid(queueEntry)) {
            confirmButton.setEnabled(true);
            warningContainer.setVisibility(View.VISIBLE);
            warningText.setText(Loca.getString(2131887491));
            resourceContainer.setVisibility(View.GONE);
        } else {
            warningContainer.setVisibility(View.GONE);
            resourceContainer.setVisibility(View.VISIBLE);

            // The refund is asked for by queueId and the entry's location id, and the answer
            // arrives later on the listener.
            TravianController.getBuildingController().getCancelResources(queueId, queueEntry.getLocationId())
                    .executeAsync(new SimpleRequestListener<Resources>() {
                        @Override
                        public void onResponse(final Resources response) {
                            // A null response leaves the table cells as they were, but the button
                            // below is still enabled so the cancel can go ahead.
                            if (response != null) {
                                ResourceDisplayUtil.displayGainResources(contentView.getContext(),
                                        response,
                                        VillageModelHelper.getVillage(queueId),
                                        infoTable.getCellText(0),
                                        infoTable.getCellText(1),
                                        infoTable.getCellText(2),
                                        infoTable.getCellText(3));
                            }

                            confirmButton.setEnabled(true);
                            // The answer can arrive after the popup is no longer on screen, and
                            // that case is only logged.
                            if (!contentView.isShown()) {
                                TRLog.e("PopupView::" + contentView.isShown());
                            }
                        }
                    });
        }
        // The listener is set in both branches. The paid branch relies on the disabled state to
        // hold back clicks until the refund is shown.
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

    }

    private void onConfirmClick(final View v) {
        // The entry is removed by its own id together with queueId, and then the popup closes
        // itself.
        QueueHelper.deleteBuildingQueueItem(buildingQueue, queueEntry.getId(), queueId);
        dismissAnimated(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_cancel_construction_content;
    }
}
