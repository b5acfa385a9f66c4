/*
 * Lets the player create a new recurring trade route from the current village, or edit one passed
 * in the arguments. The destination comes from an autocomplete search and is checked with the
 * server, which returns the travel duration and whether a route is allowed. Amounts per resource
 * are set with a slider in an overlay, the recurrence count with radio buttons, and departure
 * hours with a 24-cell grid whose checked hours live as bits in mTimes. evaluateRecurrencesOffset
 * keeps those hours apart by the trip length and marks blocked hours in a state list shared with
 * the grid adapter. Loader callbacks supply village storage, merchants and player data, and input
 * changes end in refreshExecuteButtonState, which enables submission only when validateInputs
 * passes.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.TradeCheckTarget;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.SendResourcesAdapter;
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesGridAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.MultiSelectionGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSeekBar;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment.ResourceToSend;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendResourcesOverlayFragment;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketPlaceCreateTradeRouteCardFragment extends BaseDetailCardFragment {

    /**
     * Argument key read in onCardActivated. A serialized TradeRoute under it switches the card to
     * editing that route, and its id is sent along on submit; a missing value means a new route.
     */
    public static final String EXTRA_TRADE_ROUTE = "extra_trade_route";
    /**
     * Destination sent with createTradeRoute, cast to int there. Editing sets it from the stored
     * route first, then each successful target check replaces it with the village id from the
     * server's reply.
     */
    private long mTargetVillageId;

    /**
     * Reply handler shared by both submit paths. A success moves the parent sliding card back to
     * its first card; any error list, whatever its content, shows the invalid-target message under
     * the schedule.
     */
    private com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<kotlin.Unit> mCreateRouteListener = new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<kotlin.Unit>() {
        @Override
        public void onResponse(kotlin.Unit response) {
            ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(0);
        }

        @Override
        public void onErrorResponse(List<ResponseError> response) {
            setError(Loca.getString(R.string.Error_TradeRouteInvalidTarget));
        }
    };

    @Override
    protected void setContentDescription() {
        // The description is only set once the fragment's view exists; before that the call does
        // nothing.
        if(this.getView()!=null)
            this.getView().setContentDescription("MarketPlaceCreateTradeRoutesEditor");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The overlay holding the amount slider is created and registered here, before any row can
        // be tapped. Its own action is hidden, so submission goes through this card's execute
        // button.
        super.onInflateView(inflater, container, savedInstanceState);
        mOverlay = new SendResourcesOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setActionVisible(false);
    }

    private SendResourcesAdapter mResourcesAdapter;

    /**
     * Four rows in the fixed order wood, clay, iron, crop, each with a chosen sendAmount and the
     * availableAmount in storage. Null until the first rebuild, and an empty list when storage
     * could not be read. The rebuild methods match old and new rows by index, which relies on this
     * order.
     */
    private ArrayList<ResourceToSend> mResourcesToSend;

    /**
     * The first shows the chosen amount against total storage, the second required traders against
     * available traders; both are filled by refreshSendResourcesSummary.
     */
    private AmountOfTotalView mTotalResourcesView, mNumberOfTradersView;

    RadioGroup mRecurrencesRadioGroup;

    private AutocompleteSearchView mVillageSearchView;

    private TradeRoutesGridAdapter mTraderScheduleAdapter;

    private SendResourcesOverlayFragment mOverlay;

    /**
     * Resource whose row is open in the overlay; null while the overlay is closed. The slider
     * listener looks up the row by this type on every change.
     */
    private Resources.ResourcesType mSelectedResourceType;

    private KeyValueView mVillageNameView, mDurationView;

    /**
     * Last chosen autocomplete result; set to null when the search is cleared.
     */
    private AutocompleteSearchResult mTraderDestination;

    /**
     * Merchant data from the loader. While it is null the overlay gets no data, the trader counts
     * are not shown and getMaxAmountOfSendableResources leaves out the carry factor.
     */
    private Merchants mTraderInfo;

    private Village mVillage;

    private Button mExecuteButton;

    private View mSendResourcesRecurrenceView;

    /**
     * mRecurrences is 1 to 3 as picked in the radio group, or 0 before any pick; mTimes has bit n
     * set when hour n (0 to 23) is a departure hour; mDurationSeconds is the trip time from the
     * last target check and feeds getOffset.
     */
    private int mRecurrences = 0, mTimes = 0, mDurationSeconds = 0;

    /**
     * Server's verdict on the checked destination; it starts true and only a target check changes
     * it.
     */
    private boolean mMayCreateRoute = true; 
    
    private TextView mErrorTextView;

    /**
     * Route being edited, or null when a new route is created; read from the arguments on each
     * activation.
     */
    TradeRoute mSelectedTradeRoute = null;
    
    /**
     * Only the latest target check is kept, so stopDataLoading can clean up that one request.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mCheckTargetRequest;
    
    /**
     * Becomes true on any non-null target reply, even when the route is refused; a failed check
     * sets it back to false.
     */
    private boolean mDestinationIsSet = false; 
    
    /**
     * Updated by validateInputs; it keeps its last value while the resources adapter does not
     * exist.
     */
    private boolean mResourcesNotEmpty = false;

    /**
     * The schedule grid's state of each hour (0 to 23); the grid adapter draws from this list.
     */
    private final List<TradeRoutesGridAdapter.States> mScheduleStates = new ArrayList<>(java.util.Collections.nCopies(24, TradeRoutesGridAdapter.States.ENABLED));

    /**
     * CHECKED hours are left as they are, so only blocks drawn by an earlier evaluation are
     * lifted.
     */
    private void reenableStates() {
        for (int i = 0; i < mScheduleStates.size(); i++) {
            if (mScheduleStates.get(i) == TradeRoutesGridAdapter.States.DISABLED) {
                mScheduleStates.set(i, TradeRoutesGridAdapter.States.ENABLED);
            }
        }
    }

    /**
     * The amounts picked in the rows, as the trade route request takes them.
     */
    private Resources getScheduledResources() {
        Resources resources = new Resources();
        // With no rows the result is empty, its sum is 0 and validateInputs refuses submission.
        if (mResourcesToSend != null)
            for (ResourceToSend resourceToSend : mResourcesToSend)
                resources.put(resourceToSend.type, resourceToSend.sendAmount);
        return resources;
    }

    @Override
    protected void fillMergeAdapter() {
        // Cells are added in the order they appear on screen. Most view fields the later methods
        // rely on are assigned in this method, which is why clear() null-checks them.
        addSpacer();

        final View villageCell = mInflater.inflate(R.layout.merge_cell_resources_send_village, null, false);
        addView(villageCell);

        View header = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(header);
        TextView tvheader = (TextView) header.findViewById(R.id.merge_header);
        tvheader.setText(Loca.getString(R.string.Marketplace_Send_Resource));

        mResourcesAdapter = new SendResourcesAdapter(getActivity());
        addAdapter(mResourcesAdapter);

        View resourcesSummary = mInflater.inflate(R.layout.merge_cell_resources_send_summary, null, false);
        addView(resourcesSummary);
        mTotalResourcesView = ButterKnife.findById(resourcesSummary, R.id.resource_send_total);
        mNumberOfTradersView = ButterKnife.findById(resourcesSummary, R.id.resource_send_traders);

        mSendResourcesRecurrenceView = mInflater.inflate(R.layout.merge_cell_resources_send_settings, null, false);
        addView(mSendResourcesRecurrenceView);

        mRecurrencesRadioGroup = (RadioGroup) ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence_radioGroup);
        // Option 1 is checked before the change listener is attached, so this does not set
        // mRecurrences; updateRecurrenceView reads the checked id further down instead.
        mRecurrencesRadioGroup.check(R.id.MarketplaceSendRecurrence1_radioButton);

        RadioButton recurrenceButton = ButterKnife.findById(mRecurrencesRadioGroup, R.id.MarketplaceSendRecurrence1_radioButton);

        // Labels go through the number formatter so the digits 1, 2 and 3 follow its formatting
        // rather than plain toString.
        recurrenceButton.setText(TravianNumberFormat.Format.format(Integer.valueOf(1)));
        recurrenceButton = ButterKnife.findById(mRecurrencesRadioGroup, R.id.MarketplaceSendRecurrence2_radioButton);
        recurrenceButton.setText(TravianNumberFormat.Format.format(Integer.valueOf(2)));
        recurrenceButton = ButterKnife.findById(mRecurrencesRadioGroup, R.id.MarketplaceSendRecurrence3_radioButton);
        recurrenceButton.setText(TravianNumberFormat.Format.format(Integer.valueOf(3)));

        // Maps the checked id to 1, 2 or 3. clearCheck reports an id that matches none, so
        // mRecurrences keeps its value, yet the grid adapter and the hour blocks are still
        // refreshed. mTraderScheduleAdapter is created further down this method, before any later
        // check change reaches this listener.
        mRecurrencesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.MarketplaceSendRecurrence1_radioButton) {
                    mRecurrences = 1;
                } else if (checkedId == R.id.MarketplaceSendRecurrence2_radioButton) {
                    mRecurrences = 2;
                } else if (checkedId == R.id.MarketplaceSendRecurrence3_radioButton) {
                    mRecurrences = 3;
                }
                mTraderScheduleAdapter.setRecurrences(mRecurrences);
                evaluateRecurrencesOffset();
            }
        });

        mVillageSearchView = ButterKnife.findById(villageCell, R.id.ca_sendresources_search_view);
        mVillageSearchView.setOnAutocompleteSearchListener(mVillageSearchListener);
        // Only name search is offered, so formatNumberInput is never needed for a result.
        mVillageSearchView.setNumberSearchVisible(false);
        mVillageSearchView.setStringSearchHint(Loca.getString(R.string.Search_Village));

        mVillageNameView = ButterKnife.findById(villageCell, R.id.ca_sendresources_villagename);
        View village_playerView = ButterKnife.findById(villageCell, R.id.ca_sendresources_playername);
        // Only the village name and travel time are shown for the destination; the player row
        // stays hidden.
        village_playerView.setVisibility(View.GONE);

        mDurationView = ButterKnife.findById(villageCell, R.id.ca_sendresources_duration);

        // Tapping the field opens a dialog limited to villages and coordinates. It reports through
        // the same listener, so a pick there runs onResultSelected just like an inline pick.
        ButterKnife.findById(mVillageSearchView, R.id.wg_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompletionDialog dialog = new AutoCompletionDialog(getActivity(), mVillageSearchListener);
                AutocompleteSearchView.AutocompleteEnumFlag mode = new AutocompleteSearchView.AutocompleteEnumFlag();
                mode.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
                mode.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);
                dialog.setHeaderText(Loca.getString(R.string.Marketplace_Send_Destination));
                dialog.setFilterFlags(mode);
                dialog.setSearchHint(mVillageSearchView.getSearchHint());
                dialog.show();
            }
        });

        // Rows stay untappable until onAllLoadersFinished, so no amount can be chosen before the
        // loaders have delivered.
        mResourcesAdapter.setItemsEnabled(false);
        mResourcesAdapter.setOnItemClickListener(new SendResourcesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row number is stored in mSelectedRowNr before selectResource toggles
                // the overlay for that row; a second tap on the same row closes it.
                mSelectedRowNr = getRowNr(mResourcesAdapter, position);
                selectResource(mResourcesAdapter.getItem(position), true);
            }
        });

        addSpacer();

        // Shows the recurrence buttons for the slot flags known now; the PLAYER loader callback
        // runs it again once player data arrives.
        updateRecurrenceView();

        addSpacer();
        
        View scheduler = mInflater.inflate(R.layout.wg_trade_route_schedule, null, false);

        GridView gv = (MultiSelectionGridView) scheduler.findViewById(R.id.trade_routes_schedule_rg);
        mTraderScheduleAdapter = new TradeRoutesGridAdapter(getActivity());
        // The adapter gets this very list, so a change made to mScheduleStates shows after
        // notifyDataSetChanged without passing it again.
        mTraderScheduleAdapter.setStates(mScheduleStates);
        mTraderScheduleAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each cell's tag is its hour. XOR flips that hour's bit: with mTimes 0, tapping
                // hour 5 gives 32, and tapping it again gives 0. Unchecking an hour also lifts
                // every block, since the blocks it caused must go before evaluateRecurrencesOffset
                // marks them anew.
                if (view.getTag() != null) {
                    mTimes = mTimes ^ (1 << (Integer) view.getTag());
                    if (checkFlag((Integer) view.getTag())) {
                        mScheduleStates.set((Integer) view.getTag(), TradeRoutesGridAdapter.States.CHECKED);
                    } else {
                        mScheduleStates.set((Integer) view.getTag(), TradeRoutesGridAdapter.States.ENABLED);
                        reenableStates();
                    }
                    evaluateRecurrencesOffset();
                }
            }
        });
        gv.setAdapter(mTraderScheduleAdapter);

        addView(scheduler);

        mErrorTextView = (TextView) mInflater.inflate(R.layout.wg_error_text_view, null, false);
        mErrorTextView.setVisibility(View.GONE);
        addView(mErrorTextView);

        mExecuteButton = (Button) mInflater.inflate(R.layout.wg_button, null, false);
        mExecuteButton.setText(R.string.Marketplace_TradeRoutes_AddTradeRoute);
        mExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Editing passes the route id as an extra last argument; otherwise the same call
            	// creates a new route. The amounts are read fresh from the rows, and the hours go
            	// as the mTimes bit mask.
            	if (mSelectedTradeRoute != null) {
            		TravianController.getTradeController().createTradeRoute(mVillage.getVillageId(),
                            getScheduledResources(),
                            (int) mTargetVillageId,
                            mTimes,
                            mRecurrences,
                            mSelectedTradeRoute.getId()).executeAsync(mCreateRouteListener);
            	} else {
            		TravianController.getTradeController().createTradeRoute(mVillage.getVillageId(),
                            getScheduledResources(),
                            (int) mTargetVillageId,
                            mTimes,
                            mRecurrences).executeAsync(mCreateRouteListener);
            	}
            }
        });
        addView(mExecuteButton);

    }

    @Override
    public void onCardActivated(boolean isFirstOpen) {
        // Steps run in this order: read the arguments, clear every input, then prefill from the
        // route if one was passed.
        super.onCardActivated(isFirstOpen);
        setShowCloseButtons(false);
        ((BaseSlidingCardFragment) getParentCardFragment()).setSlidingActive(true);
        mSelectedTradeRoute = (TradeRoute) getArguments().getSerializable(EXTRA_TRADE_ROUTE);
        // clear() sets mTimes to 0 and all hours to ENABLED, so a route's hours start from an
        // empty grid.
        clear();
        if (mSelectedTradeRoute != null) {
        	mExecuteButton.setText(Loca.getString(R.string.Marketplace_Send_Button_SaveTradeRoute));
        	mVillageSearchView.setStringSearchHint(mSelectedTradeRoute.getDestVillageName());
        	// mRecurrences is set before the radio check; the check's listener then sets the same
        	// value and refreshes the grid.
        	mRecurrences = mSelectedTradeRoute.getRecurrences();
        	if (mRecurrences == 1) {
        		mRecurrencesRadioGroup.check(R.id.MarketplaceSendRecurrence1_radioButton);
        	} else if (mRecurrences == 2) {
        		mRecurrencesRadioGroup.check(R.id.MarketplaceSendRecurrence2_radioButton);
        	} else if (mRecurrences == 3) {
        		mRecurrencesRadioGroup.check(R.id.MarketplaceSendRecurrence3_radioButton);
        	}
        	// Fills the rows with the route's amounts, but only when the village is already
        	// loaded; otherwise the CURRENT_VILLAGE callback does it later.
        	setResourcesToSend();
        	mTargetVillageId = mSelectedTradeRoute.getDestVillageId();
        	// The check is asynchronous: the hours below are evaluated now, and again when its
        	// reply sets mDurationSeconds.
        	checkTarget(mTargetVillageId, mSelectedTradeRoute.getDestVillageName());
        	mTimes = mSelectedTradeRoute.getTimes();
        	evaluateRecurrencesOffset();
        }
    }

    @Override
    public void onCardDeactivated() {

        // Closes the overlay, returns the parent to its first card and clears the inputs so the
        // next opening starts empty.
        setShowOverlays(false);
        ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(0);
        clear();
        super.onCardDeactivated();
    }

    private void clear() {
        if (mVillageSearchView != null) {
            mVillageSearchView.clearSearchTexts();
            mVillageSearchView.setStringSearchHint(Loca.getString(R.string.Search_Village));
        }
        if (mVillageNameView != null)
            mVillageNameView.setValue("");

        if (mDurationView != null)
            mDurationView.setValue("");

        if (mTotalResourcesView != null)
            mTotalResourcesView.setCurrentAmount(0);

        if (mRecurrencesRadioGroup != null) {
            // clearCheck comes first so that checking option 1 fires the listener even if option 1
            // was already checked, setting mRecurrences to 1.
            mRecurrencesRadioGroup.clearCheck();
            mRecurrencesRadioGroup.check(R.id.MarketplaceSendRecurrence1_radioButton);
        }

        // Zeroing first matters: updateResourcesToSend carries over an old amount only when it is
        // above the new one, and new rows start at 0, so zeroed old rows leave nothing to carry.
        resetResources();
        updateResourcesToSend();

        if (mResourcesAdapter != null)
            mResourcesAdapter.setResourceType(null);

        if (mExecuteButton != null)
            mExecuteButton.setText(Loca.getString(R.string.Marketplace_Send_Button_NewTradeRoute));

        setError(null);        
        mTimes = 0;
        // The hour states are reset after mTimes is zeroed, so the evaluation below finds no
        // checked hour and leaves all 24 cells ENABLED.
        java.util.Collections.fill(mScheduleStates, TradeRoutesGridAdapter.States.ENABLED);
        evaluateRecurrencesOffset();
    }

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
            // CURRENT_VILLAGE stores the village and, when a route is edited, fills its amounts;
            // CURRENT_MERCHANTS takes the first Merchants model and rebuilds the rows, keeping
            // chosen amounts within the new limits; PLAYER refreshes the recurrence buttons. Null
            // or empty data is ignored in each case.
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (data != null && data.size() > 0) {
                    mVillage = (Village) data.get(0);
                    setResourcesToSend();
                    refreshExecuteButtonState();
                }
            } else if (type == TravianLoaderManager.ModelType.CURRENT_MERCHANTS) {
                if (data != null && data.size() > 0) {
                    mTraderInfo = TravianLoaderManager.filterModels(data, Merchants.class).get(0);
                    updateResourcesToSend();
                    refreshExecuteButtonState();
                }
            } else if (type == TravianLoaderManager.ModelType.PLAYER) {
            	if (data != null && data.size() > 0) {
        			updateRecurrenceView();
            	}
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // Rows become tappable only once every registered loader has delivered.
            mResourcesAdapter.setItemsEnabled(true);
        }

        @Override
        public void onLoaderReset() {
        }
    };

    private AutocompleteSearchView.OnAutocompleteSearchListener mVillageSearchListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public void onClear() {
            setSelectedSearchResult(null);
        }

        @Override
        public boolean matchesResult(String searchText, AutocompleteSearchResult item, boolean showAll) {
            // With showAll every result is listed. Otherwise the name must contain the typed text,
            // ignoring case, and the current village is never offered as a destination.
            if (showAll) {
                return true;
            } else {
                return item.getName().toLowerCase().contains(searchText.toLowerCase()) && item.getVillageId() != VillageModelHelper.getCurrentVillageId();
            }
        }

        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            mTraderDestination = result;
            mVillageSearchView.setStringSearchText(mTraderDestination.getName());
            setSelectedSearchResult(mTraderDestination);
            refreshExecuteButtonState();
        }

        @Override
        public void onSearchSubmitted(String searchText) {

        }

        @Override
        public String getResultText(AutocompleteSearchResult item) {
            String resultText;
            // Appends the coordinates unless the name already holds a bar: name "Hill" at 3 and -7
            // gives "Hill (3|-7)", while a name containing "|" is returned as it is.
            if (!item.getName().contains("|")) {
                resultText = item.getName() + " (" + item.getX() + "|" + item.getY() + ")";
            } else {
                resultText = item.getName();
            }
            return resultText;
        }

        @Override
        public String formatNumberInput(String s) {
            return null;
        }

        @Override
        public void onResultsVisibilityChanged(boolean b) {
            // The outer list stops scrolling while results are shown and scrolls again when they
            // close.
            mContentScrollView.setScrollingEnabled(!b);
        }
    };

    private void setSelectedSearchResult(AutocompleteSearchResult result) {
        // A null result, as sent by onClear, only drops the destination and the search focus;
        // checkTarget ignores it.
        mTraderDestination = result;
        mVillageSearchView.resetSearchFocus();
        checkTarget(result);
    }

    private void checkTarget(long villageId, String villageName) {
        // Asks the server, from the current village, about the target; mTargetVillageId,
        // mDurationSeconds, the name and duration views and mMayCreateRoute are all taken from the
        // reply. A null reply changes nothing. Each call replaces mCheckTargetRequest.
        mCheckTargetRequest = TravianController.getTradeController().checkTarget(VillageModelHelper.getCurrentVillageId(),
                (int) villageId, villageName).executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<CheckTargetResponse>() {
                    @Override
                    public void onResponse(CheckTargetResponse response) {
                        if (response != null) {
                            // The duration is shown as hours, minutes and seconds and kept in
                            // seconds for getOffset.
                            mDurationView.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(response.getDuration()));
                            mDurationSeconds = response.getDuration();
                            mTargetVillageId = response.getVillageId();
                            mVillageNameView.setValue(response.getVillageName());
                            mMayCreateRoute = response.getMayCreateRoute();
                            if (mMayCreateRoute) {
                            	setError(null);
                            } else {
                            	setError(Loca.getString(R.string.Error_TradeRouteInvalidTarget));
                            }
                            // The destination counts as set even when the route is refused;
                            // mMayCreateRoute alone then keeps the button off. The hour blocks are
                            // redrawn because the trip length may have changed.
                            mDestinationIsSet = true;
                            evaluateRecurrencesOffset();
                            refreshExecuteButtonState();
                        }
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors) {
                    	// A failed check clears both flags, so the button stays disabled until
                    	// another destination checks out.
                    	mDestinationIsSet = false;
                    	mMayCreateRoute = false;
                    	setError(Loca.getString(R.string.Error_TradeRouteInvalidTarget));
                    	refreshExecuteButtonState();
                    }
                }
        );
    }

    private void checkTarget(AutocompleteSearchResult result) {
        if (result == null)
            return;
        checkTarget(result.getVillageId(), result.getName());
    }

    @Override
    protected void startDataLoading() {
        // The three models arrive through mDataModelListener; the same listener is removed for all
        // models in stopDataLoading.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                TravianLoaderManager.ModelType.CURRENT_MERCHANTS,
                TravianLoaderManager.ModelType.PLAYER
        }, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        // The latest target request is cleaned up as well, if one was started.
        if (mCheckTargetRequest != null)
            mCheckTargetRequest.cleanup();
    }

    private int getResourceStorageSum() {
        // Total of the four resources in storage, taken from the rows.
        int sum = 0;
        if (mResourcesToSend != null)
            for (ResourceToSend resourceToSend : mResourcesToSend)
                sum += resourceToSend.availableAmount;
        return sum;
    }

    private int getScheduledResourceSum() {
        // Total chosen across the rows.
        int sum = 0;
        if (mResourcesToSend != null)
            for (ResourceToSend resourceToSend : mResourcesToSend)
                sum += resourceToSend.sendAmount;
        return sum;
    }

    private long getMaxAmountOfSendableResources() {
        // The limit is the smaller of trader capacity and storage: 4 free traders carrying 500
        // each give 2000, so with 1500 in storage the limit is 1500. Without merchant data the
        // trader count alone stands for capacity.
        long availableTraders = MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo);
        long carryCapacity = mTraderInfo != null ? availableTraders * mTraderInfo.getCarry() : availableTraders;
        return Math.min(carryCapacity, getResourceStorageSum());
    }

    private ResourceToSend getSelectedResourceToSend() {
        // Null when no row is selected or the rows are not built.
        if (mResourcesToSend != null)
            for (ResourceToSend resourceToSend : mResourcesToSend)
                if (resourceToSend.type == mSelectedResourceType)
                    return resourceToSend;
        return null;
    }

    private void selectResource(ResourceToSend tappedResLine, boolean allowTapToClose) {
        // The old slider listener is dropped first; a new one for the new selection is attached
        // only after the overlay is refilled.
        mVillageSearchView.resetSearchFocus();
        mOverlay.setSliderListener(null);

        // Null closes the overlay; with allowTapToClose a tap on the open row closes it and a tap
        // on another row switches; without it the tapped row is opened.
        if (tappedResLine == null) {
            mSelectedResourceType = null;
        } else if (allowTapToClose) {
            if (mSelectedResourceType != tappedResLine.type)
                mSelectedResourceType = tappedResLine.type;
            else
                mSelectedResourceType = null; // Toggle off. Row touched again.
        } else {
            mSelectedResourceType = tappedResLine.type;
        }
        if (mResourcesAdapter != null)
            mResourcesAdapter.setResourceType(mSelectedResourceType);

        if (mSelectedResourceType != null) {
            initOverlayData();
            if (!mShowOverlay)
                setShowOverlays(true);
            // The row is looked up anew on every change, because the rebuild methods replace the
            // row list while the overlay is open. The new value becomes that row's sendAmount,
            // then the list, the summary and the button follow.
            mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener() {
                @Override
                public void onValueChanged(int progress, boolean fromUser) {
                    ResourceToSend selectedResourceToSend = getSelectedResourceToSend();
                    if (selectedResourceToSend != null) {
                        selectedResourceToSend.sendAmount = progress;
                        if (mResourcesAdapter != null) {
                            mResourcesAdapter.notifyDataSetChanged();
                            refreshSendResourcesSummary();
                        }
                        refreshExecuteButtonState();
                    }
                }
            });
        } else {
            setShowOverlays(false);
        }
    }

    private void initOverlayData() {
        // The slider's ceiling is what remains after every chosen amount: a limit of 2000 with 800
        // already chosen gives 1200. Nothing is set until merchant data is there.
        if (mTraderInfo != null)
            mOverlay.setData(getSelectedResourceToSend(), getMaxAmountOfSendableResources() - getScheduledResourceSum());
    }

    private void refreshSendResourcesSummary() {
        int storageSum = getResourceStorageSum();
        int scheduledSum = getScheduledResourceSum();

        mTotalResourcesView.setCurrentAmount(scheduledSum);
        mTotalResourcesView.setTotalAmount(storageSum);

        if (mTraderInfo != null) {
            // The needed trader count is a double and the cast drops its fraction; both counts are
            // skipped without merchant data.
            double requiredTraders = MerchantModelHelper.getAmountOfRequiredTraders(scheduledSum, mTraderInfo);
            mNumberOfTradersView.setTotalAmount(MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo));
            mNumberOfTradersView.setCurrentAmount((int) requiredTraders);
        }
    }

    private void setResourcesToSend() {
        // Both the village and an edited route are needed; otherwise the rows stay as they are.
        if (mVillage == null)// Village data not loaded yet.
            return;
        if (mSelectedTradeRoute == null)
        	return;
        Resources villageResources = mSelectedTradeRoute.getResources();
        // Row amounts come from the route, available amounts from the village's current storage.
        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(mVillage);
        ArrayList<ResourceToSend> newResources = new ArrayList<>();
        if (currentStorage != null) {
        	newResources.add(new ResourceToSend(Resources.ResourcesType.WOOD,
        			R.drawable.ic_wood,
        			villageResources.get(Resources.ResourcesType.WOOD).intValue(),
        			currentStorage.get(Resources.ResourcesType.WOOD).intValue()));
        	newResources.add(new ResourceToSend(Resources.ResourcesType.CLAY,
        			R.drawable.ic_clay,
        			villageResources.get(Resources.ResourcesType.CLAY).intValue(),
        			currentStorage.get(Resources.ResourcesType.CLAY).intValue()));
        	newResources.add(new ResourceToSend(Resources.ResourcesType.IRON,
        			R.drawable.ic_iron,
        			villageResources.get(Resources.ResourcesType.IRON).intValue(),
        			currentStorage.get(Resources.ResourcesType.IRON).intValue()));
        	newResources.add(new ResourceToSend(Resources.ResourcesType.CROP,
        			R.drawable.ic_crop,
        			villageResources.get(Resources.ResourcesType.CROP).intValue(),
        			currentStorage.get(Resources.ResourcesType.CROP).intValue()));

            if (mResourcesToSend != null) {
            	// The limit is worked out before mResourcesToSend is replaced, so it uses the
            	// storage of the old rows.
            	int longSend = (int) getMaxAmountOfSendableResources();
                for (int i = 0; i < mResourcesToSend.size(); i++) {
                    ResourceToSend oldValue = mResourcesToSend.get(i);
                    ResourceToSend newValue = newResources.get(i);
                    int oldScheduled = oldValue.sendAmount;
                    int newScheduled = newValue.sendAmount;
                    // An old amount above the new one is kept but capped. Route wood 100, old wood
                    // 400, available 350, limit 1000: 100 + 300 gives 400, capped to 350.
                    if (oldScheduled > newScheduled) {
                        newValue.sendAmount += oldScheduled - newScheduled;
                        if (newValue.sendAmount > newValue.availableAmount)
                            newValue.sendAmount = newValue.availableAmount;
                        if (newValue.sendAmount > longSend)
                            newValue.sendAmount = longSend;
                    }
                }
            }
        }
        mResourcesToSend = newResources;
        refreshSendResourcesSummary();
        if (mResourcesAdapter != null)
            mResourcesAdapter.setResourcesToSend(mResourcesToSend);
    }

    private void resetResources() {
        // Only the chosen amounts go to 0; available amounts stay.
        if (mResourcesToSend != null)
            for (ResourceToSend resourceToSend : mResourcesToSend)
                resourceToSend.sendAmount = 0;
    }

    private void updateResourcesToSend() {
        // Rebuilds the rows from current storage with amounts at 0, then carries over larger old
        // amounts as setResourcesToSend does. Old wood 500 with 300 available becomes 300; with a
        // limit of 250 it becomes 250.
        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(mVillage);
        ArrayList<ResourceToSend> newResources = new ArrayList<>();
        if (currentStorage != null) {
            newResources.add(new ResourceToSend(Resources.ResourcesType.WOOD, R.drawable.ic_wood, 0, currentStorage.get(Resources.ResourcesType.WOOD).intValue()));
            newResources.add(new ResourceToSend(Resources.ResourcesType.CLAY, R.drawable.ic_clay, 0, currentStorage.get(Resources.ResourcesType.CLAY).intValue()));
            newResources.add(new ResourceToSend(Resources.ResourcesType.IRON, R.drawable.ic_iron, 0, currentStorage.get(Resources.ResourcesType.IRON).intValue()));
            newResources.add(new ResourceToSend(Resources.ResourcesType.CROP, R.drawable.ic_crop, 0, currentStorage.get(Resources.ResourcesType.CROP).intValue()));

            if (mResourcesToSend != null) {
            	int longSend = (int) getMaxAmountOfSendableResources();
                for (int i = 0; i < mResourcesToSend.size(); i++) {
                    ResourceToSend oldValue = mResourcesToSend.get(i);
                    ResourceToSend newValue = newResources.get(i);
                    int oldScheduled = oldValue.sendAmount;
                    int newScheduled = newValue.sendAmount;
                    if (oldScheduled > newScheduled) {
                        newValue.sendAmount += oldScheduled - newScheduled;
                        if (newValue.sendAmount > newValue.availableAmount)
                            newValue.sendAmount = newValue.availableAmount;
                        if (newValue.sendAmount > longSend)
                            newValue.sendAmount = longSend;
                    }
                }
            }
        }
        mResourcesToSend = newResources;
        refreshSendResourcesSummary();
        if (mResourcesAdapter != null)
            mResourcesAdapter.setResourcesToSend(mResourcesToSend);
        // An open overlay gets the new row and remaining capacity.
        if (mShowOverlay)
            initOverlayData();
        refreshExecuteButtonState();
    }

    private void updateRecurrenceView() {
    	RadioButton recurrence1RadioButton = ButterKnife.findById(
                mSendResourcesRecurrenceView,
                R.id.MarketplaceSendRecurrence1_radioButton);
    	RadioButton recurrence2RadioButton = ButterKnife.findById(
                mSendResourcesRecurrenceView,
                R.id.MarketplaceSendRecurrence2_radioButton);
    	RadioButton recurrence3RadioButton = ButterKnife.findById(
                mSendResourcesRecurrenceView,
                R.id.MarketplaceSendRecurrence3_radioButton);
    	Button plusButton = ButterKnife.findById(
                mSendResourcesRecurrenceView,
                R.id.MarketplaceSendRecurrencePlus_Button);
		
    	// Option 2 is shown only with the first extra trader slot, option 3 only with the second;
    	// the plus button appears while either slot is missing and opens the trader slot payment
    	// popup with both flags and the tapped view.
    	final boolean hasFirstExtraTraderSlot = PlayerHelper.hasFirstExtraTraderSlot();
    	final boolean hasSecondExtraTraderSlot = PlayerHelper.hasSecondExtraTraderSlot();
    	
    	mContentAdapter.setActive(mSendResourcesRecurrenceView, true);
    	recurrence1RadioButton.setVisibility(View.VISIBLE);
    	recurrence2RadioButton.setVisibility(hasFirstExtraTraderSlot ? View.VISIBLE : View.GONE);
    	recurrence3RadioButton.setVisibility(hasSecondExtraTraderSlot ? View.VISIBLE : View.GONE);
    	plusButton.setVisibility(View.GONE);
    	
    	if (hasFirstExtraTraderSlot == false || hasSecondExtraTraderSlot == false) {
    		plusButton.setVisibility(View.VISIBLE);
    		plusButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PaymentPopupFactory.createTraderSlotPopup(
							(AbstractPlaygroundActivity)getActivity(), 
							hasFirstExtraTraderSlot, 
							hasSecondExtraTraderSlot, 
							v);
				}
			});
    	}
    	
    	// Defaults to 1, then follows the checked button; with nothing checked it stays 1.
    	mRecurrences = 1;
    	
    	if (mSendResourcesRecurrenceView != null) {
    		RadioGroup recurrencesGroup = ButterKnife.findById(
    				mSendResourcesRecurrenceView,
    				R.id.MarketplaceSendRecurrence_radioGroup);
    		int checkedButton = recurrencesGroup.getCheckedRadioButtonId();
	        if (checkedButton == R.id.MarketplaceSendRecurrence1_radioButton) {
	            mRecurrences = 1;
	        } else if (checkedButton == R.id.MarketplaceSendRecurrence2_radioButton) {
	            mRecurrences = 2;
	        } else if (checkedButton == R.id.MarketplaceSendRecurrence3_radioButton) {
	            mRecurrences = 3;
	        }
    	}
    }
    
    private void refreshExecuteButtonState() {
        if (mExecuteButton != null) {
            // Enabled exactly when validateInputs passes; skipped before the button exists.
            boolean enable = validateInputs();
            mExecuteButton.setEnabled(enable);
        }
    }
    
    // Keeps the checked hours in mTimes and disables the hours blocked by the travel time around each of them.
    public void evaluateRecurrencesOffset() {
    	// diff counts checked hours that fell inside a block after the hour that caused it; each
    	// is moved to the next free hour instead of being dropped at once.
    	boolean hasPrevious = false;
    	// With offset 0, as before any target check, a checked hour blocks no other hour and
    	// mTimes is left as it is.
    	int offset = getOffset();
    	int diff = 0;
		// Every hour left DISABLED by an earlier run is re-enabled first, so the marks below come
		// only from the current hours and offset.
		reenableStates();
    	// Example with offset 2 and hours 5 and 6 checked (mTimes 96): hour 5 blocks 3, 4, 6 and 7
    	// and clears 6 with diff 1; hours 6 and 7 are skipped as DISABLED; hour 8 takes the moved
    	// hour and blocks 9 and 10. The result is hours 5 and 8, mTimes 288.
    	for (int idx = 0; idx < 24; idx++) {
    		boolean checked = checkFlag(idx);
    		// DISABLED here can only come from marks made earlier in this same pass.
    		boolean disabled = mScheduleStates.get(idx).equals(TradeRoutesGridAdapter.States.DISABLED);
    		hasPrevious = diff > 0;
    		if (!checked) {
    			// A moved hour lands on the first free, unchecked hour; its block runs forward
    			// only and stops at 23, and any checked hour inside it is cleared and queued again
    			// through diff.
    			if (hasPrevious && !disabled) {
    				diff -= 1;
    				mTimes ^= (1 << idx);
    				mScheduleStates.set(idx, TradeRoutesGridAdapter.States.CHECKED);
    				for (int i = idx + 1; i <=  Math.min(idx + offset, 23); i++) {
    					if (checkFlag(i)) {
    						diff += 1;
    						mTimes ^= (1 << i);
    					}
    					mScheduleStates.set(i, TradeRoutesGridAdapter.States.DISABLED);
    				}
    			}
    		} else {
    			mScheduleStates.set(idx, TradeRoutesGridAdapter.States.CHECKED);
    			// The block around a checked hour reaches offset hours both ways and wraps over
    			// midnight. A checked hour before this one is cleared without being queued; one
    			// after it is queued through diff.
    			for (int i = idx - offset; i <= idx + offset; i++) {
    				// Maps the window onto 0 to 23: -2 becomes 22 and 25 becomes 1.
    				int position = i % 24 + (i < 0 ? 24 : 0);
    				if (position != idx) {
    					if (checkFlag(position)) {
    						if (position > idx)
    							diff += 1;
    						mTimes ^= (1 << position);
    					}
    					mScheduleStates.set(position, TradeRoutesGridAdapter.States.DISABLED);
    				}
    			}
    		}
    	}
    	// Button and grid follow the new mTimes and states; moved hours still waiting in diff when
    	// hour 23 is passed stay cleared.
    	refreshExecuteButtonState();
    	mTraderScheduleAdapter.notifyDataSetChanged();
    }
    
    // Number of whole hours covered by the trip duration times the recurrences.
    private int getOffset() {
    	// No duration yet or no recurrences means no block at all.
    	if (mDurationSeconds == 0 || mRecurrences == 0) {
    		return 0;
    	}
    	// Integer division drops the remainder: a trip of 5400 seconds with 2 recurrences gives
    	// 10800 / 3600 = 3 hours, while 3599 seconds with 1 gives 0.
    	return ((mDurationSeconds * mRecurrences) / 60) / 60;
    }
    
    // mTimes holds one bit per hour of the day.
    private boolean checkFlag(int flag) {
		// True when that hour's bit is set: with mTimes 288, hours 5 and 8 are set.
		return (mTimes & (1 << flag)) == (1 << flag);
	}

    private boolean validateInputs() {
        // Submission needs at least one hour, a checked and allowed destination, a recurrence
        // count above 0 and a nonzero total amount.
        if (mResourcesAdapter != null)
            mResourcesNotEmpty = getScheduledResources().getSum() > 0;
        return !(mTimes <= 0 || !mDestinationIsSet || !mMayCreateRoute || mRecurrences <= 0 || !mResourcesNotEmpty);
    }
    
    private void setError(String errorText) {
    	// Before the error view exists the call does nothing; null hides the view and any text
    	// shows it.
    	if (mErrorTextView != null) {
            mErrorTextView.setText(errorText);
            if (errorText == null)
                mErrorTextView.setVisibility(View.GONE);
            else
                mErrorTextView.setVisibility(View.VISIBLE);
    	}
    }

}
