/*
 * Shows the capital section of the palace card for the current village: a capital description when
 * the village is the capital, otherwise a description for other villages plus a button that makes
 * it the capital. The village comes from a TravianLoaderManager listener on CURRENT_VILLAGE, which
 * stores it and calls displayData. The button asks for confirmation in a dialog before sending the
 * make-capital request. It stays disabled from the first tap until No is pressed or the request's
 * answer renders the card again.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class PalaceCapitalCardFragment extends BaseMergeAdapterCardFragment
{
    /* Members
    /**************************************************************************************************/
    private ContentBoxView mDescriptionBox;
    private LinearLayout mCapitalDescription;
    private TextView mCapitalDescriptionDescription2;
    private TextView mOtherVillagesDescription;
    private View mChangeVillageContainer;
    private RequestButton mChangeVillageButton;
    private Village mVillage;

    /**
     * Written with its full name because BaseRequest from connection.base is also imported; this
     * holds what executeAsync returns, kept for cleanup in stopDataLoading.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mBuildingRequest;

    /**************************************************************************************************/

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("palace capital card");
    }

    @Override
    protected void fillMergeAdapter()
    {
        // A spacer comes first, then the description cell; mSelectedRowNr below is set to 1 to
        // match the cell's place after the spacer.
        addSpacer();

        View view = mInflater.inflate(R.layout.merge_cell_palace_capital_description, null, false);
        addView(view);
        mDescriptionBox = (ContentBoxView)view.findViewById(R.id.cell_palace_capital_description_box);
        mCapitalDescription = (LinearLayout)view.findViewById(R.id.cell_palace_capital_description_description_in_capital);
        mCapitalDescriptionDescription2 = (TextView)view.findViewById(R.id.cell_palace_capital_description_description_in_capital_description_2);
        // Set once here because this text does not depend on the village.
        mCapitalDescriptionDescription2.setText(Loca.getSpannableString(R.string.Palace_CapitalDescription2));
        mOtherVillagesDescription = (TextView)view.findViewById(R.id.cell_palace_capital_description_description_other_villages);
        mChangeVillageContainer = view.findViewById(R.id.cell_palace_capital_changeCapital_container);
        mChangeVillageButton = (RequestButton)view.findViewById(R.id.cell_palace_capital_changeCapital_button);

        mSelectedRowNr = 1;
    }

    @Override
    protected void startDataLoading()
    {
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                },
                mDataModelListener
        );
    }

    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        if (mBuildingRequest != null)
        {
            mBuildingRequest.cleanup();
        }
    }

    /* Private Methods
    /**************************************************************************************************/

    private void displayData()
    {
        // Requires mVillage to be set; it is called only from the loader listener after storing a
        // village and from the request callbacks, which can only follow a tap on the button this
        // method shows.
        if (mVillage.isMainVillage())
        {
            mOtherVillagesDescription.setVisibility(View.GONE);
            mCapitalDescription.setVisibility(View.VISIBLE);
            mChangeVillageContainer.setVisibility(View.GONE);

            // The header is set only for the capital; the other branch keeps whatever header the
            // box already has.
            mDescriptionBox.setHeader(Loca.getString(R.string.Palace_CapitalDescriptionTitle));
        }
        else
        {
            mCapitalDescription.setVisibility(View.GONE);
            mOtherVillagesDescription.setVisibility(View.VISIBLE);
            mChangeVillageContainer.setVisibility(View.VISIBLE);

            // Enables the button on every render of a non-capital village, which also restores it
            // after a request answers.
            mChangeVillageButton.setOnClickListener(mOnButtonClickListener);
            mChangeVillageButton.setEnabled(true);
        }
    }

    private void changeCapitalVillage()
    {
        // Sends the request for the village stored at this moment; both callbacks render from
        // mVillage, which changes only when the loader delivers a new CURRENT_VILLAGE.
        mBuildingRequest = TravianController.getBuildingController().makeVillageCapital(
                mVillage.getVillageId()).executeAsync(
                new SimpleRequestListener<kotlin.Unit>()
                {
                    @Override
                    public void onResponse(kotlin.Unit genericResponse)
                    {
                        displayData();
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors)
                    {
                        // Enabled explicitly on error; displayData would also do this for a
                        // non-capital village, but not for a capital.
                        mChangeVillageButton.setEnabled(true);
                        displayData();
                    }
                }
        );
    }

    /* Listener
    /**************************************************************************************************/
    private View.OnClickListener mOnButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Disabled at once so more taps cannot open more dialogs; No, a request answer or the
            // next non-capital render enables it again.
            mChangeVillageButton.setEnabled(false);

            final TravianStandardDialog popup = TravianStandardDialog.newInstance(false);
            popup.setTitle(Loca.getString(R.string.Palace_CapitalChange));
            popup.setMessage(Loca.getString(R.string.Palace_ChangeCapital_PopUp_description));

            popup.setFirstButton(Loca.getString(R.string.No), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mChangeVillageButton.setEnabled(true);
                    popup.dismiss();
                }
            });

            popup.setSecondButton(Loca.getString(R.string.Yes), new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Yes starts the request and closes the dialog, leaving the button disabled
                    // until the request answers.
                    changeCapitalVillage();
                    popup.dismiss();
                }
            });

            popup.showIn(getActivity());
        }
    };

    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data)
        {
            // Only the first village of a non-empty result is used; empty or null data keeps the
            // previous village and the current display.
            if (modelType == TravianLoaderManager.ModelType.CURRENT_VILLAGE)
            {
                if (data != null && data.size() > 0)
                {
                    List<Village> villageData = TravianLoaderManager.filterModels(data, Village.class);
                    mVillage = villageData.get(0);
                    displayData();
                }
            }
        }

        @Override
        public void onLoaderReset()
        {
        }

        @Override
        public void onAllLoadersFinished()
        {
        }
    };
}
