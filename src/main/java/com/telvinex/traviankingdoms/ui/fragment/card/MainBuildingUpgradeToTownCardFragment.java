/*
 * Shows the main-building card that lets the player rename the current village and, while it is
 * not yet a town, upgrade it to one. startDataLoading subscribes to the current-village model.
 * Each load stores the village, fills the rename field and the upgrade section, then asks the
 * server for the culture-point balance, whose answer renders the upgrade section again. The
 * upgrade section is only drawn once both the village and the balance are known. The found-city
 * button and a confirmed new name each send a request, and stopDataLoading unsubscribes and cleans
 * up all three request fields.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.connection.controllers.village.VillageController;
import com.telvinex.traviankingdoms.connection.controllers.village.VillageRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingCulturePointBalance;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainBuildingUpgradeToTownCardFragment extends BaseMergeAdapterCardFragment
{

    /**
     * Current village from the last loader result; it stays null until the first load, and both
     * render methods check it before touching any view.
     */
    private Village                  mVillage;

    /**
     * Pending culture-point balance request; each village load cleans up the previous one before
     * replacing it.
     */
    private BuildingRequest          mCulturePointRequest;

    /**
     * Latest balance from the server; renderTownUpgradeContainer does nothing while this is null.
     */
    private BuildingCulturePointBalance mBuildingCulturePointBalance;

    private VillageRequest mVillageRequest;

    private VillageRequest mVillageNameRequest;

    private TextView                 mTownInfoTextView;

    private EditText                 mVillageNameTextView;

    private View                     mFoundCityView;

    private View                     mRequirementsView;

    private TextView                 mBuildingTownAdvantages;

    private TextView                 mCurrentCulturePointsTextView;

    private TextView                 mCurrentPopulationTextView;

    private TextView                 mRequiredCulturePointsTextView;

    private TextView                 mRequiredPopulationTextView;

    private RequestButton            mFoundCityButton;

    private TextView                 mCurrentCropProductionTextView;

    private TextView                 mRequiredCropProductionTextView;

    boolean mClearEditTextFocus = false;




    TravianLoaderManager.TravianLoaderListener mDataModelListener =new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
            // Only a non-empty CURRENT_VILLAGE result is used, and its first element is taken as
            // the village; other model types and empty or null lists are ignored.
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE && data != null && data.size() > 0) {

                mVillage = (Village)data.get(0);

                // On the first load the upgrade render below is skipped because no balance exists
                // yet. On later loads it redraws with the previous balance until the new one
                // arrives.
                renderTownRenameContainer();
                renderTownUpgradeContainer();

                // Cleaning up the earlier request keeps at most one balance request held by this
                // card when the village reloads.
                if(mCulturePointRequest!= null){
                    mCulturePointRequest.cleanup();
                }

                mCulturePointRequest = new BuildingController().getCulturePointBalance((long) VillageModelHelper.getCurrentVillageId(), new SimpleRequestListener<BuildingCulturePointBalance>(){
                    @Override
                    public void onResponse(BaseRequest request, BuildingCulturePointBalance response) {
                        mBuildingCulturePointBalance = response;

                        renderTownUpgradeContainer();
                    }
                });
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    @Override
    protected void setContentDescription(){
        getView().setContentDescription("upgrade to town card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void fillMergeAdapter()
    {
        // Builds the card list as a spacer, the rename cell, then the found-city cell. The render
        // methods rely on the view fields bound here, so this must run before any data is
        // rendered.
        addSpacer();

        View view = mInflater.inflate(R.layout.merge_cell_main_building_rename, null, false);
        addView(view);

        mVillageNameTextView = ButterKnife.findById(view, R.id.mainBuilding_villageName);

        // The found-city cell holds the requirements block, the town info text and the button, so
        // all upgrade views are looked up in this one view.
        view = mInflater.inflate(R.layout.merge_cell_main_building_found_city, null, false);
        addView(view);

        mFoundCityView = ButterKnife.findById(view, R.id.mainBuilding_foundCityContainer);

        mRequirementsView = ButterKnife.findById(view, R.id.mainBuilding_requirementsContainer);

        mTownInfoTextView                = ButterKnife.findById(view, R.id.mainBuilding_townInfo);
        mBuildingTownAdvantages          = ButterKnife.findById(view, R.id.mainBuilding_buildTownAdvantages);
        mCurrentCulturePointsTextView    = ButterKnife.findById(view, R.id.mainBuilding_currentCulturePoints);
        mCurrentPopulationTextView       = ButterKnife.findById(view, R.id.mainBuilding_currentPopulation);
        mRequiredCulturePointsTextView   = ButterKnife.findById(view, R.id.mainBuilding_requiredCulturePoints);
        mRequiredPopulationTextView      = ButterKnife.findById(view, R.id.mainBuilding_requiredPopulation);
        mFoundCityButton                 = ButterKnife.findById(view, R.id.mainBuilding_foundCityBtn);

        mFoundCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foundCity();
            }

        });

        // Lets the list's children, including the name field, take focus.
        mContentList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
    @Override
    protected void startDataLoading(){

        // Data arrives through mDataModelListener, which the loader manager calls for the
        // current-village model.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_VILLAGE}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading(){

        // Unregistering first means no further village load can create a new balance request after
        // the cleanup below.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        if(mCulturePointRequest != null){
            mCulturePointRequest.cleanup();
        }
        if(mVillageRequest != null){
            mVillageRequest.cleanup();
        }
        if(mVillageNameRequest != null){
            mVillageNameRequest.cleanup();
        }

    }

    @Override
    public void onCardActivated(boolean animated)
    {
        super.onCardActivated(animated);

            mContentList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);


    }

    @Override
    public void onCardDeactivated()
    {
        // Switching the list to take focus before its children, then clearing focus, keeps the
        // list from handing focus back to the name field.
        mContentList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mContentList.clearFocus();
        super.onCardDeactivated();
        if (mVillageNameTextView != null)
        {
            // Hides the keyboard and puts the stored village name back into the field, so an edit
            // that was not confirmed is dropped when the card is left.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mVillageNameTextView.getWindowToken(), 0);
            if(mVillage != null) {
                mVillageNameTextView.setText(mVillage.getName());
            }
            mVillageNameTextView.clearFocus();
        }
    }

    // ------------------------------------- Private Methods -------------------------------------------------------------------------------------------------------

    private void foundCity()
    {
        // mVillageRequest holds the upgrade request, and mVillageNameRequest the rename request.
        // stopDataLoading cleans up both.
        mVillageRequest = new VillageController().upgradeToTown((long) VillageModelHelper.getCurrentVillageId(), new RequestListener(){
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response) {
                // On success the upgrade section is redrawn from the stored village and balance;
                // an error response leaves the view as it is.
                renderTownUpgradeContainer();
            }

            @Override
            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

            }
        }
        );
    }


    /**
     * Fills the name field, focuses it with the cursor after the last character, and attaches the
     * focus and editor listeners. It runs on every village load, so the listeners are replaced
     * each time.
     */
    private void renderTownRenameContainer()
    {
        if (mVillage != null)
        {
            mVillageNameTextView.setText(mVillage.getName());

            mVillageNameTextView.requestFocus();
            mVillageNameTextView.setSelection(mVillageNameTextView.getText().length());

            mVillageNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                // The list cannot scroll while the name field has focus, and scrolling is enabled
                // again when the field loses focus.
                mContentList.setScrollingEnabled(!hasFocus);
                }
            });


            mVillageNameTextView.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    // Reacts to a hardware Enter key or the keyboard's Done action. Returning
                    // false at the end lets the default editor handling run as well.
                    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE))
                    {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mVillageNameTextView.getWindowToken(), 0);

                        // Focus is cleared 250 ms after the keyboard hide is requested rather than
                        // at once.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mVillageNameTextView.clearFocus();
                            }
                        }, 250);

                        // A rename request is sent only when the text differs from the stored
                        // name; typing the same name again sends nothing.
                        if (!mVillage.getName().equals(mVillageNameTextView.getText().toString()))
                        {
                            // Grey text marks the name as pending. The default font colour returns
                            // only on a successful response, so a failed rename stays grey.
                            mVillageNameTextView.setTextColor(getResources().getColor(R.color.default_grey));
                            mVillageNameRequest= new VillageController().updateName((long) mVillage.getVillageId(), mVillageNameTextView.getText().toString(), new RequestListener(){
                                @Override
                                public void onResponse(BaseRequest request, _ResponseBase response) {
                                    mVillageNameTextView.setTextColor(getResources().getColor(R.color.font_default));
                                }

                                @Override
                                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                                }
                            });
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void renderTownUpgradeContainer()
    {
        // Both the village and the balance are needed; while either is null, the section keeps its
        // previous state.
        if (mBuildingCulturePointBalance != null && mVillage != null)
        {
            // A town shows its info text, and a non-town shows the requirements block instead.
            mTownInfoTextView.setVisibility(mVillage.isTown() ? View.VISIBLE : View.GONE);
            mRequirementsView.setVisibility(mVillage.isTown() ? View.GONE : View.VISIBLE);

            // These fixed values fill the named placeholders of the localized advantages text.
            Map<String, Integer> list = new HashMap<>();
            list.put("bonusCulturePoints", 500);
            list.put("bonusPopulation", 500);
            list.put("bonusAcceptance", 200);

            mBuildingTownAdvantages.setText(Loca.getSpannableString(R.string.Building_Town_AdvantagesList, list));

            if (!mVillage.isTown())
            {
                mFoundCityButton.setVisibility(View.VISIBLE);

                // CP
                int colorDefault = getResources().getColor(R.color.font_default);
                int colorRed     = getResources().getColor(R.color.font_red_negative);

                // A missing CP value counts as 0. For example, current null and needed 2000 gives
                // 0 < 2000, so the current value is shown in red and reqCP is false.
                int currentCultyPoints
                        = mBuildingCulturePointBalance.getCurrentCP() != null ? mBuildingCulturePointBalance.getCurrentCP() : 0;

                int requiredCultyPoints
                        = mBuildingCulturePointBalance.getNeededCP() != null ? mBuildingCulturePointBalance.getNeededCP() : 0;

                boolean reqCP  = currentCultyPoints >= requiredCultyPoints;
                // without a population requirement the town cannot be founded
                boolean reqPop = false;

                mCurrentCulturePointsTextView.setText(TravianNumberFormat.Format_1.format(currentCultyPoints));
                mCurrentCulturePointsTextView.setTextColor(currentCultyPoints < requiredCultyPoints ? colorRed : colorDefault);
                mRequiredCulturePointsTextView.setText(TravianNumberFormat.Format_1.format(requiredCultyPoints));

                // POP
                Integer minimumPopulation = TravianConstants.townConfig.getValue(TravianConstants.TownConfiguration.Property.TOWN_REQUIREMENT_FOR_POPULATION);

                // With no configured minimum, the population fields are left unchanged and reqPop
                // stays false. The button is then disabled and the whole found-city view is hidden
                // below.
                if (minimumPopulation != null)
                {
                    long currentInhabitants = mVillage.getPopulation();

                    mCurrentPopulationTextView.setText(TravianNumberFormat.Format_1.format(currentInhabitants));
                    mCurrentPopulationTextView.setTextColor(currentInhabitants < minimumPopulation ? colorRed : colorDefault);
                    mRequiredPopulationTextView.setText(TravianNumberFormat.Format_1.format(minimumPopulation));

                    // For example, a population of 480 against a minimum of 500 is shown in red
                    // and leaves reqPop false.
                    reqPop = currentInhabitants >= minimumPopulation;
                }

                // The button is enabled only when both the culture points and the population reach
                // their required values.
                mFoundCityButton.setEnabled(reqCP && reqPop);
                mFoundCityView.setVisibility(minimumPopulation != null ? View.VISIBLE : View.GONE);
            }
            else
            {
                // Once the village is a town the button is hidden; this branch leaves the
                // found-city view's visibility as it was.
                mFoundCityButton.setVisibility(View.GONE);
            }
        }
    }
}
