/*
 * A troop-sending card: the player picks a target village, sets unit counts through a slider
 * overlay on a grid, chooses a mission and its options, and sends. Choosing a target, from
 * arguments, the search view or its dialog, goes through setSelectedSearchResult. That clears the
 * old target state and starts checkTarget, a server request whose TroopsCheckTarget response is
 * stored in mCheckTargetResponse. The labels, travel duration, catapult target lists and send
 * button state are all read from that response. Slider changes and mission changes write into the
 * adapters and can start a new check. The send button is gated by both the adapter state and
 * isExecuteEnabled: a failed check or a send turns the flag off, and a successful check turns it
 * on.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.TroopsCheckTarget;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SendTroopsStep;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsCatapultAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsMissonAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsSpyOptionAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendTroopsOverlayFragment;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all four spinner adapters (mission, spy option and both catapult
 * lists), so onItemClick tells them apart by adapter identity.
 */
public class SendTroopsCardFragment extends BaseContentCardFragment implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener {
    /**
     * Loader id for the target player's data. refreshPlayerInfo destroys it before
     * re-initialising, and stopDataLoading destroys it.
     */
    private final int PLAYER_LOADER_ID = 0;

    /**
     * Grid of the player's units. A grid position is zero-based, and the unit type sent to the
     * adapter is that position plus one.
     */
    @BindView(R.id.ca_sendtroops_gridview)
    protected ExpandGridView mTroopsGridView;
    /**
     * Slider overlay for the unit picked in the grid. It is created in onInflateView before any
     * target is set, because setSelectedSearchResult writes its message.
     */
    protected SendTroopsOverlayFragment mOverlay;

    /**
     * Holds the available units and the selected count per unit type. The send map, the duration
     * lookup and the button rules all read their counts from it.
     */
    public SendTroopsAdapter mSendTroopsAdapter;
    private SendTroopsMissonAdapter mSendTroopsMissonAdapter;
    private SendTroopsSpyOptionAdapter mSendTroopsSpyOptionAdapter;
    /**
     * The first catapult list is built with false and the second with true. Only the second offers
     * a NONE entry, which onItemClick shows as "None".
     */
    private SendTroopsCatapultAdapter mSendTroopsCatapult1Adapter;
    private SendTroopsCatapultAdapter mSendTroopsCatapult2Adapter;

    @BindView(R.id.mv_mission_spinner)
    public AbstractTravianSpinner mAbstractMissonSpinner;

    /**
     * Title and icon of the mission spinner's own cell view. They are looked up by hand in
     * onInflateView, not bound, because that cell is inflated separately.
     */
    TextView mMissionSpinnerTitel;

    ImageView mMissionSpinnerIcon;

    @BindView(R.id.mv_spyoption_spinner)
    TravianSpinner mAbstractSpyOptionSpinner;

    @BindView(R.id.mv_spyoption_spinnerTitle)
    TextView mSpySpinnerTitle;

    @BindView(R.id.ca_sendtroops_catapult_spinner_1) TravianSpinner mAbstractCatapult1Spinner;

    @BindView(R.id.ca_sendtroops_catapult_spinnerTitle_1) TextView mCatapultSpinner1Titel;

    @BindView(R.id.ca_sendtroops_catapult_spinner_2) TravianSpinner mAbstractCatapult2Spinner;

    @BindView(R.id.ca_sendtroops_catapult_spinnerTitle_2) TextView mCatapultSpinner2Titel;

    @BindView(R.id.ca_sendtroops_send_btn)
    public RequestButton mSendTroopsBtn;

    @BindView(R.id.ca_sendtroops_redeployhero_switch_layout) ViewGroup mRedeployHeroLayout;

    @BindView(R.id.ca_sendtroops_redeployhero_switch)
    Switch mRedeployHeroSwitch;

    @BindView(R.id.mv_spyoption_Layout) ViewGroup mSpyOptionLayout;

    @BindView(R.id.gridLayout) GridLayout mTargetInformation;

    @BindView(R.id.mv_catapults_Layout) ViewGroup mCatapultLayout;

    @BindView(R.id.ca_sendtroops_search_view)
    public AutocompleteSearchView mAutocompleteSearchView;

    @BindView(R.id.ca_sendtroops_infoTextView) CountdownTextView mErrorTextView;

    @BindView(R.id.ca_sendtroops_duration_textView) KeyValueView mDurationTextView;

    @BindView(R.id.ca_sendtroops_playername_textView) KeyValueView mPlayerNameTextView;

    @BindView(R.id.ca_sendtroops_kingdomname_textView) KeyValueView mKingdomNameTextView;

    @BindView(R.id.ca_sendtroops_villagename_textView) KeyValueView mVillageNameTextView;

    /**
     * Argument keys for an initial target: a serialized Village under EXTRA_VILLAGE takes
     * precedence, and a Coordinate under EXTRA_COORDS is used only when no village is given.
     */
    public static final String EXTRA_VILLAGE = "EXTRA_VILLAGE";
    public static final String EXTRA_COORDS =  "EXTRA_COORDS";

    /**
     * Village id sent with the last target check. The slider listener compares it with the current
     * target to decide whether catapult lists can be rebuilt from the stored response. It starts
     * at 0 in onInflateView.
     */
    private Long mLastCheckedVillage;

    /**
     * Kept so stopDataLoading can unregister the same listener instance that startDataLoading
     * registered.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener;

    // Iinitial target search
    private boolean mSearchResultIsInitial = false;

    /**
     * Destination read by sendTroops. It is always set together with mSearchResult, to the same
     * object.
     */
    private AutocompleteSearchResult mTroopsDestination;
    /**
     * Last successful check-target response. It is nulled whenever a new target is chosen, and a
     * failed check leaves whatever was stored before.
     */
    private TroopsCheckTarget mCheckTargetResponse;

    /**
     * Pending requests kept only so stopDataLoading can call cleanup on them.
     */
    private TroopsRequest mTargetRequest;
    private TroopsRequest mTroopsRequest;

    /**
     * Current target, or null when none is chosen. Many steps re-run checkTarget with it, and the
     * send button needs it to be non-null.
     */
    private AutocompleteSearchResult mSearchResult;

    /**
     * Grid cell of the unit being edited, used to scroll that cell back into view after slider
     * changes. It is reset to null when the cell is tapped again.
     */
    private View mSelectedView;

    /**
     * Extra gate on the send button, on top of the selection rules. A send or a failed check sets
     * it to false, and only a successful check response sets it back to true.
     */
    private boolean isExecuteEnabled = true;

    /**
     * The card does not start loading its data just because the card stack expands.
     */
    public SendTroopsCardFragment() {
        setLoadDataOnCardStackExpanded(false);
    }

    /**
     * Returns the last successful check response, or null before any check has succeeded for the
     * current target.
     */
    public TroopsCheckTarget getTarget() {
        return mCheckTargetResponse;
    }

    public SendTroopsOverlayFragment getOverlay() {
        return mOverlay;
    }

    /**
     * Builds a new map with putAll from the adapter's selection, so changes to the returned map do
     * not change the selected counts.
     */
    public Collections.IntIntMap getUnitsToSend() {
        Collections.IntIntMap units = new Collections.IntIntMap();
        units.putAll(mSendTroopsAdapter.getSelected());
        return units;
    }

    /**
     * Same copying as getUnitsToSend, but for the counts of units available to send.
     */
    public Collections.IntIntMap getUnits() {
        Collections.IntIntMap units = new Collections.IntIntMap();
        units.putAll(mSendTroopsAdapter.getUnits());
        return units;
    }

    /**
     * The mission adapter names the movements with the current MovementType, the old request
     * layer's troops controller, which this card asks, with its own.
     */
    private static TroopsController.MovementType toMovementType(com.telvinex.traviankingdoms.model.enums.MovementType type) {
        // Matches by numeric type code against each TroopsController constant. A null type or a
        // code with no match gives UNKNOWN, which checkTarget treats as "no mission".
        if (type != null) {
            for (TroopsController.MovementType movementType : TroopsController.MovementType.values()) {
                if (movementType.type == type.getType()) {
                    return movementType;
                }
            }
        }
        return TroopsController.MovementType.UNKNOWN;
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("send troops card");
    }

    /**
     * Builds all views and adapters, sets their initial empty or disabled state, then applies an
     * initial target from the arguments if one is given.
     */
    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container and returns container, so the
        // bindings below search inside the container.
        final View mView = inflater.inflate(R.layout.fr_ca_send_troops, container);
        ButterKnife.bind(this, mView);

        // A 0 start value means the first catapult slider change cannot match a real target id, so
        // it runs a full check.
        mLastCheckedVillage = 0l;

        mAutocompleteSearchView = (AutocompleteSearchView) ButterKnife.findById(mView, R.id.ca_sendtroops_search_view);
        // The text field is not typed into directly; tapping the search widget opens the dialog
        // set up below.
        mAutocompleteSearchView.setSearchEditTextEditable(false);
        mAutocompleteSearchView.setActivity(getActivity());
        mAutocompleteSearchView.setNumberSearchVisible(false);
        mAutocompleteSearchView.setStringSearchHint(Loca.getString(R.string.Search_Village));
        mAutocompleteSearchView.setOnAutocompleteSearchListener(mAutocompleteSearchViewCallback);

        // The dialog offers village and coordinate search and reports its pick through
        // mAutocompleteSearchViewCallback, the same path as the inline search view.
        ButterKnife.findById(mAutocompleteSearchView, R.id.wg_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompletionDialog autoCompletionDialog = new AutoCompletionDialog(getActivity(), mAutocompleteSearchViewCallback);

                AutocompleteSearchView.AutocompleteEnumFlag stringSearchOption = new AutocompleteSearchView.AutocompleteEnumFlag();
                stringSearchOption.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
                stringSearchOption.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);

                autoCompletionDialog.setHeaderText(Loca.getString(R.string.Society_Target));
                autoCompletionDialog.setFilterFlags(stringSearchOption);
                autoCompletionDialog.setSearchHint(mAutocompleteSearchView.getSearchHint());

                autoCompletionDialog.show();
            }
        });

        // Created here, before the arguments are handled, because setSelectedSearchResult and
        // selectUnitView both use mOverlay.
        addOverlayFragment(mOverlay = new SendTroopsOverlayFragment());

        // Starts with an empty list; the CURRENT_TROOPS_LOCAL loader listener fills it with
        // troops.
        mSendTroopsAdapter = new SendTroopsAdapter(getActivity(), new ArrayList<>());
        mTroopsGridView.setAdapter(mSendTroopsAdapter);
        mTroopsGridView.setExpanded(true);
        mTroopsGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mTroopsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping the selected cell again closes the overlay and clears the selection; tapping
            // another cell opens the overlay for that unit.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (mSendTroopsAdapter.getSelectedPosition() == position) {
                    setShowOverlays(false);

                    // Setting -1 here carries into setSelectedPosition below and skips the scroll
                    // step.
                    position = -1; // reset selection
                    mSelectedView = null;

                    // A check runs only if some units remain selected, so that warnings and
                    // durations match the final selection. A null target goes to checkTarget's
                    // no-request branch.
                    if (mSendTroopsAdapter.getTotalSelected() > 0) {
                        checkTarget(mSearchResult);
                    }
                } else {
                    // Turns the zero-based grid position into a unit type: tapping the first cell,
                    // position 0, edits unit type 1 and shows unit 1's available total on the
                    // slider.
                    selectUnitView(view, position + 1, mSendTroopsAdapter.getUnitTotal(position + 1));
                    mSelectedView = view;
                }

                mSendTroopsAdapter.setSelectedPosition(position);
                mSendTroopsAdapter.notifyDataSetChanged();

                if (position >= 0) {
                    // After 300 ms the tapped cell is scrolled into view. Example: scrollY 100,
                    // height 500, cell bottom 650 gives itemPos 600 and a shift of 50, so the view
                    // scrolls to 150.
                    TravianApplication.postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int viewTop = ScreenUtil.getRelativeTop(view, mContentScrollView) - mContentScrollView.getTop();
                            int viewBottom = ScreenUtil.getRelativeBottom(view, mContentScrollView) - mContentScrollView.getTop();

                            if (viewTop < mContentScrollView.getScrollY()) {
                                mContentScrollView.scrollTo(0, viewTop);
                            }
                            else if (viewBottom > mContentScrollView.getScrollY() + mContentScrollView.getHeight()) {
                                int itemPos = mContentScrollView.getScrollY() + mContentScrollView.getHeight();
                                int shift = (viewBottom - itemPos);

                                mContentScrollView.scrollTo(0, mContentScrollView.getScrollY() + shift);
                            }
                        }
                    }, 300);
                }

                // The tutorial follows the content screens now (onQuestFragmentShown/onQuestButtonClicked take a
                // BaseContentFragment); this card has no hook there.
            }
        });

        // Toggling hero redeploy re-checks the target, because checkTarget sends the switch state
        // as redeployHeroFlag for support movements.
        mRedeployHeroSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mSearchResult != null) {
                    checkTarget(mSearchResult);
                }
            }
        });
        mRedeployHeroLayout.setVisibility(View.GONE);

        // Custom cell for the mission spinner with an icon and a title; setMissionSelection and
        // onItemClick keep both in step with the chosen mission.
        View missionView = inflater.inflate(R.layout.cell_rallypoint_send_type, null);
        missionView.setBackgroundResource(R.drawable.sel_btn_card_default);

        mMissionSpinnerIcon = (ImageView) ButterKnife.findById(missionView, R.id.imageView);
        mMissionSpinnerTitel = (TextView) ButterKnife.findById(missionView, R.id.textView);

        mAbstractMissonSpinner.setView(missionView);
        mSendTroopsMissonAdapter = new SendTroopsMissonAdapter(getActivity());
        // -1 means no mission is chosen. setMissionSelection(-1) then shows the generic type title
        // and a transparent icon, and the send button stays disabled.
        mSendTroopsMissonAdapter.setSelectedPosition(-1);
        mAbstractMissonSpinner.setAdapter(mSendTroopsMissonAdapter);
        mSendTroopsMissonAdapter.setItemClickListener(this);
        setMissionSelection(-1);

        View spyOptionsView = inflater.inflate(R.layout.cell_spinner_data, null);
        spyOptionsView.findViewById(R.id.groupLayout).setVisibility(View.GONE);
        spyOptionsView.setBackgroundResource(R.drawable.sel_btn_card_default);
        mSpySpinnerTitle = (TextView) ButterKnife.findById(spyOptionsView, R.id.dataLabel);
        mSpySpinnerTitle.setVisibility(View.VISIBLE);

        mAbstractSpyOptionSpinner.setView(spyOptionsView);
        mSendTroopsSpyOptionAdapter = new SendTroopsSpyOptionAdapter(getActivity());
        // The spy title starts from the adapter's default selection; sendTroops later reads the
        // selected item itself, not this label.
        mSpySpinnerTitle.setText(mSendTroopsSpyOptionAdapter.getItem(mSendTroopsSpyOptionAdapter.getSelectedPosition()).getLocalizedString());
        mAbstractSpyOptionSpinner.setAdapter(mSendTroopsSpyOptionAdapter);
        mSendTroopsSpyOptionAdapter.setItemClickListener(this);
        mSpyOptionLayout.setVisibility(View.GONE);

        // The first catapult spinner starts as "Random" and the second as "None". Both use the
        // non-clickable background until a check response enables them.
        View catapult1View = inflater.inflate(R.layout.cell_spinner_data, null);
        catapult1View.findViewById(R.id.groupLayout).setVisibility(View.GONE);
        catapult1View.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);
        mCatapultSpinner1Titel = (TextView) ButterKnife.findById(catapult1View, R.id.dataLabel);
        mCatapultSpinner1Titel.setGravity(Gravity.CENTER);
        mCatapultSpinner1Titel.setText(R.string.Random);

        mAbstractCatapult1Spinner.setView(catapult1View);
        mSendTroopsCatapult1Adapter = new SendTroopsCatapultAdapter(getActivity(), false);

        View catapult2View = inflater.inflate(R.layout.cell_spinner_data, null);
        catapult2View.findViewById(R.id.groupLayout).setVisibility(View.GONE);
        catapult2View.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);
        mCatapultSpinner2Titel = (TextView) ButterKnife.findById(catapult2View, R.id.dataLabel);
        mCatapultSpinner2Titel.setGravity(Gravity.CENTER);
        mCatapultSpinner2Titel.setText(R.string.None);

        mAbstractCatapult2Spinner.setView(catapult2View);
        mSendTroopsCatapult2Adapter = new SendTroopsCatapultAdapter(getActivity(), true);

        mAbstractCatapult1Spinner.setAdapter(mSendTroopsCatapult1Adapter);
        mAbstractCatapult2Spinner.setAdapter(mSendTroopsCatapult2Adapter);

        mSendTroopsCatapult1Adapter.setItemClickListener(this);
        mSendTroopsCatapult2Adapter.setItemClickListener(this);

        // Catapult spinners stay disabled until a successful checkTarget response, and each new
        // check disables them again.
        mAbstractCatapult1Spinner.setEnabled(false);
        mAbstractCatapult2Spinner.setEnabled(false);

        // With no target and no mission, this hides the option layouts and leaves the send button
        // disabled.
        updateCustomLayouts();
        refreshExecuteButtonState();

        mVillageNameTextView.setValue("");
        mPlayerNameTextView.setValue("");
        mKingdomNameTextView.setValue("");

        mRedeployHeroLayout.setVisibility(View.GONE);
        mRedeployHeroSwitch.setChecked(false);

        // An initial target from the arguments marks mSearchResultIsInitial, so checkTarget can
        // fall back to SUPPORT before the user picks a mission.
        Bundle args = getArguments();
        if (args != null) {
            Village targetVillage = (Village) args.getSerializable(EXTRA_VILLAGE);
            if (targetVillage != null) {
                mSearchResultIsInitial = true;

                // Builds a search result from the passed village, so it goes through the same
                // setSelectedSearchResult path as a search pick.
                AutocompleteSearchResult autocompleteSearchResult = new AutocompleteSearchResult();
                autocompleteSearchResult.setVillageId(targetVillage.getVillageId());
                autocompleteSearchResult.setPlayerId(targetVillage.getPlayerId());
                autocompleteSearchResult.setName(targetVillage.getName());
                autocompleteSearchResult.setX(targetVillage.getCoordinates().getX());
                autocompleteSearchResult.setY(targetVillage.getCoordinates().getY());
                setSelectedSearchResult(autocompleteSearchResult);

                // Only fills the search text if it is still empty, so text already shown is not
                // overwritten.
                if (mAutocompleteSearchView.getStringSearchText().length() == 0) {
                    mAutocompleteSearchView.setStringSearchText(autocompleteSearchResult.getName());
                }
            } else {
                Coordinate coords = (Coordinate) args.getSerializable(EXTRA_COORDS);
                if (coords != null) {
                    mSearchResultIsInitial = true;
                    // Looks up the coordinates through the socket autocomplete. The result is
                    // applied on the UI thread, and only while the fragment still has an activity.
                    SocketIO.autoCompletion(coords.toString(), "village coords", new SocketIO.CallbackListener() {
                        @Override
                        public void onCallback(JSONArray jsonArray) {
                            final List<AutocompleteSearchResult> resultList = AutocompleteSearchView.parseResults(jsonArray);

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AutocompleteSearchResult autocompleteSearchResult = new AutocompleteSearchResult();
                                        // The first hit is used as the target. With no hit, a
                                        // stand-alone result is built from the coordinates
                                        // instead.
                                        if (resultList.size() > 0) {
                                            autocompleteSearchResult = resultList.get(0);
                                            if (mAutocompleteSearchView.getStringSearchText().length() == 0) {
                                                mAutocompleteSearchView.setStringSearchText(autocompleteSearchResult.getName());
                                            }
                                        } else {
                                            // village not found, we set it empty
                                            autocompleteSearchResult.setVillageId(coords.toId().intValue());
                                            // The village id comes from the coordinate's id, with
                                            // player id -1 and an empty name;
                                            // setSelectedSearchResult and checkTarget then work
                                            // with that id.
                                            autocompleteSearchResult.setPlayerId(-1);
                                            autocompleteSearchResult.setName("");
                                            autocompleteSearchResult.setX(coords.getX());
                                            autocompleteSearchResult.setY(coords.getY());
                                        }
                                        setSelectedSearchResult(autocompleteSearchResult);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

        mSendTroopsBtn.setText(R.string.Button_SendTroops);
        mSendTroopsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During the tutorial its hint animation is hidden before sending.
                if (TutorialManager.getInstance().isActive()) {
                    TutorialAnimationManager.getInstance().hide();
                }
                sendTroops();
            }
        });
    }

    /**
     * Registers for the player's local troops; the listener is stored so stopDataLoading can
     * remove it.
     */
    @Override
    protected void startDataLoading() {
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL
        }, mDataModelListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
            @Override
            public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
                if (modelType.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL)) {
                    // setLocalTroopsInAdapter always loads the list first. The second load below
                    // is skipped only while the tutorial's current step is SendTroopsStep.
                    setLocalTroopsInAdapter(TravianLoaderManager.filterModels(data, Troops.class));
                    if (TutorialManager.getInstance().isActive()) {
                        if (!(TutorialManager.getInstance().getCurrentStep() instanceof SendTroopsStep)) {
                            mSendTroopsAdapter.loadTroops(TravianLoaderManager.filterModels(data, Troops.class));
                        }
                    } else {
                        mSendTroopsAdapter.loadTroops(TravianLoaderManager.filterModels(data, Troops.class));
                    }
                }
            }
        });
    }

    /**
     * Overridable hook for feeding troops to the adapter; by default it loads them unchanged.
     */
    protected void setLocalTroopsInAdapter(List<Troops> localTroops) {
        mSendTroopsAdapter.loadTroops(localTroops);
    }

    /**
     * Stops the player loader and the troops listener, and calls cleanup on both pending requests,
     * if any.
     */
    @Override
    protected void stopDataLoading() {
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        if (mTargetRequest != null) {
            mTargetRequest.cleanup();
        }

        if (mTroopsRequest != null) {
            mTroopsRequest.cleanup();
        }
    }

    /**
     * Hides the spy, catapult and hero-redeploy layouts, then shows only those that fit the chosen
     * mission and the current selection. With no mission, all three stay hidden.
     */
    private void updateCustomLayouts() {
        mSpyOptionLayout.setVisibility(View.GONE);
        mCatapultLayout.setVisibility(View.GONE);
        mRedeployHeroLayout.setVisibility(View.GONE);

        Building rallyPoint = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT);
        TroopsController.MovementType type = toMovementType(mSendTroopsMissonAdapter.getMovementType(mSendTroopsMissonAdapter.getSelectedPosition()));

        if (type == TroopsController.MovementType.ATTACK || type == TroopsController.MovementType.SIEGE) {
            // Show catapult selection
            int sendAmount = mSendTroopsAdapter.getSelectedCount(UnitTypes.CATAPULT.getType());

            // Catapult targets are shown only for attack or siege with at least one catapult
            // selected. The second target also needs 20 or more catapults and a rally point of
            // level 20 or more: 25 catapults with a level-15 rally point show one target.
            mCatapultLayout.setVisibility(sendAmount > 0 ? View.VISIBLE : View.GONE);

            mAbstractCatapult2Spinner.setVisibility(sendAmount >= 20 && rallyPoint.getLvl() >= 20 ? View.VISIBLE : View.GONE);
            mCatapultSpinner2Titel.setVisibility(sendAmount >= 20 && rallyPoint.getLvl() >= 20 ? View.VISIBLE : View.GONE);
        }
        else if (type == TroopsController.MovementType.SPY) {
            // Show spy option selection
            mSpyOptionLayout.setVisibility(View.VISIBLE);
        }

        // Hero redeploy is offered only for support to the player's own village, as reported by
        // the last check, and with a hero selected.
        if (mCheckTargetResponse != null && mCheckTargetResponse.getOwnVillage() && type == TroopsController.MovementType.SUPPORT) {
            if (mSendTroopsAdapter.getSelectedCount(UnitTypes.HERO.getType()) > 0) {
                mRedeployHeroLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For a spy mission the grid is restricted and every selected count except the spy unit's is
     * set to 0; for other missions the restriction is lifted.
     */
    private void setUnitDependentOnSpyState() {
        TroopsController.MovementType movementType = toMovementType(mSendTroopsMissonAdapter.getMovementType(mSendTroopsMissonAdapter.getSelectedPosition()));

        if (movementType == TroopsController.MovementType.SPY) {
            mSendTroopsAdapter.setRestrictTribe(true);
            Map units = mSendTroopsAdapter.getSelected();
            Collections.IntIntMap newUnits = new Collections.IntIntMap();
            for (Object o : units.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                int type = (Integer) entry.getKey();
                // The spy unit's type is the tribe's slot count from TravianConstants, the same
                // value used as spyType in refreshExecuteButtonState.
                newUnits.put(type, (type == TravianConstants.getTribeSlotCount(PlayerHelper.getTribe()) ? (Integer) entry.getValue() : 0));
            }
            mSendTroopsAdapter.setSelected(newUnits);

            // If the unit being edited is not the spy unit, its overlay is closed and the grid
            // selection is cleared, since its count was just set to 0.
            if (mSendTroopsAdapter.getUnitType(mSendTroopsAdapter.getSelectedPosition()) != TravianConstants.getTribeSlotCount(PlayerHelper.getTribe())) {
                setShowOverlays(false);
                mSendTroopsAdapter.setSelectedPosition(-1);
            }
        }
        else {
            mSendTroopsAdapter.setRestrictTribe(false);
        }
    }

    /**
     * Returns zero, one or two catapult target building types, following the rules for showing the
     * spinners. 30 catapults with a level-20 rally point send both targets, 10 catapults send only
     * the first, and no catapults give an empty list.
     */
    private List<Integer> getCatapultTargets() {
        Building building = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT);
        Integer buildingTypeId1 = mSendTroopsCatapult1Adapter.getBuildingTypeAt(mSendTroopsCatapult1Adapter.getSelectedPosition()).getType();
        Integer buildingTypeId2 = mSendTroopsCatapult2Adapter.getBuildingTypeAt(mSendTroopsCatapult2Adapter.getSelectedPosition()).getType();

        Integer unitAmount = mSendTroopsAdapter.getSelectedCount(UnitTypes.CATAPULT.getType());
        if (unitAmount > 0) {
            if (unitAmount >= 20 && building.getLvl() >= 20) {
                return Arrays.asList(buildingTypeId1, buildingTypeId2);
            }
            else {
                return Arrays.asList(buildingTypeId1);
            }
        }
        else {
            return new ArrayList<>();
        }
    }

    /**
     * Targets that can be attacked while the player is on vacation: governor NPC villages, oases,
     * robber villages and world wonder villages. Without a check response, none qualify.
     */
    protected boolean isAttackableInVacationMode() {
        return mCheckTargetResponse != null &&
                (mCheckTargetResponse.getIsGovernorNPCVillage() || mCheckTargetResponse.getIsOasis() || mCheckTargetResponse.getIsRobberVillage() || mCheckTargetResponse.getIsWorldWonderVillage());
    }

    /**
     * Enables sending only with a target, at least one selected unit, a chosen mission, and either
     * no vacation or an exempt target. Siege and spy missions add their own rules.
     */
    protected void refreshExecuteButtonState() {
        TroopsController.MovementType type = null;
        boolean executeButtonEnabled = (mSearchResult != null && mSendTroopsAdapter.getTotalSelected() != 0 && mSendTroopsMissonAdapter.getSelectedPosition() != -1 && (!PlayerHelper.isOnVacation() || isAttackableInVacationMode()));

        if (mSendTroopsBtn != null) {
            // The label is reset on each call, so the siege requirement text disappears once the
            // requirement is met.
            mSendTroopsBtn.setText(R.string.Button_SendTroops);
        }

        if (mSendTroopsMissonAdapter.getSelectedPosition() > -1) {
            type = toMovementType(mSendTroopsMissonAdapter.getMovementType(mSendTroopsMissonAdapter.getSelectedPosition()));

            if (type == TroopsController.MovementType.SIEGE) {
                // Siege needs at least 1000 selected units in total, including at least one ram.
                // Otherwise the button shows the requirement text instead of its label.
                executeButtonEnabled = executeButtonEnabled && (mSendTroopsAdapter.getTotalSelected() >= 1000) && (mSendTroopsAdapter.getSelectedCount(UnitTypes.RAM.getType()) >= 1);
                if (!executeButtonEnabled && mSendTroopsBtn != null) {
                    mSendTroopsBtn.setText(Loca.getString(R.string.RallyPoint_SendTroops_Type_Siege_Requirement));
                }
            } else if (type == TroopsController.MovementType.SPY) {
                int spyType = TravianConstants.getTribeSlotCount(PlayerHelper.getTribe());
                // A spy mission may only carry spy units. 5 spies plus 1 other unit gives 6 - 5 =
                // 1 > 0, so the button is disabled.
                executeButtonEnabled = executeButtonEnabled && mSendTroopsAdapter.getTotalSelected() - mSendTroopsAdapter.getSelectedCount(spyType) <= 0;
            }
        }

        // The final state also needs isExecuteEnabled, which a send or a failed check turns off.
        mSendTroopsBtn.setEnabled(executeButtonEnabled && isExecuteEnabled);
    }

    /**
     * Sends the current selection to the current destination, then resets the mission choice and
     * disables the button until the next successful check.
     */
    private void sendTroops() {
        TroopsController.MovementType movementType = toMovementType(mSendTroopsMissonAdapter.getMovementType(mSendTroopsMissonAdapter.getSelectedPosition()));
        // the spy option adapter lists the current SpyMission; the old troops controller takes its own, of the same names
        TroopsController.SpyMission spyMission = TroopsController.SpyMission.valueOf(mSendTroopsSpyOptionAdapter.getItem(mSendTroopsSpyOptionAdapter.getSelectedPosition()).name());

        // In the tutorial, the mission is forced to a plain attack without spy mission, and the
        // target to the (0,0) coordinate id, unless the target id is negative.
        if (TutorialManager.getInstance().isActive()) {
            movementType = TroopsController.MovementType.ATTACK;
            spyMission = TroopsController.SpyMission.NONE;
        }

        // The redeploy flag is sent only for support to the player's own village with a hero
        // selected. Otherwise it is always false, whatever the switch shows.
        boolean redeployHeroFlag = false;
        if (mCheckTargetResponse != null && movementType == TroopsController.MovementType.SUPPORT && mCheckTargetResponse.getOwnVillage() && mSendTroopsAdapter.getSelectedCount(UnitTypes.HERO.getType()) > 0) {
            redeployHeroFlag = mRedeployHeroSwitch.isChecked();
        }

        // With no destination the id is 0. A negative id means a plain coordinate pick, which is
        // sent as that coordinate's id.
        long destVillage = mTroopsDestination != null ? mTroopsDestination.getVillageId() : 0L;

        if (destVillage < 0) {
            // Coordinates
            destVillage = (new Coordinate(mTroopsDestination.getX(), mTroopsDestination.getY())).toId();
        } else if (TutorialManager.getInstance().isActive()) {
            destVillage = (new Coordinate(0, 0)).toId();
        }

        // fire send request
        mTroopsRequest = new TroopsController().send(
                (long) VillageModelHelper.getCurrentVillageId(),
                destVillage,
                getUnitsToSend(),
                movementType,
                getCatapultTargets(),
                spyMission,
                redeployHeroFlag,
                new RequestListener() {
                    // On success the overlay closes, the grid selection is cleared, the option
                    // layouts are hidden again and the card stack is closed.
                    @Override
                    public void onResponse(BaseRequest request, _ResponseBase responseData) {
                        setShowOverlays(false);
                        mSendTroopsAdapter.clearSelection();
                        updateCustomLayouts();
                        CardManager.closeCardStack();
                    }

                    // Shows every localized send error on its own line. The error view is hidden
                    // when no error carries a localized text.
                    @Override
                    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> listErrors) {
                        List<String> errors = new ArrayList<>();

                        if (listErrors != null) {
                            for (ResponseDirect.Error error : listErrors) {
                                String errorString = error.getLocalizedError();
                                if (errorString != null) {
                                    errors.add(errorString);
                                    TRLog.e("Error", errorString);
                                }
                            }
                        }

                        mErrorTextView.stopCountdown();
                        mErrorTextView.setText(TextUtils.join(System.getProperty("line.separator"), errors.toArray()));
                        mErrorTextView.setVisibility(errors.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
        // This reset runs right after the request is fired, without waiting for its result, so the
        // mission spinner shows its placeholder again.
        if (mSendTroopsMissonAdapter != null) {
            mSendTroopsMissonAdapter.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT);
            mSendTroopsMissonAdapter.setSelectedPosition(-1);
            setMissionSelection(-1);
        }
        // Keeps the button disabled until a later successful checkTarget response sets the flag
        // back to true.
        isExecuteEnabled = false;
        refreshExecuteButtonState();

        // The tutorial follows the content screens now (onQuestFragmentShown/onQuestButtonClicked take a
        // BaseContentFragment); this card has no hook there.
    }

    /**
     * pos is the unit type being edited and unitAmount is how many of it are available. The
     * overlay opens with the currently selected count for that type.
     */
    protected void selectUnitView(View unitView, final int pos, int unitAmount) {
        if (unitView != null) {
            final int aSentUnit = mSendTroopsAdapter.getSelectedCount(pos);

            // The previous unit's slider listener is removed before the new data is set, so
            // nothing setUnitData triggers can write into the old unit's count.
            mOverlay.setSliderListener(null);

            mOverlay.setUnitData(pos, unitAmount, aSentUnit);

            // The send troops overlay has no info icon any more (it showed for every unit but the hero).

            mOverlay.setActionClickListener(new View.OnClickListener() {
                // Closing the overlay clears the grid selection and re-checks the target with the
                // final counts.
                @Override
                public void onClick(View v) {
                    // close overlay
                    mSendTroopsAdapter.setSelectedPosition(-1);
                    setShowOverlays(false);
                    if (mSearchResult != null) {
                        checkTarget(mSearchResult);
                    }
                }
            });

            mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener() {
                // Every slider move stores the new count for pos, then refreshes the option
                // layouts, the button and the travel duration from the adapter's selection.
                @Override
                public void onValueChanged(int progress, boolean fromUser) {
                    mSendTroopsAdapter.setSelectedCount(pos, mOverlay.getSliderValue());
                    updateCustomLayouts();
                    refreshExecuteButtonState();
                    refreshCalculatedTravelDuration();

                    if (mSearchResult != null) {
                        // A change in hero count re-checks the target, because the check depends
                        // on whether a hero is sent.
                        if (pos == UnitTypes.HERO.getType()) {
                            checkTarget(mSearchResult);
                        }

                        if (pos == UnitTypes.CATAPULT.getType()) {
                            // For catapults, the stored response is reused to rebuild the target
                            // lists when it belongs to the same village; otherwise a fresh check
                            // is started.
                            if (mLastCheckedVillage == mSearchResult.getVillageId() && mCheckTargetResponse != null) {
                                refreshCatapultTargetAdapter(mCheckTargetResponse.getVillageTribe(), mCheckTargetResponse.getIsWorldWonderVillage());
                            } else {
                                checkTarget(mSearchResult);
                            }
                        }
                    }

                    SendTroopsMissonAdapter.EDisplayMode oldMode = mSendTroopsMissonAdapter.getDisplayMode();

                    // The mission is switched automatically, except when the target is a governor
                    // NPC village.
                    if (mSendTroopsMissonAdapter.getVillageType() != Village.VillageType.GOVERNOR_NPC_VILLAGE) {

                        int spyId = TravianConstants.getTribeSlotCount(PlayerHelper.getTribe());

                        // If only spies are selected, the spy display mode and mission position 3
                        // are chosen. For example, 3 spies and nothing else gives total 3, equal
                        // to the spy count 3.
                        if (mSendTroopsAdapter.getTotalSelected() > 0 && mSendTroopsAdapter.getTotalSelected().equals(mSendTroopsAdapter.getSelectedCount(spyId))) {
                            mSendTroopsMissonAdapter.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_SPY);
                            setMissionSelection(3);
                        }
                        else if (mSendTroopsAdapter.getTotalSelected() > 0 && mSendTroopsAdapter.getTotalSelected().equals(mSendTroopsAdapter.getSelectedCount(UnitTypes.SETTLER.getType()))) {
                            mSendTroopsMissonAdapter.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_SETTLER);
                            setMissionSelection(1);
                        } else {
                            mSendTroopsMissonAdapter.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT);

                            // switch back to attack
                            if (oldMode != SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT) {
                                // Leaving an automatic mode sets the mission back to position 0,
                                // but only if the automatically chosen position is still selected.
                                // A mission the user picked by hand is kept.
                                if (oldMode == SendTroopsMissonAdapter.EDisplayMode.MODE_SPY && mSendTroopsMissonAdapter.getSelectedPosition() == 3) {
                                    // set to attack mode
                                    setMissionSelection(0);
                                } else if (oldMode == SendTroopsMissonAdapter.EDisplayMode.MODE_SETTLER && mSendTroopsMissonAdapter.getSelectedPosition() == 1) {
                                    // set to attack mode
                                    setMissionSelection(0);
                                }
                            }
                        }
                    }

                    // scroll the selected view into sight
                    if (mSelectedView != null) {
                        // Same delayed scrolling as the grid tap, using the stored cell, because
                        // the overlay may have moved it out of sight.
                        TravianApplication.postRunnableDelayed(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 int viewTop = ScreenUtil.getRelativeTop(mSelectedView, mContentScrollView) - mContentScrollView.getTop();
                                                                 int viewBottom = ScreenUtil.getRelativeBottom(mSelectedView, mContentScrollView) - mContentScrollView.getTop();

                                                                 if (viewTop < mContentScrollView.getScrollY()) {
                                                                     mContentScrollView.scrollTo(0, viewTop);
                                                                 } else if (viewBottom > mContentScrollView.getScrollY() + mContentScrollView.getHeight()) {
                                                                     int itemPos = mContentScrollView.getScrollY() + mContentScrollView.getHeight();
                                                                     int shift = (viewBottom - itemPos);

                                                                     mContentScrollView.scrollTo(0, mContentScrollView.getScrollY() + shift);
                                                                 }
                                                             }
                                                         }, 300);
                    }
                    // The tutorial follows the content screens now (onQuestFragmentShown/onQuestButtonClicked take a
                    // BaseContentFragment); this card has no hook there.
                }
            });

            // Opens the overlay if it is not already shown; when switching units it stays open
            // with the new data.
            if (!mShowOverlay) {
                setShowOverlays(true);
            }
        }
    }

    /**
     * Replaces the target and resets every target-dependent display before the new check. The old
     * response is nulled first, so the button state and duration computed here cannot use the
     * previous target's data.
     */
    private void setSelectedSearchResult(AutocompleteSearchResult autocompleteSearchResult) {
        mCheckTargetResponse = null;

        mTroopsDestination = autocompleteSearchResult;
        mSearchResult = autocompleteSearchResult;

        mVillageNameTextView.setVisibility(View.GONE);
        mVillageNameTextView.setValue(autocompleteSearchResult != null ? autocompleteSearchResult.getName() : "");

        mPlayerNameTextView.setVisibility(View.GONE);
        mPlayerNameTextView.setValue("");

        mKingdomNameTextView.setVisibility(View.GONE);
        mKingdomNameTextView.setValue("");

        mErrorTextView.setText("");
        mOverlay.setMessage("");

        mDurationTextView.setVisibility(View.GONE);
        // The duration text is emptied only when the target is cleared; otherwise it stays hidden
        // until refreshCalculatedTravelDuration shows it again.
        if (autocompleteSearchResult == null) {
            mDurationTextView.setValue("");
        }

        // Order matters: checkTarget may start a request, refreshPlayerInfo reloads the owner's
        // name, and the button state is then computed with no response stored.
        checkTarget(autocompleteSearchResult);
        refreshPlayerInfo(mSearchResult);
        refreshExecuteButtonState();
    }

    /**
     * Loads the target's owner from the cache and fills the player and kingdom labels. Their
     * visibility is left to the check response.
     */
    private void refreshPlayerInfo(AutocompleteSearchResult playerData) {
        if (playerData == null || isActivityFinished()) {
            return;
        }

        final AutocompleteSearchResult finalPlayerData = playerData;

        // initLoader reuses an existing loader with the same id, so it is destroyed first to force
        // a new loader for the new player id.
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        getLoaderManager().initLoader(PLAYER_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int i, Bundle bundle) {
                return CacheControllerKt.getPlayer(TravianController.getCacheController(), finalPlayerData.getPlayerId());
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> listLoader, List<Player> players) {
                if (players != null && players.size() > 0 && players.get(0) instanceof Player) {
                    Player player = players.get(0);

                    mPlayerNameTextView.setValue(player.getName());

                    // A kingdom id above 0 shows the kingdom tag; otherwise "-" is shown.
                    if (player.getKingdomId() > 0) {
                        mKingdomNameTextView.setKey(getString(R.string.Kingdom));
                        mKingdomNameTextView.setValue(player.getKingdomTag());
                    } else {
                        mKingdomNameTextView.setValue("-");
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> listLoader) {

            }
        });
    }

    /**
     * Asks the server whether the current selection can reach the target with the chosen mission.
     * With no target or an unknown mission, only the local displays are refreshed.
     */
    protected void checkTarget(AutocompleteSearchResult autocompleteSearchResult) {
        // Catapult spinners are locked for the whole time the request is pending, and unlocked
        // only in onResponse.
        mAbstractCatapult1Spinner.setEnabled(false);
        mAbstractCatapult2Spinner.setEnabled(false);

        mAbstractCatapult1Spinner.getView().setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);
        mAbstractCatapult2Spinner.getView().setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);

        TroopsController.MovementType movement = toMovementType(mSendTroopsMissonAdapter.getMovementType(mSendTroopsMissonAdapter.getSelectedPosition()));

        // Before any mission is picked, an initial target is checked as support, so its details
        // show right away.
        if (mSearchResultIsInitial && movement == TroopsController.MovementType.UNKNOWN) {
            // default to support on initial target check
            movement = TroopsController.MovementType.SUPPORT;
        }

        /*
         * Dont do the check if:
         * - No target is set
         * - Movement type is unknown
         */
        if (autocompleteSearchResult != null && movement != TroopsController.MovementType.UNKNOWN) {
            // Records the raw id, which may be negative, before it is turned into a coordinate id
            // below; the catapult slider logic compares against this raw id.
            mLastCheckedVillage = (long) autocompleteSearchResult.getVillageId();

            long villageId = autocompleteSearchResult.getVillageId();

            // A negative id marks a coordinate pick, which is sent as that coordinate's id.
            if (villageId < 0) {
                // Coordinates
                villageId = (new Coordinate(autocompleteSearchResult.getX(), autocompleteSearchResult.getY())).toId();
            }

            // Returns before any request when the player is not valid; the catapult spinners then
            // stay disabled.
            if (!PlayerHelper.isValid()) {
                return;
            }

            // The redeploy flag is sent only with support movements.
            boolean redeployHeroFlag = mRedeployHeroSwitch.isChecked() && movement == TroopsController.MovementType.SUPPORT;

            mTargetRequest = new TroopsController().checkTarget(
                    (long) VillageModelHelper.getCurrentVillageId(),
                    movement,
                    villageId,
                    autocompleteSearchResult.getName(),
                    redeployHeroFlag,
                    PlayerHelper.getTribe().type,
                    getUnitsToSend(),
                    new SimpleRequestListener<TroopsCheckTarget>() {
                        // Stores the response, clears errors, shows warnings in the overlay,
                        // re-enables sending and the catapult spinners, then fills the target
                        // labels.
                        @Override
                        public void onResponse(BaseRequest request, TroopsCheckTarget responseData) {
                            if(responseData == null) return;

                            mCheckTargetResponse = responseData;
                            mErrorTextView.setText("");
                            mErrorTextView.setVisibility(View.GONE);

                            if(responseData != null) {
                                List<String> errors = new ArrayList<>();
                                // Each warning is localized with its params; warnings with no
                                // localized text are dropped, and the rest go into the overlay
                                // message, one per line.
                                for (TroopsCheckTarget.Warning warn : responseData.getWarning()) {
                                    String lowString = Loca.getString(warn.text, new Object[]{warn.params});
                                    if (lowString != null) {
                                        errors.add(lowString);
                                    }
                                }

                                mOverlay.setMessage(TextUtils.join(System.getProperty("line.separator"), errors.toArray()));

                            }

                            isExecuteEnabled = true;

                            mAbstractCatapult1Spinner.setEnabled(true);
                            mAbstractCatapult2Spinner.setEnabled(true);

                            mAbstractCatapult1Spinner.getView().setBackgroundResource(R.drawable.sel_btn_card_default);
                            mAbstractCatapult2Spinner.getView().setBackgroundResource(R.drawable.sel_btn_card_default);

                            mVillageNameTextView.setVisibility(View.VISIBLE);
                            mVillageNameTextView.setValue(responseData.getVillageName());

                            // Shows the server's village name in the search field only when it is
                            // still empty.
                            if (mAutocompleteSearchView.getStringSearchText().length() == 0) {
                                mAutocompleteSearchView.setStringSearchText(responseData.getVillageName());
                            }

                            mPlayerNameTextView.setVisibility(View.GONE);
                            mKingdomNameTextView.setVisibility(View.GONE);

                            // The player name shows whenever a destination player id is present;
                            // the kingdom label additionally needs an id above 100. For example,
                            // id 50 shows the name but not the kingdom.
                            if (responseData.getDestPlayerId() != null) {
                                mPlayerNameTextView.setVisibility(View.VISIBLE);
                                mPlayerNameTextView.setValue(responseData.getDestPlayerName());
                            }

                            if (responseData.getDestPlayerId() != null && responseData.getDestPlayerId() > 100) {
                                mKingdomNameTextView.setVisibility(View.VISIBLE);
                            }

                            // Runs after mCheckTargetResponse is set, because the button, duration
                            // and catapult lists all read it.
                            refreshExecuteButtonState();
                            refreshCalculatedTravelDuration();
                            refreshCatapultTargetAdapter(mCheckTargetResponse.getVillageTribe(), mCheckTargetResponse.getIsWorldWonderVillage());
                            mSendTroopsMissonAdapter.setVillageType(mCheckTargetResponse.getVillageType());


                            // The tutorial follows the content screens now (onQuestFragmentShown/onQuestButtonClicked take a
                            // BaseContentFragment); this card has no hook there.
                        }

                        // Shows the localized errors and disables sending. A vacation error
                        // instead starts a countdown to the vacationEnd value from its params.
                        @Override
                        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> listErrors) {
                            List<String> errors = new ArrayList<>();

                            long vacationEnd = 0;
                            boolean vacation = false;
                            String vacationErrorMessage = " ";

                            if (listErrors != null) {
                                for (ResponseDirect.Error error : listErrors) {
                                    String errorString = error.getLocalizedError();
                                    if (errorString != null) {
                                        errors.add(errorString);

                                        // For "TargetOnVacation", the countdown prefix uses the
                                        // key "Error_TargetOnVacation". optLong gives 0 when
                                        // vacationEnd is missing.
                                        if (error.message.equalsIgnoreCase("TargetOnVacation") || error.message.equalsIgnoreCase("PlayerOnVacation")) {
                                            vacation = true;
                                            vacationErrorMessage = error.message;
                                            try {
                                                JSONObject jsonObject = new JSONObject(error.params.getString());
                                                vacationEnd = jsonObject.optLong("vacationEnd");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }

                            if(vacation) {
                                // vacationEnd is multiplied by 1000, so it is taken as seconds and
                                // the countdown gets milliseconds; the tick comes from the hosting
                                // activity.
                                mErrorTextView.startPrefixCountdown(Loca.getString("Error_" + vacationErrorMessage.replace(".", "_"), "vacationEnd", ""), vacationEnd * 1000, ((AbstractTravianActivity) getActivity()).getGlobalTick());
                            }
                            else {
                                mErrorTextView.stopCountdown();
                                mErrorTextView.setText(TextUtils.join(System.getProperty("line.separator"), errors.toArray()));
                            }

                            // The error view is shown only when some text ended up in it, whether
                            // from the countdown or from the joined errors.
                            if (mErrorTextView.getText().length() > 0) {
                                mErrorTextView.setVisibility(View.VISIBLE);
                            } else {
                                mErrorTextView.setVisibility(View.GONE);
                            }

                            isExecuteEnabled = false;
                            refreshExecuteButtonState();
                        }
                    });
        } else {
            refreshExecuteButtonState();
            refreshCalculatedTravelDuration();
            refreshCatapultTargetAdapter(null, false);
        }
    }

    /**
     * Returns the longest travel duration among the selected units, using the durations map from
     * the last check. Callers must ensure a response is stored.
     */
    private long getHighestTravelDuration() {
        long highestDuration = 0;

        HashMap<Integer, Integer> movedDurations = mCheckTargetResponse.getDurations();
        int aRaceModifier = 0;

        // If any unit of type 11 is selected, every lookup uses the key plus 100: sending units 1
        // and 11 reads the durations under 101 and 111.
        if (mSendTroopsAdapter.getSelectedCount(11) > 0) {
            // sending unit 11 shifts the duration keys by 100
            aRaceModifier = 100;
        }

        for (Object o : movedDurations.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // check only units that are being sent

            if (mSendTroopsAdapter.getSelectedCount((Integer) entry.getKey()) > 0) {
                // The loop goes over the map's own keys, checks which are selected, and then reads
                // the shifted key.
                highestDuration = Math.max(highestDuration, movedDurations.get((Integer) entry.getKey() + aRaceModifier));
            }
        }

        return highestDuration;
    }

    /**
     * With no response, the duration line is hidden. With nothing selected it shows the distance
     * to two decimals, otherwise the longest travel time.
     */
    private void refreshCalculatedTravelDuration() {
        if (mCheckTargetResponse == null) {
            mDurationTextView.setVisibility(View.GONE);
            mDurationTextView.setValue("");
            return;
        }
        mDurationTextView.setVisibility(View.VISIBLE);

        if (mSendTroopsAdapter.getTotalSelected() == 0) {
            mDurationTextView.setKey(R.string.FarmList_Tooltip_distance);
            mDurationTextView.setValue(String.format("%.2f", mCheckTargetResponse.getDistance()));
        } else {
            long highestDuration = getHighestTravelDuration();
            mDurationTextView.setKey(R.string.Duration);
            mDurationTextView.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(highestDuration));
        }
    }

    /**
     * Rebuilds both catapult target lists from the rally point level, the target's tribe, the
     * world wonder flag and whether the player's own village is a town. A null tribe or a missing
     * rally point leaves them unchanged.
     */
    private void refreshCatapultTargetAdapter(TravianConstants.TribeId targetVillageTribe, boolean isWW) {
        if (targetVillageTribe != null) {
            Building rallyPoint = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT);
            if (rallyPoint != null) {
                // as the send troops content screen: the own village being a town allows the big storage and military targets
                boolean isTown = VillageModelHelper.getVillage() != null && VillageModelHelper.getVillage().isTown();
                mSendTroopsCatapult1Adapter.refreshTargets(rallyPoint.getLvl(), targetVillageTribe, isWW, isTown);
                mSendTroopsCatapult2Adapter.refreshTargets(rallyPoint.getLvl(), targetVillageTribe, isWW, isTown);
            }
        }
    }

    /**
     * Shared by the inline search view and the search dialog, so both pick targets the same way.
     */
    private AutocompleteSearchView.OnAutocompleteSearchListener mAutocompleteSearchViewCallback = new AutocompleteSearchView.OnAutocompleteSearchListener() {

        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            // The target details grid is shown only for a non-empty name that is not the search
            // placeholder text.
            mAutocompleteSearchView.setStringSearchText(result.getName());

            if (result.getName().length() > 0 && !result.getName().equalsIgnoreCase(Loca.getString(R.string.Search_Village))) {
                mTargetInformation.setVisibility(View.VISIBLE);
            } else {
                mTargetInformation.setVisibility(View.GONE);
            }

            setSelectedSearchResult(result);
        }

        @Override
        public void onSearchSubmitted(String input) {
        }

        @Override
        public void onClear() {
            // Clearing the search empties the texts and hides the details;
            // setSelectedSearchResult(null) then resets the target state and disables sending.
            mAutocompleteSearchView.clearSearchTexts();
            mTargetInformation.setVisibility(View.GONE);
            setSelectedSearchResult(null);
        }

        @Override
        public boolean matchesResult(String constraint, AutocompleteSearchResult result, boolean showAll) {
            // Without showAll, a result matches when its name contains the typed text, ignoring
            // case, and it is not the current village.
            if (showAll) {
                return true;
            } else {
                return result.getName().toLowerCase().contains(constraint.toLowerCase()) && (result.getVillageId() != VillageModelHelper.getCurrentVillageId());
            }
        }

        @Override
        public String formatNumberInput(String input) {
            // Number search is hidden in onInflateView, so no number input is formatted.
            return null;
        }

        @Override
        public String getResultText(AutocompleteSearchResult result) {
            // Names without a "|" get their coordinates appended: "Rome" at 3,-7 becomes "Rome
            // (3|-7)".
            String name = result.getName();
            if (!name.contains("|")) {
                name += " (" + result.getX() + "|" + result.getY() + ")";
            }
            return name;
        }

        @Override
        public void onResultsVisibilityChanged(boolean visible) {
            // The card stops scrolling while the results list is shown.
            mContentScrollView.setScrollingEnabled(!visible);
        }

    };

    public ExpandGridView getTroopsGridView() {
        return mTroopsGridView;
    }

    /**
     * Any position other than -1 selects that mission, updates the header, refreshes the layouts
     * and spy restriction, and re-checks the target. -1 only resets the header: it does not clear
     * the adapter's selection, which callers do themselves.
     */
    public void setMissionSelection(final Integer selectedPosition) {
        if (selectedPosition != -1) {
            mSendTroopsMissonAdapter.setSelectedPosition(selectedPosition);

            Pair<String, Integer> pair = mSendTroopsMissonAdapter.getMissionPair(selectedPosition);
            mMissionSpinnerIcon.setImageResource(pair.second);
            mMissionSpinnerTitel.setText(pair.first);

            refreshExecuteButtonState();
            updateCustomLayouts();
            setUnitDependentOnSpyState();

            if (mSearchResult != null) {
                checkTarget(mSearchResult);
            }
        } else {
            mMissionSpinnerTitel.setText(R.string.RallyPoint_SendTroops_Type);
            mMissionSpinnerIcon.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Sets the tutorial's mission, position 1, in the adapter and the header only, without the
     * refreshes or target check that setMissionSelection runs.
     */
    public void setTutorialMissionSelection() {
        mSendTroopsMissonAdapter.setSelectedPosition(1);
        Pair<String, Integer> pair = mSendTroopsMissonAdapter.getMissionPair(1);
        mMissionSpinnerIcon.setImageResource(pair.second);
        mMissionSpinnerTitel.setText(pair.first);
    }

    @Override
    public void onItemClick(int position, AbstractTravianSpinnerAdapter adapter) {
        // Group header cells in the catapult lists are ignored and leave the popup open; picking
        // NONE in the second list shows "None".
        if (adapter == mSendTroopsCatapult2Adapter) {
            if (mSendTroopsCatapult2Adapter.getCellTypeAt(position) != SendTroopsCatapultAdapter.CellType.GROUP) {
                if (mSendTroopsCatapult2Adapter.getBuildingTypeAt(position) == Building.BuildingType.NONE) {
                    mCatapultSpinner2Titel.setText(Loca.getString(R.string.None));
                } else {
                    mCatapultSpinner2Titel.setText(Loca.getBuildingName(mSendTroopsCatapult2Adapter.getBuildingTypeAt(position).getType()));
                }
                mAbstractCatapult2Spinner.getPopupOverlay().dismiss();
            }
        } else if (adapter == mSendTroopsCatapult1Adapter) {
            if (mSendTroopsCatapult1Adapter.getCellTypeAt(position) != SendTroopsCatapultAdapter.CellType.GROUP) {
                mCatapultSpinner1Titel.setText(Loca.getBuildingName(mSendTroopsCatapult1Adapter.getBuildingTypeAt(position).getType()));
                mAbstractCatapult1Spinner.getPopupOverlay().dismiss();
            }
        } else if (adapter == mSendTroopsMissonAdapter) {
            // The adapter's selection is read here, so the mission header and the refreshes apply
            // only when a selectable mission ended up selected. The popup closes either way.
            if (mSendTroopsMissonAdapter.isEnabled(position) && mSendTroopsMissonAdapter.getSelectedPosition() != -1) {
                Pair<String, Integer> pair = mSendTroopsMissonAdapter.getSelectedMissionPair();
                mMissionSpinnerIcon.setImageResource(pair.second);
                mMissionSpinnerTitel.setText(pair.first);

                refreshExecuteButtonState();
                updateCustomLayouts();
                setUnitDependentOnSpyState();

                if (mSearchResult != null) {
                    checkTarget(mSearchResult);
                }
            }

            mAbstractMissonSpinner.getPopupOverlay().dismiss();
        } else if (adapter == mSendTroopsSpyOptionAdapter) {
            // Only the title changes here; sendTroops reads the spy option adapter's selection
            // directly when sending.
            mSpySpinnerTitle.setText(mSendTroopsSpyOptionAdapter.getItem(position).getLocalizedString());

            mAbstractSpyOptionSpinner.getPopupOverlay().dismiss();
        }
    }
}
