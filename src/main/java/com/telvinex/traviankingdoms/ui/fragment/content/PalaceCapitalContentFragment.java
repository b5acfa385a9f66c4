/*
 * Shows whether the current village is the capital. For any other village, it offers a button that
 * asks for confirmation and then sends a request to make that village the capital. The village
 * comes from the CURRENT_VILLAGE loader, which is subscribed in onStart, and showCapitalState
 * redraws the views from that cached object. The button stays disabled from the click until the
 * dialog is cancelled or the request fails. onStop unsubscribes the listener and cleans up any
 * request still held.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.MergeCellPalaceCapitalDescriptionBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

import kotlin.Unit;

public class PalaceCapitalContentFragment extends BaseMergeAdapterContentFragment {

    private ContentBoxView contentBox;
    private View nonMainVillageView;
    private TextView nonMainVillageTextView;
    private LinearLayout mainVillageInfoLayout;
    private RequestButton requestButton;
    /**
     * Holds the most recent capital request so that onStop can clean it up; it is not reset after
     * the request finishes.
     */
    private BaseRequest pendingRequest;
    /**
     * This is the last village from the loader. showCapitalState and sendCapitalRequest read it
     * without a null check, so they need at least one CURRENT_VILLAGE load first.
     */
    private Village village;

    @Override
    protected void initContent() {
        MergeCellPalaceCapitalDescriptionBinding headerBinding = MergeCellPalaceCapitalDescriptionBinding.inflate(this.inflater, null, false);
        addView(headerBinding.getRoot());
        contentBox = headerBinding.contentBox;
        mainVillageInfoLayout = headerBinding.descriptionInCapital;
        headerBinding.descriptionInCapitalText.setText(Loca.getSpannableString(2131889777));
        nonMainVillageTextView = headerBinding.otherVillagesDescription;
        nonMainVillageView = headerBinding.changeCapitalContainer;
        requestButton = headerBinding.changeCapitalButton;

        scrollPosition = 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_VILLAGE}, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);

        if(pendingRequest != null) {
            pendingRequest.cleanup();
        }
    }

    private void showCapitalState() {
        // The capital branch hides the change controls and sets the header. The other branch
        // attaches the click listener and enables the button again on every redraw.
        if (village.isMainVillage()) {
            nonMainVillageTextView.setVisibility(View.GONE);
            mainVillageInfoLayout.setVisibility(View.VISIBLE);
            nonMainVillageView.setVisibility(View.GONE);
            contentBox.setHeader(Loca.getString(2131889780));
        } else {
            mainVillageInfoLayout.setVisibility(View.GONE);
            nonMainVillageTextView.setVisibility(View.VISIBLE);
            nonMainVillageView.setVisibility(View.VISIBLE);
            requestButton.setOnClickListener(capitalClickListener);
            requestButton.setEnabled(true);
        }
    }

    private void sendCapitalRequest() {
        // The button was disabled on click. The error path re-enables it and redraws from the cached
        // village field; on success the updated CURRENT_VILLAGE load redraws the view.
        pendingRequest = TravianController.buildingController().makeVillageCapital(village.getVillageId()).executeAsync(new SimpleRequestListener<Unit>() {
            @Override
            public void onErrorResponse(List errorMessages) {
                requestButton.setEnabled(true);
                showCapitalState();
            }

            @Override
            public void onResponse(Unit responseObject) {
                // Because village is the cached object, this redraw only happens if that object
                // already reports being the main village; otherwise the updated loader result does
                // the redraw.
                if (village.isMainVillage()) {
                    showCapitalState();
                }
            }
        });
    }

    private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List list) {
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                // A null or empty result is ignored, which keeps the previous village and view
                // state.
                if (list != null && list.size() > 0) {
                    list = TravianLoaderManager.filterModels(list, Village.class);
                    village = (Village) list.get(0);
                    showCapitalState();
                }
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    private View.OnClickListener capitalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is disabled right away, so further taps cannot open more dialogs or send
            // duplicate requests while the choice is pending.
            requestButton.setEnabled(false);
            final TravianStandardDialog confirmDialog = TravianStandardDialog.newInstance(false);
            confirmDialog.setTitle(Loca.getString(2131889773));
            confirmDialog.setMessage(Loca.getString(2131889781));
            // Cancel enables the button again. Confirm leaves it disabled, and only the request's
            // error path enables it.
            confirmDialog.setFirstButton(Loca.getString(2131889536), view -> onDialogCancel(confirmDialog, view));
            confirmDialog.setSecondButton(Loca.getString(2131892014), view -> this.onDialogConfirm(confirmDialog, view));
            confirmDialog.showIn(getActivity());
        }

        private void onDialogCancel(TravianStandardDialog confirmDialog, View view) {
            requestButton.setEnabled(true);
            confirmDialog.dismiss();
        }

        private void onDialogConfirm(TravianStandardDialog confirmDialog, View view) {
            // Confirm sends the request first and then closes the dialog.
            sendCapitalRequest();
            confirmDialog.dismiss();
        }
    };
}
