/*
 * Builds and drives a card for sending resources from the current village to another village
 * chosen by search, by argument, or by coordinates. Model updates for the player, the current
 * village and its merchants arrive through one loader listener. Each update rebuilds a four-entry
 * list of send amounts and re-derives the summary, the trader counts and whether the overlay's
 * send action is enabled. A per-resource slider overlay writes amounts into that shared list.
 * sendResources turns the list into a trade request and zeroes it, and the response triggers
 * another rebuild from fresh storage. startDataLoading and stopDataLoading bracket the listener
 * registrations and the in-flight requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.app.Activity;
import android.os.Bundle;
import com.telvinex.traviankingdoms.model.gen.Resources;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse;
import com.telvinex.traviankingdoms.model.responses.trade.SendResourcesResponse;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.SendResourcesAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SendResourcesRepeatAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendResourcesOverlayFragment;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class MarketPlaceSendCardFragment extends BaseMergeAdapterCardFragment implements VillageProductionWrapper.OnProductionChangeListener {

    public static final String EXTRA_VILLAGE = "EXTRA_VILLAGE";
    public static final String EXTRA_COORDS = "EXTRA_COORDS";

    protected void setContentDescription() {
        getView().setContentDescription("marketplace send card");
    }

    /**
     * One fixed loader id, so loading the player for a new target replaces the loader kept for the
     * previous target.
     */
    private final int PLAYER_LOADER_ID = 0;

    /**
     * Merchant model of the current village; null until the first CURRENT_MERCHANTS load, and
     * several calculations below skip or change their result while it is null.
     */
    private Merchants mTraderInfo;

    private TextView mMerchantCapacity;

    private KeyValueView mTraderNeededView;
    private KeyValueView mTraderAvailableView;
    private KeyValueView mTraderSellingView;
    private KeyValueView mTraderTransitView;
    private KeyValueView mVillageNameView;
    private KeyValueView mPlayerNameView;
    private KeyValueView mDurationView;

    private AmountOfTotalView mTotalResourcesView;
    private AmountOfTotalView mNumberOfTradersView;

    /**
     * Shared list of per-resource amounts, always built in the order WOOD, CLAY, IRON, CROP; the
     * adapter, the slider overlay and the send request all read or write these entries.
     */
    private ArrayList<MarketPlaceSendContentFragment.ResourceToSend> mResourcesToSend;
    /**
     * Kept so stopDataLoading can clean up a target check that is still running; the type is the
     * request package's BaseRequest, not the imported base-package class of the same name.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mCheckTargetRequest;
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mTraderRequest;

    /**
     * Destination chosen by the user or derived from the arguments; a null value keeps the send
     * action disabled.
     */
    private AutocompleteSearchResult mTraderDestination;

    private SendResourcesAdapter mResourcesAdapter;
    private SendResourcesRepeatAdapter mSendResourcesRepeatAdapter;

    private AutocompleteSearchView mVillageSearchView;
    private View mSendResourcesRecurrenceView;

    private Village mVillage;
    private Player mPlayer;
    private Spinner mRepeatSpinner;

    private SendResourcesOverlayFragment mOverlay;
    /**
     * Resource type currently open in the overlay, or null when no resource row is selected.
     */
    private Resources.ResourcesType mSelectedResourceType;

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Overlay
        mOverlay = new SendResourcesOverlayFragment();
        addOverlayFragment(mOverlay);
        // The overlay's action button is the only entry point to sendResources.
        mOverlay.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResources();
            }
        });
    }

    @Override
    protected void fillMergeAdapter() {
        // Views and the adapter appear in the card in the order they are added below.
        addSpacer();

        View mergePartVillageInfo = mInflater.inflate(R.layout.merge_cell_resources_send_village, null, false);
        addView(mergePartVillageInfo);

        View mergeCellTraderInfo = mInflater.inflate(R.layout.merge_cell_resources_send_traderinfo, null, false);
        addView(mergeCellTraderInfo);
        mTraderNeededView = ButterKnife.findById(mergeCellTraderInfo, R.id.ca_sendresources_trader_needed);
        mTraderAvailableView = ButterKnife.findById(mergeCellTraderInfo, R.id.ca_sendresources_trader_available);
        mTraderSellingView = ButterKnife.findById(mergeCellTraderInfo, R.id.ca_sendresources_trader_selling);
        mTraderTransitView = ButterKnife.findById(mergeCellTraderInfo, R.id.ca_sendresources_trader_transit);

        View mergePartRecourcesHeader = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(mergePartRecourcesHeader);
        TextView headerText = ButterKnife.findById(mergePartRecourcesHeader, R.id.merge_header);
        headerText.setText(Loca.getString(R.string.Marketplace_Send_Resource));

        View mergePartResourcesLabel = mInflater.inflate(R.layout.merge_cell_resources_label, null, false);
        addView(mergePartResourcesLabel);
        mMerchantCapacity = ButterKnife.findById(mergePartResourcesLabel, R.id.merge_label);
        // Shows a capacity of 0 until the merchant model loads and replaces this text.
        mMerchantCapacity.setText(Loca.getSpannableString(R.string.Marketplace_Send_MerchantCapacity, "capacity", "0"));

        mResourcesAdapter = new SendResourcesAdapter(getActivity());
        addAdapter(mResourcesAdapter);

        View mergePartResourcesSendSummary = mInflater.inflate(R.layout.merge_cell_resources_send_summary, null, false);
        addView(mergePartResourcesSendSummary);

        // EMPTY
        View mergePartEmptyFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(mergePartEmptyFooter);

        // Recurrence options and button
        mSendResourcesRecurrenceView = mInflater.inflate(R.layout.merge_cell_resources_send_settings, null, false);
        addView(mSendResourcesRecurrenceView);
        RadioGroup radioGroup = ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence_radioGroup);
        // One recurrence is preselected, so sendResources always finds a checked button unless the
        // user changes it.
        radioGroup.check(R.id.MarketplaceSendRecurrence1_radioButton);
        RadioButton radioButton = ButterKnife.findById(radioGroup, R.id.MarketplaceSendRecurrence1_radioButton);
        radioButton.setText(TravianNumberFormat.Format.format(1));
        radioButton = ButterKnife.findById(radioGroup, R.id.MarketplaceSendRecurrence2_radioButton);
        radioButton.setText(TravianNumberFormat.Format.format(2));
        radioButton = ButterKnife.findById(radioGroup, R.id.MarketplaceSendRecurrence3_radioButton);
        radioButton.setText(TravianNumberFormat.Format.format(3));

        mVillageNameView = ButterKnife.findById(mergePartVillageInfo, R.id.ca_sendresources_villagename);
        mPlayerNameView = ButterKnife.findById(mergePartVillageInfo, R.id.ca_sendresources_playername);
        mDurationView = ButterKnife.findById(mergePartVillageInfo, R.id.ca_sendresources_duration);

        mVillageSearchView = ButterKnife.findById(mergePartVillageInfo, R.id.ca_sendresources_search_view);
        mVillageSearchView.setOnAutocompleteSearchListener(mVillageSearchListener);
        mVillageSearchView.setNumberSearchVisible(false);
        mVillageSearchView.setStringSearchHint(Loca.getString(R.string.Search_Village));

        // Tapping the search field opens a dialog limited to village and coordinate results, using
        // the same listener as the inline search so a pick there runs the same selection path.
        ButterKnife.findById(mVillageSearchView, R.id.wg_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompletionDialog popup = new AutoCompletionDialog(getActivity(), mVillageSearchListener);

                AutocompleteSearchView.AutocompleteEnumFlag filters = new AutocompleteSearchView.AutocompleteEnumFlag();
                filters.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
                filters.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);

                popup.setHeaderText(Loca.getString(R.string.Marketplace_Send_Destination));
                popup.setFilterFlags(filters);
                popup.setSearchHint(mVillageSearchView.getSearchHint());

                popup.show();
            }
        });

        mTotalResourcesView = ButterKnife.findById(mergePartResourcesSendSummary, R.id.resource_send_total);
        mNumberOfTradersView = ButterKnife.findById(mergePartResourcesSendSummary, R.id.resource_send_traders);

        // Rows stay disabled until every registered loader has finished, so no resource can be
        // selected before storage and merchant data exist.
        mResourcesAdapter.setItemsEnabled(false);

        mResourcesAdapter.setOnItemClickListener(new SendResourcesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Records the row in the merged list before toggling the selection; a second tap
                // on the same resource closes the overlay again.
                mSelectedRowNr = getRowNr(mResourcesAdapter, pos);
                selectResource(mResourcesAdapter.getItem(pos), true);
            }
        });

        // EXTRAS
        final Bundle arguments = getArguments();
        // A village argument is turned straight into a search result; otherwise, coordinates are
        // resolved through an asynchronous autocompletion whose first match becomes the
        // destination.
        if (arguments != null) {
            Village village = (Village) arguments.getSerializable(EXTRA_VILLAGE);
            if (village != null) {
                AutocompleteSearchResult searchResult = new AutocompleteSearchResult();
                searchResult.setVillageId(village.getVillageId());
                searchResult.setPlayerId(village.getPlayerId());
                searchResult.setName(village.getName());
                searchResult.setX(village.getCoordinates().getX());
                searchResult.setY(village.getCoordinates().getY());

                setSelectedSearchResult(searchResult);
            } else {
                final Coordinate coords = (Coordinate) arguments.getSerializable(EXTRA_COORDS);
                if (coords != null) {
                    SocketIO.autoCompletion(coords.toString(), "village coords", new SocketIO.CallbackListener() {
                        @Override
                        public void onCallback(JSONArray array) {
                            final List<AutocompleteSearchResult> resultList = AutocompleteSearchView.parseResults(array);
                            final Activity activity = getActivity();
                            // The callback may arrive after the fragment has left its activity, so
                            // a missing activity or an empty result list makes it do nothing.
                            if (resultList.size() > 0 && activity != null) {
                                // The socket callback's thread is not assumed to be the UI thread,
                                // so the view updates are posted to it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MarketPlaceSendCardFragment.this.setSelectedSearchResult(resultList.get(0));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

        // Does nothing until the player model has loaded; the PLAYER branch of the loader listener
        // calls it again.
        updateRecurrenceView();
    }

    @Override
    public void onProductionChange(Resources resources) {
        // Storage changes with production, so the list is rebuilt to keep available amounts and
        // clamped send amounts current.
        updateResourcesToSend();
    }

    @Override
    public void onCardDeactivated() {
        mVillageSearchView.resetSearchFocus();
        super.onCardDeactivated();
    }

    /**
     * Single listener for the three model types registered in startDataLoading; each branch
     * ignores null or empty lists and keeps the model it already had.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> list) {
            if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (list != null && list.size() > 0) {
                    mPlayer = (Player) list.get(0);
                    updateRecurrenceView();
                }
            } else if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (list != null && list.size() > 0) {
                    mVillage = (Village) list.get(0);

                    updateResourcesToSend();
                    refreshExecuteButtonState();
                }

            } else if (type == TravianLoaderManager.ModelType.CURRENT_MERCHANTS) {
                if (list != null && list.size() > 0) {
                    // Only the first Merchants entry of the filtered list is used.
                    mTraderInfo = TravianLoaderManager.filterModels(list, Merchants.class).get(0);

                    mMerchantCapacity.setText(Loca.getSpannableString(R.string.Marketplace_Send_MerchantCapacity, "capacity", TravianNumberFormat.Format_1.format(mTraderInfo.getCarry())));

                    Long availableTraders = MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo);

                    // This value is replaced almost immediately: updateResourcesToSend below calls
                    // refreshSendResourcesSummary, which writes the required trader count into the
                    // same view.
                    mTraderNeededView.setValue(mTraderInfo.getMax().toString());
                    mTraderAvailableView.setValue(availableTraders.toString());
                    mTraderSellingView.setValue(mTraderInfo.getInOffers().toString());
                    mTraderTransitView.setValue(mTraderInfo.getInTransport().toString());

                    updateResourcesToSend();
                    refreshExecuteButtonState();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {
            mResourcesAdapter.setItemsEnabled(true);
        }

        @Override
        public void onLoaderReset() {
        }
    };

    @Override
    protected void startDataLoading() {
        // Registers the production listener and the model listener; stopDataLoading removes both,
        // so the two methods must stay paired.
        VillageProductionWrapper.getInstance().addOnProductionChangeListener(this);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.CURRENT_VILLAGE, TravianLoaderManager.ModelType.CURRENT_MERCHANTS}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        VillageProductionWrapper.getInstance().removeOnProductionChangeListener(this);
        // Also drops the target-player loader so a late result cannot update the card after it
        // stops.
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        // Cancel running requests
        if (mCheckTargetRequest != null) {
            mCheckTargetRequest.cleanup();
        }
        if (mTraderRequest != null) {
            mTraderRequest.cleanup();
        }
    }

    private AutocompleteSearchView.OnAutocompleteSearchListener mVillageSearchListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public void onClear() {
            setSelectedSearchResult(null);
        }

        @Override
        public boolean matchesResult(String filter, AutocompleteSearchResult result, boolean ignorePopupFilters) {
            // The flag short-circuits the filter; otherwise a result must contain the typed text,
            // ignoring case, and must not be the current village.
            if (ignorePopupFilters) {
                return true;
            }
            else {
                return (result.getName().toLowerCase().contains(filter.toLowerCase()) && result.getVillageId() != VillageModelHelper.getCurrentVillageId());
            }
        }

        @Override
        public void onSearchSubmitted(String input) {
        }

        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            mTraderDestination = result;
            // The search text is set before setSelectedSearchResult, which resets the search focus
            // and clears the displayed details.
            mVillageSearchView.setStringSearchText(mTraderDestination.getName());

            setSelectedSearchResult(mTraderDestination);
            refreshExecuteButtonState();
        }

        @Override
        public String getResultText(AutocompleteSearchResult result) {
            String returnVal = result.getName();
            if (!returnVal.contains("|")) {
                // Names that already contain a separator are kept; otherwise coordinates are
                // appended, e.g. name "Alpha" at x=12, y=-3 gives "Alpha (12|-3)".
                returnVal += " (" + result.getX() + "|" + result.getY() + ")";
            }
            return returnVal;
        }

        @Override
        public String formatNumberInput(String input) {
            return null;
        }

        @Override
        public void onResultsVisibilityChanged(boolean isVisible) {
            // Scrolling of the card is switched off while the result list is visible and switched
            // back on when it closes.
            mContentScrollView.setScrollingEnabled(!isVisible);
        }
    };

    /**
     * Clears the shown name, duration and player before starting two asynchronous lookups that
     * refill them; with null both lookups return at once and the fields stay empty.
     */
    private void setSelectedSearchResult(AutocompleteSearchResult selectedVillageInfo) {
        mTraderDestination = selectedVillageInfo;
        mVillageSearchView.resetSearchFocus();
        mVillageNameView.setValue(selectedVillageInfo != null ? selectedVillageInfo.getName() : "");
        mDurationView.setValue("");
        mPlayerNameView.setValue("");

        checkTarget(selectedVillageInfo);

        // Get Player info as well
        refreshTargetPlayerInfo(selectedVillageInfo);
    }

    private void refreshTargetPlayerInfo(final AutocompleteSearchResult playerData) {
        if (playerData == null) return;

        // The loader manager is only used while the fragment is attached.
        if (!isAdded())
            return;

        // The loader is destroyed first because initLoader would otherwise reuse an existing
        // loader with this id and keep returning the previous target's player.
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        getLoaderManager().initLoader(PLAYER_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.getPlayer(TravianController.getCacheController(), playerData.getPlayerId());
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                if (data != null && data.size() > 0) {
                    final Player player = (data.get(0));

                    mPlayerNameView.setValue(player.getName());

                }
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {
            }
        });
    }

    private void checkTarget(AutocompleteSearchResult selectedVillageInfo) {
        if (selectedVillageInfo == null) return;

        // The target check asks for the travel time from the current village; only a non-null
        // response updates the duration view, and the stored request lets stopDataLoading clean it
        // up.
        mCheckTargetRequest = TravianController.getTradeController().checkTarget(VillageModelHelper.getCurrentVillageId(), selectedVillageInfo.getVillageId(), selectedVillageInfo.getName()).executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<CheckTargetResponse>() {
            @Override
            public void onResponse(CheckTargetResponse response) {
                if (response != null) {
                    mDurationView.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(response.getDuration()));
                }
            }
        });
    }

    /**
     * Value holder for one resource row, where maxValue starts equal to currentValue.
     */
    public static class ResourceToSend {
        public final int iconResId;

        public final Resources.ResourcesType type;

        public int maxValue;
        public int currentValue;
        public int scheduledValue;

        public ResourceToSend(Resources.ResourcesType type, int iconResId, int scheduledValue, int currentValue) {
            this.iconResId = iconResId;
            this.type = type;
            this.scheduledValue = scheduledValue;
            this.currentValue = currentValue;
            this.maxValue = currentValue;
        }
    }

    /**
     * Sums availableAmount over all entries, giving 0 when the list has not been built yet.
     */
    private int getResourceStorageSum() {
        if (mResourcesToSend != null) {
            int sum = 0;
            for (MarketPlaceSendContentFragment.ResourceToSend resourceToSend : mResourcesToSend) {
                sum += resourceToSend.availableAmount;
            }
            return sum;
        }
        return 0;
    }

    /**
     * Total amount currently scheduled across all resources; 0 before the list exists.
     */
    private int getScheduledResourceSum() {
        if (mResourcesToSend != null) {
            int sum = 0;
            for (MarketPlaceSendContentFragment.ResourceToSend resourceToSend : mResourcesToSend) {
                sum += resourceToSend.sendAmount;
            }
            return sum;
        }
        return 0;
    }

    /**
     * The cap is available traders times carry, bounded by what is in storage; e.g. 3 traders
     * carrying 500 each give 1500, so storage totalling 1200 yields 1200. Without merchant data
     * the helper's trader count is used without multiplying by carry.
     */
    private long getMaxAmountOfSendableResources() {
        long amountOfAvailableTraders = MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo);
        long carrySum = mTraderInfo != null ? (amountOfAvailableTraders * mTraderInfo.getCarry()) : amountOfAvailableTraders;
        return Math.min(carrySum, getResourceStorageSum());
    }

    /**
     * Linear search for the entry matching the selected type; null when nothing is selected or the
     * list is missing.
     */
    private MarketPlaceSendContentFragment.ResourceToSend getSelectedResourceToSend() {
        if (mResourcesToSend != null) {
            for (MarketPlaceSendContentFragment.ResourceToSend resourceToSend : mResourcesToSend) {
                if (resourceToSend.type == mSelectedResourceType)
                    return resourceToSend;
            }
        }
        return null;
    }

    /**
     * With reset true, selecting the already selected type clears the selection, so the call
     * toggles; with reset false the given resource is always selected, and a null resource always
     * clears it.
     */
    private void selectResource(MarketPlaceSendContentFragment.ResourceToSend resource, boolean reset) {
        mVillageSearchView.resetSearchFocus();

        // The slider listener is detached first and reattached only when a type stays selected, so
        // a cleared selection leaves no listener writing into the list.
        mOverlay.setSliderListener(null);
        if (resource == null) {
            mSelectedResourceType = null;
        } else {
            if (reset) {
                if (mSelectedResourceType != resource.type) {
                    mSelectedResourceType = resource.type;
                } else {
                    mSelectedResourceType = null;
                }
            } else {
                mSelectedResourceType = resource.type;
            }
        }

        if (mResourcesAdapter != null) {
            mResourcesAdapter.setResourceType(mSelectedResourceType);
        }

        if (mSelectedResourceType != null) {
            initOverlayData();
            if (!mShowOverlay)setShowOverlays(true);
            // Each slider move writes the value straight into the selected entry's sendAmount and
            // then refreshes the list, the summary and the send button.
            mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener() {
                @Override
                public void onValueChanged(int progress, boolean fromUser) {
                    MarketPlaceSendContentFragment.ResourceToSend selectedResource = getSelectedResourceToSend();
                    if (selectedResource != null) {
                        selectedResource.sendAmount = progress;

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
        if (mTraderInfo != null) {
            // The slider gets the remaining headroom, the sendable cap minus everything already
            // scheduled; e.g. a cap of 1500 with 400 scheduled allows 1100. Nothing happens until
            // merchant data exists.
            mOverlay.setData(getSelectedResourceToSend(), getMaxAmountOfSendableResources() - getScheduledResourceSum());
        }
    }


    private void refreshSendResourcesSummary() {
        int maxCapacity = getResourceStorageSum();
        int sendResources = getScheduledResourceSum();
        int maxSendableResources = (int) getMaxAmountOfSendableResources();

        // The totals shown here use the sums read at the start of the method, before any trimming
        // below.
        mTotalResourcesView.setCurrentAmount(sendResources);
        mTotalResourcesView.setTotalAmount(maxCapacity);

        // The excess is taken from the entries in list order, carrying any shortfall to the next
        // one; e.g. cap 1000 with wood 100 and clay 1100: wood becomes -100, so it is set to 0 and
        // 100 is carried, then clay becomes 1000 and the loop stops.
        if (sendResources > maxSendableResources) {
            int amountToRemove = sendResources - maxSendableResources;

            for (MarketPlaceSendContentFragment.ResourceToSend r : mResourcesToSend) {
                r.sendAmount -= amountToRemove;
                if (r.sendAmount < 0) {
                    amountToRemove = -r.sendAmount;
                    r.sendAmount = 0;
                } else {
                    break;
                }
            }
        }

        if (mTraderInfo != null) {
            // The required trader count is cast to int, dropping any fractional part the helper
            // returns.
            double traderSendCountDouble = MerchantModelHelper.getAmountOfRequiredTraders(sendResources, mTraderInfo);

            mNumberOfTradersView.setTotalAmount(MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo));
            mNumberOfTradersView.setCurrentAmount((int) traderSendCountDouble);

            if (mTraderNeededView != null)
                mTraderNeededView.setValue(TravianNumberFormat.Format_1.format((int) traderSendCountDouble));
        }
    }

    private void updateResourcesToSend() {
        // Rebuilds the four entries from current storage and carries over earlier send amounts by
        // position, which relies on the old list having the same fixed order.
        Resources mCurrentStorage = VillageStorageWrapper.getCurrentStorage(mVillage);

        ArrayList<MarketPlaceSendContentFragment.ResourceToSend> resourcesToSend = new ArrayList<>();
        // Without storage data the list is replaced by an empty one, and the summary and the
        // adapter then show nothing to send.
        if (mCurrentStorage != null) {
            resourcesToSend.add(new MarketPlaceSendContentFragment.ResourceToSend(Resources.ResourcesType.WOOD, R.drawable.ic_wood, 0, mCurrentStorage.get(Resources.ResourcesType.WOOD).intValue()));
            resourcesToSend.add(new MarketPlaceSendContentFragment.ResourceToSend(Resources.ResourcesType.CLAY, R.drawable.ic_clay, 0, mCurrentStorage.get(Resources.ResourcesType.CLAY).intValue()));
            resourcesToSend.add(new MarketPlaceSendContentFragment.ResourceToSend(Resources.ResourcesType.IRON, R.drawable.ic_iron, 0, mCurrentStorage.get(Resources.ResourcesType.IRON).intValue()));
            resourcesToSend.add(new MarketPlaceSendContentFragment.ResourceToSend(Resources.ResourcesType.CROP, R.drawable.ic_crop, 0, mCurrentStorage.get(Resources.ResourcesType.CROP).intValue()));

            if (mResourcesToSend != null) {
                // Computed before mResourcesToSend is replaced, so the cap here still uses the
                // previous list's storage sum.
                int maxSendableResources = (int) getMaxAmountOfSendableResources();
                for (int i = 0; i < mResourcesToSend.size(); i++) {
                    final MarketPlaceSendContentFragment.ResourceToSend oldResource = mResourcesToSend.get(i);
                    final MarketPlaceSendContentFragment.ResourceToSend newResource = resourcesToSend.get(i);

                    // A previously scheduled amount is kept but clamped, first to what the
                    // resource now has in storage and then to the overall sendable cap; e.g. 800
                    // wood scheduled with 600 now stored becomes 600.
                    if (oldResource.sendAmount > newResource.sendAmount) {
                        final long diff = oldResource.sendAmount - newResource.sendAmount;
                        newResource.sendAmount = (int) (newResource.sendAmount + diff);

                        if (newResource.sendAmount > newResource.availableAmount) {
                            newResource.sendAmount = newResource.availableAmount;
                        }
                        if (newResource.sendAmount > maxSendableResources) {
                            newResource.sendAmount = maxSendableResources;
                        }
                    }
                }
            }
        }

        // This runs after mResourcesToSend is replaced, so the summary and its trimming work on
        // the new list.
        mResourcesToSend = resourcesToSend;

        refreshSendResourcesSummary();

        if (mResourcesAdapter != null)
            mResourcesAdapter.setResourcesToSend(resourcesToSend);

        // An open overlay gets fresh headroom, since storage and scheduled amounts may have
        // changed.
        if(mShowOverlay)
            initOverlayData();

        refreshExecuteButtonState();
    }

    private void sendResources() {
        // Trade
        if (mResourcesToSend == null || mTraderDestination == null || mVillage == null) return;

        // Closes the selection and the overlay before the amounts are read, so the slider can no
        // longer write into the list.
        selectResource(null, false);
        setShowOverlays(false);

        final Resources resources = new Resources();
        // The amounts are copied into the request first and only then zeroed, so the request still
        // carries what the user scheduled.
        for (MarketPlaceSendContentFragment.ResourceToSend r : mResourcesToSend) {
            resources.put(r.type, r.sendAmount);
        }
        for (MarketPlaceSendContentFragment.ResourceToSend r : mResourcesToSend) {
            r.sendAmount = 0;
        }
        if (mResourcesAdapter != null)
            mResourcesAdapter.notifyDataSetChanged();

        // The recurrence count comes from the checked radio button and falls back to 1 if none of
        // the three known ids is checked.
        int repeat = 1;
        if(mSendResourcesRecurrenceView != null){
            View v = mSendResourcesRecurrenceView;
            RadioGroup radioGroup = ButterKnife.findById(v, R.id.MarketplaceSendRecurrence_radioGroup);
            int selected = radioGroup.getCheckedRadioButtonId();

            if(selected == R.id.MarketplaceSendRecurrence1_radioButton){
                repeat = 1;
            } else if(selected == R.id.MarketplaceSendRecurrence2_radioButton){
                repeat = 2;
            } else if(selected == R.id.MarketplaceSendRecurrence3_radioButton){
                repeat = 3;
            }
        }

        mTraderRequest = TravianController.getTradeController().sendResources(mVillage.getVillageId(), resources, mTraderDestination.getVillageId(), repeat).executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<SendResourcesResponse>() {
            @Override
            public void onResponse(SendResourcesResponse response) {
                // The response itself is not read; the list is rebuilt from current storage, which
                // also refreshes the summary and the button state.
                updateResourcesToSend();
            }
        });
    }

    /**
     * The number of recurrence options is 1 plus one for each extra trader slot; e.g. only the
     * second slot gives 2, so options 1 and 2 are shown and option 3 stays hidden.
     */
    private void updateRecurrenceView() {
        if(mPlayer == null)return;

        final boolean hasFirstExtraSlot = PlayerHelper.hasFirstExtraTraderSlot();
        int allowedRecurrence = hasFirstExtraSlot ? 2 : 1;
        final boolean hasSecondExtraSlot = PlayerHelper.hasSecondExtraTraderSlot();
        if(hasSecondExtraSlot)allowedRecurrence++;

        // Everything is first reset to a single visible option with the plus button hidden, and
        // the branches below only widen that.
        mContentAdapter.setActive(mSendResourcesRecurrenceView, true);
        ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence1_radioButton).setVisibility(View.VISIBLE);
        ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(View.GONE);
        ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(View.GONE);
        ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrencePlus_Button).setVisibility(View.GONE);

        if (allowedRecurrence > 2) {
            ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(View.VISIBLE);
            ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(View.VISIBLE);
        } else if (allowedRecurrence > 1) {
            ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(View.VISIBLE);
            ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(View.GONE);
        }

        // The plus button is shown while either extra slot is missing, and tapping it opens the
        // purchase popup for whichever slots the player lacks.
        if(!hasFirstExtraSlot || !hasSecondExtraSlot){
            ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrencePlus_Button).setVisibility(View.VISIBLE);
        }
        if(!hasFirstExtraSlot || !hasSecondExtraSlot){
            ((Button) ButterKnife.findById(mSendResourcesRecurrenceView, R.id.MarketplaceSendRecurrencePlus_Button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPopupFactory.createTraderSlotPopup((AbstractPlaygroundActivity) getActivity(), hasFirstExtraSlot, hasSecondExtraSlot, getView());
                }
            });
        }
    }

    private void refreshExecuteButtonState() {
        final Date signupTime = PlayerHelper.getPlayer().getSignupTime();
        // Days since signup, truncated by TimeUnit; e.g. 6 days 23 hours count as 6, which still
        // counts as newbie protection, and 7 days do not.
        long diff = System.currentTimeMillis() - signupTime.getTime();
        diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        Boolean hasNewbieProtection = diff <= 6;
        Village currentVillage = VillageModelHelper.getVillage();
        // A missing current village counts the same as one with fewer than 200 population.
        Boolean isVillageOwnerNoobHouse = currentVillage == null || currentVillage.getPopulation() < 200;

        if (mOverlay != null) {
            if(mVillage == null) {
                mOverlay.setActionEnabled(false);
            } else {
                // Any missing model, an empty schedule, a zero sendable cap or newbie protection
                // leads here; in that case a destination owned by the player still enables the
                // action, and any other destination keeps it disabled.
                if (mTraderDestination == null || mResourcesToSend == null || (mTraderInfo == null) || getScheduledResourceSum() <= 0 || getMaxAmountOfSendableResources() <= 0 || hasNewbieProtection) {
                    if(mTraderDestination != null) {
                        if (mTraderDestination.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                            mOverlay.setMessageVisible(false);
                            mOverlay.setActionEnabled(true);
                        } else {
                            // The protection message is set only when something is scheduled;
                            // otherwise the action is just disabled.
                            if (hasNewbieProtection && getScheduledResourceSum() > 0) {
                                mOverlay.setMessage(Loca.getString(R.string.Marketplace_Send_Overlay_NoResourceSendToOthers));
                            }
                            mOverlay.setActionEnabled(false);
                        }
                    } else {
                        mOverlay.setActionEnabled(false);
                    }
                } else {
                    // All conditions are met: own villages are always allowed, while other
                    // players' villages also require the current village to reach a population of
                    // 200.
                    if(mTraderDestination.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                        mOverlay.setMessageVisible(false);
                        mOverlay.setActionEnabled(true);
                    } else {
                        if (!isVillageOwnerNoobHouse) {
                            mOverlay.setMessageVisible(false);
                            mOverlay.setActionEnabled(true);
                        } else {
                            mOverlay.setMessage(Loca.getString(R.string.Error_PushingProtectionTradingLessThan200));
                            mOverlay.setActionEnabled(false);
                        }
                    }
                }
            }
        }
    }
}
