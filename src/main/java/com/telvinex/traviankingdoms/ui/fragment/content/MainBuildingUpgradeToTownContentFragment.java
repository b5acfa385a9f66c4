/*
 * Builds a main-building screen with two cells: a field for renaming the village and a panel for
 * upgrading the village to a town, which compares culture points and population with their
 * thresholds. On start the loader manager is asked for the current village. Each load binds the
 * name field, draws the panel, then fetches the culture point balance and draws again when it
 * arrives. The panel draws nothing until both the village and the balance are set. The rename and
 * upgrade requests are sent asynchronously and kept in fields so onStop can clean them up.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetCulturePointBalanceResponse;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

public class MainBuildingUpgradeToTownContentFragment extends BaseMergeAdapterContentFragment {

    private EditText villageNameInput;

    private View foundCityContainer;
    private View requirementsContainer;
    private TextView townInfoView;
    private TextView advantagesView;
    private TextView currentCultureView;
    private TextView currentPopulationView;
    private TextView requiredCultureView;
    private TextView requiredPopulationView;
    private RequestButton foundCityButton;

    /**
     * Replaced on every village load, and the previous request is cleaned up first, so only the
     * latest balance request is left to call back.
     */
    private BaseRequest cultureRequest;
    /**
     * Stays null until the first balance response arrives; renderTownInfo returns without drawing
     * while it is null.
     */
    private GetCulturePointBalanceResponse culturePointBalance;

    /**
     * The upgrade request, and renameRequest the rename request; onStop cleans up both.
     */
    private BaseRequest pendingRequest;

    private BaseRequest renameRequest;

    /**
     * Null until the loader delivers the current village; the rename and render paths rely on it
     * being set.
     */
    private Village village;

    /**
     * Reacts only to CURRENT_VILLAGE results and takes the first model; a null or empty list
     * leaves the village, the fields and the balance as they were.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List models) {
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (models != null && models.size() >0) {
                    village = (Village) models.get(0);

                    bindVillageNameInput();
                    // Draws once here with any balance kept from an earlier load, then again in
                    // the response below with the fresh balance, which is fetched by
                    // VillageModelHelper's current id rather than by this village's id.
                    renderTownInfo();

                    if (cultureRequest != null) {
                        cultureRequest.cleanup();
                    }

                    // Get current CP balance
                    cultureRequest = TravianController.getBuildingController().getCulturePointBalance(VillageModelHelper.getCurrentVillageId()).executeAsync(new SimpleRequestListener<GetCulturePointBalanceResponse>() {
                        @Override
                        public void onResponse(GetCulturePointBalanceResponse response) {
                            culturePointBalance = response;
                            renderTownInfo();
                        }
                    });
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

    /**
     * Adds the rows in a fixed order: spacer, rename cell, found-city cell. Every lookup below
     * expects its id in the layout that was just inflated.
     */
    @Override
    protected void initContent() {
        // Spacer
        addSpacer();

        // Rename village
        View villageNameInputCell = inflater.inflate(R.layout.merge_cell_main_building_rename, null, false);
        addView(villageNameInputCell);
        villageNameInput = (EditText)villageNameInputCell.findViewById(R.id.mainBuilding_villageName);

        // Found City
        View foundCityCell = inflater.inflate(R.layout.merge_cell_main_building_found_city, null, false);
        addView(foundCityCell);
        foundCityContainer = foundCityCell.findViewById(R.id.mainBuilding_foundCityContainer);
        requirementsContainer = foundCityCell.findViewById(R.id.mainBuilding_requirementsContainer);
        townInfoView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_townInfo);
        advantagesView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_buildTownAdvantages);

        currentCultureView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_currentCulturePoints);
        currentPopulationView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_currentPopulation);
        requiredCultureView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_requiredCulturePoints);
        requiredPopulationView = (TextView)foundCityCell.findViewById(R.id.mainBuilding_requiredPopulation);

        foundCityButton = (RequestButton)foundCityCell.findViewById(R.id.mainBuilding_foundCityBtn);
        foundCityButton.setOnClickListener(this::onFoundCityClicked);

        // Letting descendants take focus first allows the EditText inside the list to receive
        // focus and keyboard input.
        expandableListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Focus handling is switched back to the list and cleared before the keyboard is hidden. Any
     * unsent edit is then replaced with the stored village name, so a half-typed name does not
     * carry over.
     */
    @Override
    public void onPauseFragment() {
        expandableListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        expandableListView.clearFocus();

        super.onPauseFragment();

        if (villageNameInput != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(villageNameInput.getWindowToken(), 0);

            if (village != null) villageNameInput.setText(village.getName());
            villageNameInput.clearFocus();
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();

        // Restores the focus mode that initContent set, so the name field can be edited again
        // after a pause.
        expandableListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart and unregistering in onStop limits listener callbacks to the visible
        // period.
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] {TravianLoaderManager.ModelType.CURRENT_VILLAGE}, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);

        if (this.cultureRequest != null) {
            cultureRequest.cleanup();
        }
        if (this.pendingRequest != null) {
            pendingRequest.cleanup();
        }
        if (this.renameRequest != null) {
            renameRequest.cleanup();
        }
    }

    /*
     * Rename Village
     */

    private void bindVillageNameInput() {
        // Moves the cursor to the end of the name. The listeners are set again on every load,
        // replacing the earlier ones.
        if (this.village != null) {
            villageNameInput.setText(village.getName());
            villageNameInput.requestFocus();
            villageNameInput.setSelection(villageNameInput.getText().length());
            villageNameInput.setOnFocusChangeListener(this::onNameFocusChanged);
            villageNameInput.setOnEditorActionListener(this::onNameEditorAction);
        }
    }

    /**
     * Runs on a hardware Enter key or on the IME Done action. It returns false in both cases, so
     * the default editor handling still runs.
     */
    private boolean onNameEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((event!= null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            // Close keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(villageNameInput.getWindowToken(), 0);

            // Clear focus after a short delay
            Handler handler = new Handler();
            // Focus is cleared 250 ms after the keyboard is closed instead of right away.
            handler.postDelayed(() -> clearNameFocus(), 250);

            // Apply new name
            if (!village.getName().equals(villageNameInput.getText().toString())) {
                villageNameInput.setTextColor(getResources().getColor(R.color.default_grey));
                renameRequest = TravianController.getVillageController().updateName(village.getVillageId(), villageNameInput.getText().toString()).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit response) {
                        villageNameInput.setTextColor(getResources().getColor(R.color.font_default));
                    }
                });
            }
        }

        return false;
    }

    private void clearNameFocus() {
        villageNameInput.clearFocus();
    }

    /**
     * Focus gain disables list scrolling and focus loss enables it again, so clearNameFocus and
     * onPauseFragment also turn scrolling back on.
     */
    private void onNameFocusChanged(View view, boolean hasFocus) {
        // Block scrolling while the name is being edited
        expandableListView.setScrollingEnabled(!hasFocus);
    }

    /*
     * Render Found City / Town info
     */

    private void renderTownInfo() {
        // Needs both the balance and the village. A town sees the info text; a village sees the
        // requirements block and the button.
        if (culturePointBalance != null) {
            if (village != null) {
                townInfoView.setVisibility(this.village.isTown() ? View.VISIBLE : View.GONE);
                requirementsContainer.setVisibility(this.village.isTown() ? View.GONE : View.VISIBLE);

                HashMap advantageValues = new HashMap();

                // Whether the village is the main one comes from VillageModelHelper.getVillage(),
                // not from the village field, and this choice sets the culture bonus shown.
                TravianConstants.TownConfiguration.Property prop = VillageModelHelper.getVillage().isMainVillage() ? TravianConstants.TownConfiguration.Property.TOWN_ADDITIONAL_CULTURE_PRODUCTION_MAIN : TravianConstants.TownConfiguration.Property.TOWN_ADDITIONAL_CULTURE_PRODUCTION;
                advantageValues.put("bonusCulturePoints", TravianConstants.townConfig.getValue(prop));
                advantageValues.put("bonusPopulation", TravianConstants.townConfig.getValue(TravianConstants.TownConfiguration.Property.TOWN_ADDITIONAL_POPULATION));
                advantageValues.put("bonusAcceptance", TravianConstants.townConfig.getValue(TravianConstants.TownConfiguration.Property.ACCEPTANCE_MAX_FOR_TOWN));

                // The three map keys fill the matching placeholders of the localized advantages
                // text.
                advantagesView.setText(Loca.getSpannableString(R.string.kingdoms_building_town_buildtownadvantages, advantageValues));

                if (!village.isTown()) {
                    // Show button for villages that are not towns yet
                    foundCityButton.setVisibility(View.VISIBLE);

                    int greyColor = getResources().getColor(R.color.font_default);
                    int redColor = getResources().getColor(R.color.font_red_negative);

                    int currentCP = culturePointBalance.getCurrentCP();
                    int nextThreshold = culturePointBalance.getNeededCP();

                    // Worked case: 1200 current CP against 1500 needed makes this false and the CP
                    // value red. A population of 620 against a minimum of 500 passes its own check
                    // but cannot make the result true again.
                    boolean condition = currentCP >= nextThreshold;
                    boolean hasPopulationRequirement = true;

                    currentCultureView.setText(TravianNumberFormat.Format_1.format(currentCP));
                    currentCultureView.setTextColor(currentCP < nextThreshold ? redColor : greyColor);

                    requiredCultureView.setText(TravianNumberFormat.Format_1.format(nextThreshold));

                    Integer minPop = TravianConstants.townConfig.getValue(TravianConstants.TownConfiguration.Property.TOWN_REQUIREMENT_FOR_POPULATION);
                    if (minPop != null) {
                        long currentPop = village.getPopulation();

                        currentPopulationView.setText(TravianNumberFormat.Format_1.format(currentPop));
                        currentPopulationView.setTextColor(currentPop < minPop ? redColor : greyColor);

                        requiredPopulationView.setText(TravianNumberFormat.Format_1.format(minPop));
                        condition = condition && currentPop >= minPop;
                    } else {
                        // Without a configured population minimum the button stays disabled and
                        // the whole found-city container is hidden.
                        hasPopulationRequirement = false;
                        condition = false;
                    }

                    foundCityButton.setEnabled(condition);

                    // The container's visibility depends only on whether a population minimum
                    // exists, not on whether the requirements are met.
                    foundCityContainer.setVisibility(hasPopulationRequirement ? View.VISIBLE : View.GONE);
                } else {
                    // Hide for towns
                    foundCityButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /*
     * Request to upgrade to town
     */

    private void onFoundCityClicked(View view) {
        requestUpgradeToTown();
    }

    /**
     * On success the panel is drawn again using the village and balance already held. Neither is
     * reloaded here, so the town state shown depends on what those fields contain.
     */
    private void requestUpgradeToTown() {
        pendingRequest = TravianController.getVillageController().upgradeToTown(VillageModelHelper.getCurrentVillageId()).executeAsync(new SimpleRequestListener<Unit>() {
            @Override
            public void onResponse(Unit response) {
                renderTownInfo();
            }
        });
    }
}
