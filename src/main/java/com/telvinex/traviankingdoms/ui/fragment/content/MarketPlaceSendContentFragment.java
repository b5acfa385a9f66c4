/*
 * Builds the marketplace screen that sends resources from the current village to a chosen target
 * village, and submits the send through the trade controller. A loader listener delivers the
 * player, the current village and the merchants. Each arrival rebuilds the per-resource rows in
 * resourcesToSend, refreshes the trader and total panels, and decides again whether the send
 * action is allowed. Tapping a resource row opens an overlay slider; slider changes are written
 * into that row's sendAmount and then trimmed to what the available merchants can carry. Choosing
 * a target, either from the search dialog or from the fragment arguments, starts a target check
 * request and a loader for the target player's name. Listeners and requests set up in onStart and
 * during selection are released in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse;
import com.telvinex.traviankingdoms.model.responses.trade.SendResourcesResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.SendResourcesAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendResourcesOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Implements the storage change callback, so any change in the current village's stock rebuilds
 * the send rows through updateStorageAdapter.
 */
public class MarketPlaceSendContentFragment extends BaseMergeAdapterContentFragment
	implements VillageStorageWrapper.OnProductionChangeListener
{
	// Members.

	/*
	 * Views.
	 */

	private View settingsView;
	/**
	 * Target search field in the header. Its focus is reset whenever the selected row, the target
	 * or the fragment's pause state changes.
	 */
	private AutocompleteSearchView searchView;
	/**
	 * Holds the amount slider, the status message and the send action. It is assigned in
	 * onViewCreated; updateActionState returns early while it is null, and the other methods use
	 * it directly.
	 */
	private SendResourcesOverlayFragment overlayFragment;

	// Traders.
	private AmountOfTotalView totalView;
	/**
	 * Shows the traders needed for the current total against the traders available.
	 */
	private AmountOfTotalView tradersView;

	// Village.
	private KeyValueView villageNameView;
	private KeyValueView playerNameView;
	private KeyValueView durationView;

	// Labels.
	private TextView capacityLabel;

	// Trader needed information.
	private KeyValueView neededView;
	private KeyValueView availableView;
	private KeyValueView sellingView;
	private KeyValueView transitView;

	/*
	 * Adapters.
	 */

	private SendResourcesAdapter sendAdapter;

	/*
	 * Models.
	 */

	private Village village;
	private Player player;
	private Merchants merchants;
	private AutocompleteSearchResult selectedResult;
	/**
	 * Raw list of ResourceToSend entries. updateStorageAdapter builds it in the order wood, clay,
	 * iron, crop, or leaves it empty when no storage is known. Later rebuilds match old and new
	 * entries by index, so that order must stay fixed.
	 */
	private ArrayList resourcesToSend;

	/**
	 * Resource type whose slider is open. Null means no row is selected and the overlay is hidden.
	 */
	private Resources.ResourcesType selectedType;

	/*
	 * Requests.
	 */

	private BaseRequest checkTargetRequest;
	/**
	 * Kept, like checkTargetRequest, so that onStop can call cleanup on a request that is still
	 * pending.
	 */
	private BaseRequest sendRequest;

	/**
	 * Receives the three models requested in onStart. Each branch ignores null or empty results,
	 * so a model field keeps its last value until new data arrives.
	 */
	private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
		@Override
		public void onLoadFinished(TravianLoaderManager.IModelType t, List data)
		{
			if (t == TravianLoaderManager.ModelType.PLAYER) {
				if (data != null && data.size() > 0) {

					// Save the model.
					player = (Player) data.get(0);

					// Update the recurrence settings.
					updateRecurrenceData();
				}
			}
			else if (t == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
				if (data != null && data.size() > 0) {

					// Save the model.
					village = (Village) data.get(0);

					// Update the storage adapter.
					updateStorageAdapter();

					// Update the action state.
					updateActionState();
				}
			}
			else if (t == TravianLoaderManager.ModelType.CURRENT_MERCHANTS) {
				if (data != null && data.size() > 0) {

					// Save the model.
					merchants = (Merchants) TravianLoaderManager.filterModels(data, Merchants.class).get(0);

					//Update the info displays.
					capacityLabel.setText(Loca.
							getSpannableString(2131954944,
									new Object[] {"capacity",
									TravianNumberFormat.Format_1.format(merchants.getCarry())}));

					//Get the number of traders available.
					long available = MerchantModelHelper.getAmountOfAvailableTraders(merchants);
					// The needed field first shows the merchants' maximum. updateStoragePanels
					// later overwrites it with the number of traders required for the chosen
					// amounts.
					neededView.setValue(merchants.getMax().toString());
					availableView.setValue(Long.toString(available));
					sellingView.setValue(merchants.getInOffers().toString());
					transitView.setValue(merchants.getInTransport().toString());

					// Update the storage adapter.
					updateStorageAdapter();

					// Update the action state.
					updateActionState();
				}
			}
		}

		// Row selection, switched off in initContent, is switched on only once every requested
		// model has finished loading.
		@Override
		public void onAllLoadersFinished()
		{
			// Enable the adapter once everything is loaded.
			sendAdapter.setItemsEnabled(true);
		}

		@Override
		public void onLoaderReset()
		{
		}
	};

	/**
	 * Shared by the header search view and by the dialog opened in onSearchViewClicked, so a
	 * result picked in either place goes through the same selection path.
	 */
	private final AutocompleteSearchView.OnAutocompleteSearchListener searchListener = new AutocompleteSearchView.OnAutocompleteSearchListener()
	{
		@Override
		public String getResultText(AutocompleteSearchResult result)
		{
			// Names that already contain a pipe are shown unchanged; all others get the
			// coordinates appended. For example, the name Alpha at x 12, y -5 becomes Alpha
			// (12|-5).
			String text = result.getName();
			if (!text.contains("|")) {
				return text + " (" + result.getX() + "|" + result.getY() + ")";
			}
			else {
				return text;
			}
		}

		@Override
		public String formatNumberInput(String query)
		{
			return null;
		}

		@Override
		public boolean matchesResult(String query,
						 AutocompleteSearchResult searchedItem, boolean localFilter)
		{
			// Coordinate searches accept every result. Otherwise the name must
			// contain the query, ignoring case, and the result must not be the village that is
			// sending.
			if (localFilter) {
				return true;
			}

			return searchedItem.getName().toLowerCase().contains(query.toLowerCase()) &&
					searchedItem.getVillageId() != VillageModelHelper.getCurrentVillageId();
		}

		@Override
		public void onSearchSubmitted(String query)
		{

		}

		@Override
		public void onResultSelected(AutocompleteSearchResult result)
		{
			// setSelectedResult repeats this assignment, but it also clears the detail fields and
			// starts the target requests. updateActionState is called afterwards because
			// setSelectedResult does not call it.
			selectedResult = result;

			searchView.setStringSearchText(selectedResult.getName());

			// Fetch and update information.
			setSelectedResult(selectedResult);

			// Update the action state.
			updateActionState();
		}

		@Override
		public void onClear()
		{
			// Passing null empties the name, duration and player fields; checkTarget and
			// fetchAndUpdateTargetPlayer both return at once on null.
			setSelectedResult(null);
		}

		@Override
		public void onResultsVisibilityChanged(boolean listIsVisible)
		{
			// List scrolling is paused while the result list shows and resumed when it hides.
			expandableListView.setScrollingEnabled(!listIsVisible);
		}
	};

	// Constants.
	private final int loaderId = 0;

	/**
	 * MarketPlaceSendContentFragment.
	 *
	 * Constructor of the markerplace send content fragment.
	 */
	public MarketPlaceSendContentFragment()
	{

	}

	/**
	 * initContent.
	 *
	 * Initializes all the content of the fragment.
	 */
	@Override
	protected void initContent()
	{
		// Add an spacer on top.
		addSpacer();

		// Inflate header, set it up and add it.
		View headerView = inflater.inflate(R.layout.merge_cell_resources_send_village, null, false);
		addView(headerView);

		// Inflate trader info and add it.
		View traderInfoView = inflater.inflate(R.layout.merge_cell_resources_send_traderinfo, null, false);
		addView(traderInfoView);

		// Set trade information.
		neededView = traderInfoView.findViewById(R.id.ca_sendresources_trader_needed);
		availableView = traderInfoView.findViewById(R.id.ca_sendresources_trader_available);
		sellingView = traderInfoView.findViewById(R.id.ca_sendresources_trader_selling);
		transitView = traderInfoView.findViewById(R.id.ca_sendresources_trader_transit);

		// Inflate header, set it up and add it.
		View resourcesHeader = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
		addView(resourcesHeader);

		// Get the header text view.
		TextView headerText = (TextView) resourcesHeader.findViewById(R.id.merge_header);
		headerText.setText(Loca.getString(2131954950));

		// Inflate label, configure and add it.
		View resourcesLabel = inflater.inflate(R.layout.merge_cell_resources_label, null, false);
		addView(resourcesLabel);

		// Get the label text view.
		capacityLabel = (TextView) resourcesLabel.findViewById(R.id.merge_label);
		// The capacity starts at 0 and is replaced with the merchants' carry once the merchants
		// model arrives.
		capacityLabel.setText(Loca.getSpannableString(2131954944,
				new Object[] {"capacity", "0"}));

		// Create and add the main resources view adapter.
		sendAdapter = new SendResourcesAdapter(getActivity());
		// The adapter starts with no items; updateStorageAdapter fills it once the village storage
		// is known.
		addListAdapter(sendAdapter);

		// Inflate resource send summery.
		View sendSummery = inflater.inflate(R.layout.merge_cell_resources_send_summary, null,
				false);
		addView(sendSummery);
		View footerView = inflater.inflate(R.layout.merge_cell_parent_footer, null, false);
		addView(footerView);

		// Add settings panel.
		settingsView = inflater.inflate(R.layout.merge_cell_resources_send_settings, null, false);
		addView(settingsView);
		RadioGroup recurrenceRadioGroup = (RadioGroup) settingsView.findViewById(
				R.id.MarketplaceSendRecurrence_radioGroup);
		// One delivery is preselected. onSendResourcesClick also falls back to one delivery when
		// the checked id matches none of the three buttons.
		recurrenceRadioGroup.check(R.id.MarketplaceSendRecurrence1_radioButton);

		// Update radio button text.
		((RadioButton) recurrenceRadioGroup.findViewById(
				R.id.MarketplaceSendRecurrence1_radioButton)).
				setText(TravianNumberFormat.Format.format(1));
		((RadioButton) recurrenceRadioGroup.findViewById(
				R.id.MarketplaceSendRecurrence2_radioButton)).
				setText(TravianNumberFormat.Format.format(2));
		((RadioButton) recurrenceRadioGroup.findViewById(
				R.id.MarketplaceSendRecurrence3_radioButton)).
				setText(TravianNumberFormat.Format.format(3));

		villageNameView = (KeyValueView) headerView.
				findViewById(R.id.ca_sendresources_villagename);
		playerNameView = (KeyValueView) headerView.
				findViewById(R.id.ca_sendresources_playername);
		durationView = (KeyValueView) headerView.
				findViewById(R.id.ca_sendresources_duration);

		searchView = (AutocompleteSearchView) headerView.
				findViewById(R.id.ca_sendresources_search_view);
		searchView.setOnAutocompleteSearchListener(searchListener);
		searchView.setNumberSearchVisible(false);
		searchView.setStringSearchHint(Loca.getString(2131956658));
		// A tap on the inner search widget opens the full search dialog instead of allowing inline
		// editing.
		searchView.
				findViewById(R.id.wg_searchview).setOnClickListener(v -> onSearchViewClicked(v));

		// Get views.
		totalView = sendSummery.findViewById(R.id.resource_send_total);
		tradersView = sendSummery.findViewById(R.id.resource_send_traders);

		// Disable selection in the send adapter.
		sendAdapter.setItemsEnabled(false);

		// Configure general on click listener.
		sendAdapter.setOnItemClickListener((v, p) -> onGeneralClickListener(v, p));

		//Check if we have parameters.
		Bundle arguments = getArguments();
		if (arguments != null) {

			//First check if we're sending with a specific village as receiver.
			Village targetVillage = ( Village ) arguments.getSerializable("EXTRA_VILLAGE");

			// A target village passed in the arguments takes precedence; coordinates are used only
			// when no village was given.
			if (targetVillage != null) {

				//Set the target village.
				AutocompleteSearchResult result = new AutocompleteSearchResult();
				// The village is converted into a search result so it follows the same selection
				// path as a result picked by hand.
				result.setVillageId(targetVillage.getVillageId());
				result.setPlayerId(targetVillage.getPlayerId());
				result.setName(targetVillage.getName());
				result.setX(targetVillage.getCoordinates().getX());
				result.setY(targetVillage.getCoordinates().getY());
				setSelectedResult(result);
			}
			else {

				//Set the target with coordinates.
				Coordinates targetCoords = ( Coordinates ) arguments.getSerializable(
						"EXTRA_COORDS");

				if (targetCoords != null) {
					// Coordinates are resolved through an autocomplete search. The reply arrives
					// in onCoordinatesReceived, and only its first match becomes the target.
					SocketIO.sendAutocompleteFromTypeString(targetCoords.toString(), "village coords",
							a -> onCoordinatesReceived(a));
				}
			}
		}

		// Update the recurrence data.
		updateRecurrenceData();
	}

	/**
	 * Records the list position of the tapped row, then toggles that row as a click, so tapping
	 * the open row again closes it.
	 */
	private void onGeneralClickListener(View v, int p)
	{
		// Update scroll position.
		scrollPosition = getAdapterItemPosition(sendAdapter, p);

		// Update selected type.
		setSelectedType(sendAdapter.getItem(p), true);
	}

	// region EVENTS

	private void onCoordinatesReceived(JSONArray results)
	{
		//Extract the results.
		final List<AutocompleteSearchResult> result = AutocompleteSearchView.parseResults(
				results);

		//Apply the first result on the UI thread.
		if (result.size() > 0) {
			getActivity().runOnUiThread(()->onUpdateTargetVillage(result));
		}
	}

	private void onUpdateTargetVillage(List<AutocompleteSearchResult> result)
	{
		//Set the found target.
		setSelectedResult(result.get(0));
	}

	/**
	 * The dialog searches villages and coordinates with the ONLY_PLAYER_VILLAGES flag set, and
	 * reports the chosen result to searchListener.
	 */
	private void onSearchViewClicked(View v)
	{
		//Create the search dialog.
		AutoCompletionDialog dialog = new AutoCompletionDialog(getActivity(),
				searchListener);

		//Initialize the autocomplete search view with flags.
		AutocompleteSearchView.AutocompleteEnumFlag flags =
				new AutocompleteSearchView.AutocompleteEnumFlag();
		flags.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
		flags.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);
		flags.add(AutocompleteSearchView.AutoCompleteSearchType.ONLY_PLAYER_VILLAGES);

		// Set header text.
		dialog.setHeaderText(Loca.getString(2131954942));

		//Set additional parameters of the dialog.
		dialog.setFilterFlags(flags);
		dialog.setSearchHint(searchView.getSearchHint());

		//Show the dialog.
		dialog.show();
	}

	/**
	 * Passes the trader slot flags that were captured when updateRecurrenceData last ran to the
	 * payment popup for buying an extra slot.
	 */
	private void onRecurrencePlusButtonClicked(boolean payed80Gold, boolean payed100Gold, View v)
	{
		PaymentPopupFactory.createTraderSlotPopup(
				(AbstractPlaygroundActivity) getActivity(), payed80Gold, payed100Gold,
				getView());
	}

	private void onActionButtonClicked(View v)
	{
		// Every tap on the overlay action goes straight to the send flow.
		onSendResourcesClick();
	}

	@Override
	public void onPauseFragment()
	{
		//Reset any search focus.
		searchView.resetSearchFocus();

		//Pass on.
		super.onPauseFragment();
	}

	// endregion


	/**
	 * onSendResourcesClick.
	 *
	 * Sends resources.
	 */
	private void onSendResourcesClick()
	{
        // Nothing is sent until the storage rows, a target and the current village all exist.
        if (resourcesToSend == null || selectedResult == null || village == null) {
            return;
        }

        // Hide the container.
        setSelectedType(null, false);
        setShowOverlay(false);

        // Create resources.
        Resources sendResources = new Resources();

        // Set sending resources.
        for (ResourceToSend resourceSend : (ArrayList<ResourceToSend>) resourcesToSend) {
            // Amounts are copied into the request payload before the next loop zeroes them;
            // swapping the two loops would send nothing.
            sendResources.put(resourceSend.type, resourceSend.sendAmount);
        }

        // Remove from wanted.
        for (ResourceToSend resourceSend : (ArrayList<ResourceToSend>) resourcesToSend) {
            // Zeroing here clears the form at once, without waiting for the server reply.
            resourceSend.sendAmount = 0;
        }

        // Update.
        if (sendAdapter != null) {
            sendAdapter.notifyDataSetChanged();
        }

        // Check auto repeat mechanics.
        int autoRepeat = 1;
        if (settingsView != null) {
            RadioGroup recurrenceGroup = (RadioGroup) settingsView.
                    findViewById(R.id.MarketplaceSendRecurrence_radioGroup);
            // Maps the checked button to the number of deliveries, 1 to 3. An id that matches no
            // case leaves the default of 1.
            switch (recurrenceGroup.getCheckedRadioButtonId()) {
                case R.id.MarketplaceSendRecurrence1_radioButton:
                    autoRepeat = 1;
                    break;
                case R.id.MarketplaceSendRecurrence2_radioButton:
                    autoRepeat = 2;
                    break;
                case R.id.MarketplaceSendRecurrence3_radioButton:
                    autoRepeat = 3;
                    break;
            }
        }

        // Do the request.
        sendRequest = TravianController.getTradeController().sendResources(village.getVillageId(), sendResources,
                        selectedResult.getVillageId(), autoRepeat).
                        executeAsync(new SimpleRequestListener<SendResourcesResponse>()
                        {
                            @Override
                            public void onResponse(SendResourcesResponse model)
                            {
                                // After a successful send, the rows are rebuilt from the stored
                                // village. Error responses are ignored, and the zeroed form stays
                                // as it is.
                                updateStorageAdapter();
                            }

                            @Override
                            public void onErrorResponse(List errorMessageList)
                            {

                            }
                        });
	}

	/**
	 * Decides which row is open. Null closes it; a click on the open row closes it; a click on
	 * another row switches to that row; a call that is not a click always opens the given row.
	 */
	private void setSelectedType(ResourceToSend send, boolean isClick)
	{
		// Reset search focus.
		searchView.resetSearchFocus();

		// Reset slider listener.
		overlayFragment.setSliderListener(null);

		if (send == null) {
			selectedType = null;
		}
		else {
			if (isClick) {
				// For example, tapping clay while clay is open sets selectedType to null, which
				// hides the overlay below.
				if (selectedType != send.type) {
					selectedType = send.type;
				}
				else {
					selectedType = null;
				}
			}
			else {
				selectedType = send.type;
			}
		}

		// Update adapter selection.
		if (sendAdapter != null) {
			sendAdapter.setResourceType(selectedType);
		}

		// Check if we should show the overlay.
		if (selectedType != null) {

			// Update data.
			updateOverlayData();

			// Show if needed.
			if (!isShowingOverlay()) {
				setShowOverlay(true);
			}

			// Set the slider adapter.
			overlayFragment.setSliderListener(new TravianSlider.OnValueChangeListener()
			{
				// The new value goes into whichever row matches selectedType at the moment of the
				// change. updateStoragePanels may then lower it again if the total exceeds the
				// carry limit.
				@Override
				public void onValueChanged(int newValue, boolean userInitiated)
				{
					// Fetch the send value.
					ResourceToSend resourceToSend = getSelectedResourceToSend();
					if (resourceToSend != null) {

						// Update send value.
						resourceToSend.sendAmount = newValue;

						// Update adapter if needed.
						if (sendAdapter != null) {
							sendAdapter.notifyDataSetChanged();

							// Update storage panels.
							updateStoragePanels();
						}

						// Update the action state.
						updateActionState();
					}
				}
			});
		}
		else {

			// Hide the overlay view.
			setShowOverlay(false);
		}
	}

	/**
	 * Stores the target (null clears it) and blanks the duration and player name until new answers
	 * arrive. It then starts the target check and the player lookup, which both do nothing for
	 * null.
	 */
	private void setSelectedResult(AutocompleteSearchResult result)
	{
		selectedResult = result;

		// Reset search focus.
		searchView.resetSearchFocus();

		// Update the search view.
		villageNameView.setValueWithoutNumberFormatting(
				(result != null) ? result.getName() : "");

		// Reset duration view and player name view.
		durationView.setValue("");
		playerNameView.setValue("");

		// Fetch and update information.
		checkTarget(result);
		fetchAndUpdateTargetPlayer(result);
	}

	/**
	 * updateActionState.
	 *
	 * Enables or disables the send action and shows the reason if it is disabled.
	 */
	private void updateActionState()
	{
		// Players within their first days may only send to their own villages.
		long signupTime = PlayerHelper.getPlayer().getSignupTime().getTime();
		// TimeUnit conversion truncates, so an account 6 days and 23 hours old still counts as
		// new. From the seventh full day onward it no longer does.
		boolean isNewPlayer = TimeUnit.DAYS.convert(System.currentTimeMillis() - signupTime,
				TimeUnit.MILLISECONDS) <= 6L;

		// Small villages may only send to their own villages.
		Village currentVillage = VillageModelHelper.getVillage();
		// A missing village counts as small. For example, a population of 199 is small and 200 is
		// not.
		boolean isSmallVillage = !(currentVillage != null && currentVillage.getPopulation() >= 200);

		// Both flags are computed before this check, and PlayerHelper.getPlayer() with its signup
		// time is read every time, even while no overlay exists yet.
		if (overlayFragment == null) {
			return;
		}

		// The vacation condition is checked first and overrides every rule below it.
		if (PlayerHelper.isOnVacationOn104GameWorld()) {
			overlayFragment.setMessageRes(2131955576);
			overlayFragment.setActionEnabled(false);
		}
		else if (village != null) {
			// The full rule requires a target, rows, merchant data, a positive chosen total, a
			// positive carry limit, and an account that is not new. A target owned by another
			// player also needs a sending village with a population of at least 200.
			if (selectedResult != null && resourcesToSend != null && merchants != null &&
					getAmountOfCarriageRequired() > 0 && getMaximumAmountOfTravelerRequired() > 0L &&
					!isNewPlayer) {
				if (selectedResult.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
					overlayFragment.setMessageVisible(false);
					overlayFragment.setActionEnabled(true);
				}
				else if (!isSmallVillage) {
					overlayFragment.setMessageVisible(false);
					overlayFragment.setActionEnabled(true);
				}
				else {
					overlayFragment.setMessage(Loca.getString(2131953482));
					overlayFragment.setActionEnabled(false);
				}
			}
			else if (selectedResult != null) {
				// When the full rule fails, a target owned by the current player still enables the
				// action, even with nothing chosen or on a new account.
				if (selectedResult.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
					overlayFragment.setMessageVisible(false);
					overlayFragment.setActionEnabled(true);
				}
				else {
					// The new-account message is shown only once some amount is chosen. Every
					// other failure here just disables the action, without a message.
					if (isNewPlayer && getAmountOfCarriageRequired() > 0) {
						overlayFragment.setMessage(Loca.getString(2131954948));
					}
					overlayFragment.setActionEnabled(false);
				}
			}
			else {
				// With village data present but no target selected, the action stays off.
				overlayFragment.setActionEnabled(false);
			}
		}
		else {
			overlayFragment.setActionEnabled(false);
		}
	}

	/**
	 * updateRecurrenceData.
	 *
	 * Updates the recurrence data, based on bonuses and purchases.
	 */
	private void updateRecurrenceData()
	{
		// Check validity of input data.
		if (player == null) {
			// Does nothing until the player model has loaded; the loader listener calls this again
			// when the player arrives.
			return;
		}

		// Check if player has extra merchants.
		boolean has80 = PlayerHelper.hasFirstExtraTraderSlot();
		int repeatCount = 1;
		if (has80) {
			// No extra slot gives 1 delivery, the first slot gives 2, and both slots give 3. The
			// second slot alone also gives 2, because it adds one to the base of 1.
			repeatCount = 2;
		}

		// Check 100% plus.
		boolean has100 = PlayerHelper.hasSecondExtraTraderSlot();
		if (has100) {
			repeatCount++;
		}

		// Make visible.
		mergeAdapter.setActive(settingsView, true);

		// Reset to default view.
		settingsView.findViewById(R.id.MarketplaceSendRecurrence1_radioButton).setVisibility(
				View.VISIBLE);
		settingsView.findViewById(R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(
				View.GONE);
		settingsView.findViewById(R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(
				View.GONE);
		settingsView.findViewById(R.id.MarketplaceSendRecurrencePlus_Button).setVisibility(
				View.GONE);

		// Check repeat count.
		if (repeatCount > 2) {
			// Three deliveries show buttons 1 to 3, two deliveries show buttons 1 and 2, and one
			// delivery leaves only button 1 visible.
			settingsView.findViewById(R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(
					View.VISIBLE);
			settingsView.findViewById(R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(
					View.VISIBLE);
		}
		else if (repeatCount > 1) {
			settingsView.findViewById(R.id.MarketplaceSendRecurrence2_radioButton).setVisibility(
					View.VISIBLE);
			settingsView.findViewById(R.id.MarketplaceSendRecurrence3_radioButton).setVisibility(
					View.GONE);
		}

		// Check if a trader slot can still be bought.
		if (!has80 || !has100) {
			// The plus button stays visible while at least one slot is still unbought. Its click
			// listener captures has80 and has100 as they are on this call; a later call registers
			// a new listener with fresh values.
			settingsView.findViewById(R.id.MarketplaceSendRecurrencePlus_Button).setVisibility(
					View.VISIBLE);
		}

		// Add click listener to recurrence plus button.
		if (!has80 || !has100) {
			((Button) settingsView.findViewById(R.id.MarketplaceSendRecurrencePlus_Button)).
					setOnClickListener(v -> onRecurrencePlusButtonClicked(has80, has100, v));
		}
	}

	/**
	 * checkTarget.
	 *
	 * Checks the travel duration and if the target is in vacation or inactive.
	 *
	 * @param target
	 */
	private void checkTarget(AutocompleteSearchResult target)
	{
		//Make sure we have a selected target.
		if (target == null) {
			// With no target there is nothing to check; setSelectedResult has already blanked the
			// duration field.
			return;
		}

		//Drop any earlier target request.
		if (checkTargetRequest != null) {
			checkTargetRequest.cleanup();
		}

		//Request the target information.
		checkTargetRequest = TravianController.getTradeController().checkTarget(
				VillageModelHelper.getCurrentVillageId(),
				target.getVillageId(), target.getName()).executeAsync(
				new SimpleRequestListener<CheckTargetResponse>()
				{
					// The duration is shown for every answer. A vacation time above zero, or an
					// inactive flag, then disables sending with a message, replacing what
					// updateActionState set. Neither case turns the action back on, so only a
					// later updateActionState call can enable it again.
					@Override
					public void onResponse(CheckTargetResponse model)
					{
						//Update the trade time value.
						durationView.setValue(
								AbsoluteTimeFormat.HHMMSS.formatWithSeconds(
										model.getDuration()));

						//Check if the player selected is in vacation.
						if (model.getVacation().getServerTimeUTC() > 0) {
							overlayFragment.setMessageRes(2131953504);
							overlayFragment.setActionEnabled(false);
						}
						else if (model.getInactive() != null &&
								model.getInactive()) {
							overlayFragment.setMessageRes(2131953502);
							overlayFragment.setActionEnabled(false);
						}
					}
				});
	}

	/**
	 * fetchAndUpdateTargetPlayer.
	 * <p/>
	 * Fetch and update the target player.
	 *
	 * @param target
	 */
	private void fetchAndUpdateTargetPlayer(final AutocompleteSearchResult target)
	{
		//Make sure we have a selected target.
		if (target == null) {
			return;
		}

		//Get this fragment still attached.
		if (!isAdded()) {
			// getLoaderManager needs an attached fragment, so a detached fragment skips the player
			// lookup.
			return;
		}

		//Destroy the loader.
		getLoaderManager().destroyLoader(loaderId);

		//Initialize the loader.
		getLoaderManager().initLoader(loaderId, null,
				new LoaderManager.LoaderCallbacks<List<Player>>()
				{
					// Destroying the loader first matters. initLoader with an id that already has
					// a loader would reuse that loader, which was built for the old target's
					// player id.
					@Override
					public ModelLoader<Player> onCreateLoader(int id,
																	Bundle args)
					{
						return CacheControllerKt.getPlayer(
								TravianController.getCacheController(), target.getPlayerId());
					}

					@Override
					public void onLoadFinished(
							Loader<List<Player>> loader,
							List<Player> players)
					{
						// Only the first player in the result fills the name field; an empty
						// result leaves the field blank.
						if (players != null && players.size() > 0) {

							//Set the match.
							Player player = players.get(0);

							//Update the target field.
							playerNameView.setValue(player.getName());
						}
					}

					@Override
					public void onLoaderReset(Loader<List<Player>> loader)
					{

					}
				}
		);
	}

	/**
	 * updateOverlayData.
	 */
	private void updateOverlayData()
	{
		// Passes the carry limit minus everything already chosen across all rows. For example, a
		// limit of 1500 with 600 already chosen gives 900.
		if (merchants != null) {
			//Update the slider with current information.
			overlayFragment.setData(getSelectedResourceToSend(),
					getMaximumAmountOfTravelerRequired() - getAmountOfCarriageRequired());
		}
	}

	/**
	 * Registers for storage changes and requests the three models every time the fragment starts;
	 * onStop undoes both.
	 */
	@Override
	public void onStart()
	{
		//Pass on.
		super.onStart();

		//Register for changes.
		VillageStorageWrapper.getInstance().addOnStorageChangeListener(this);

		//Load models.
		TravianLoaderManager.getInstance().loadModels(
				new TravianLoaderManager.IModelType[] {
						TravianLoaderManager.ModelType.PLAYER,
						TravianLoaderManager.ModelType.CURRENT_VILLAGE,
						TravianLoaderManager.ModelType.CURRENT_MERCHANTS
				},
				loaderListener);
	}

	/**
	 * Besides undoing onStart, this also ends the target player loader and calls cleanup on any
	 * stored check or send request.
	 */
	@Override
	public void onStop()
	{
		//Pass on.
		super.onStop();

		//Unregister from changes.
		VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);

		//Destroy the loader.
		getLoaderManager().destroyLoader(loaderId);

		//Unregister.
		TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);

		//Cleanup check target request.
		if (checkTargetRequest != null) {
			checkTargetRequest.cleanup();
		}

		//Cleanup send request.
		if (sendRequest != null) {
			sendRequest.cleanup();
		}
	}

    /**
     * One editable row per resource. sendAmount is the amount the user picked, and availableAmount
     * is the stock used for the limits.
     */
    public static class ResourceToSend
	{
		// Constants.
		public final Resources.ResourcesType type;
		public final int iconRes;

		// Amount to send.
		public int sendAmount;

		// Store amount.
		public int storedAmount;

		// Available amount.
		public int availableAmount;

        /**
         * ResourceToSend.
         *
         * Constructor of the resource send object.
         *
         * @param type
         * @param resourceDrawable
         * @param amountToSend
         * @param availableAmount
         */
        public ResourceToSend(Resources.ResourcesType type, int resourceDrawable, int amountToSend,
                               int availableAmount)
        {
            iconRes = resourceDrawable;
            this.type = type;
            sendAmount = amountToSend;
            // storedAmount and availableAmount start out equal; only availableAmount is read by
            // the methods of the enclosing class.
            storedAmount = availableAmount;
            this.availableAmount = availableAmount;
        }
	}

    /**
     * Sums the picked amounts over all rows; returns 0 when there are no rows.
     */
    private int getAmountOfCarriageRequired()
    {
        int toBeSent = 0;
        if (resourcesToSend != null) {
            for (ResourceToSend resourceToSend : (ArrayList<ResourceToSend>) resourcesToSend) {
                toBeSent += resourceToSend.sendAmount;
            }
        }

        return toBeSent;
    }

    /**
     * Sums availableAmount over all rows. That is the whole stock on offer, not what is left after
     * picking.
     */
    private int getAmountOfCarriageRemaining()
    {
        int available = 0;
        if (resourcesToSend != null) {
            for (ResourceToSend resourceToSend : (ArrayList<ResourceToSend>) resourcesToSend) {
                available += resourceToSend.availableAmount;
            }
        }

        return available;
    }

	/**
	 * getMaximumAmountOfTravelerRequired.
	 * <p/>
	 * Calculates the maximum amount of resources the available traders can carry,
	 * limited by the available resources.
	 */
	private long getMaximumAmountOfTravelerRequired()
	{
		// Multiplies the available traders by the carry per trader, then caps the result at the
		// total stock. For example, 3 traders carrying 500 each give 1500, and a stock of 1200
		// caps that to 1200.
		long carry = MerchantModelHelper.getAmountOfAvailableTraders(merchants);
		if (merchants != null) {
			carry *= merchants.getCarry().intValue();
		}

		long maxCarry = Math.min(carry, getAmountOfCarriageRemaining());

		return maxCarry;
	}


	/**
	 * Linear search for the row matching selectedType. Returns null when no type is selected or no
	 * rows exist.
	 */
	private ResourceToSend getSelectedResourceToSend()
	{
		if (resourcesToSend == null) {
			return null;
		}

		for (ResourceToSend resourceToSend : (ArrayList<ResourceToSend>) resourcesToSend) {
			if (resourceToSend.type == selectedType) {
				return resourceToSend;
			}
		}

		return null;
	}

	private void updateStoragePanels()
	{
		//Fetch the required carriage.
		int carriageRequired = getAmountOfCarriageRequired();

		//Update the amount items.
		totalView.setCurrentAndTotalAmount(carriageRequired,
				getAmountOfCarriageRemaining());

		// Check if we're exceeding the max.
		int maximumCarry = (int) getMaximumAmountOfTravelerRequired();
		// The excess is removed from rows in list order, wood first. With picks of 100 wood and
		// 500 clay and a limit of 300, the difference of 300 empties wood, leaves 200 to take from
		// clay, and clay ends at 300.
		if (carriageRequired > maximumCarry) {

			// Calculate the difference.
			int difference = carriageRequired - maximumCarry;

			// Reduce send amounts.
			for (ResourceToSend resourceToSend :
					(ArrayList<ResourceToSend>) resourcesToSend) {

				// Get current send amount.
				int sendAmount = resourceToSend.sendAmount;
				int newSendAmount = sendAmount - difference;

				// Check if we're going negative
				if (newSendAmount >= 0) {
					resourceToSend.sendAmount = newSendAmount;
					break;
				}
				else {
					resourceToSend.sendAmount = 0;
					difference = -newSendAmount;
				}
			}
		}

		//Update the traders views.
		if (merchants != null) {
			// The required trader count is truncated to an int for both the trader panel and the
			// needed field.
			double required = MerchantModelHelper.
					getAmountOfRequiredTraders(carriageRequired, merchants);
			tradersView.setTotalAmount(MerchantModelHelper.getAmountOfAvailableTraders(merchants));
			tradersView.setCurrentAmount((int) required);

			// Update the needed view.
			if (neededView != null) {

				// Update text.
				neededView.setValue(TravianNumberFormat.Format_1.format((int) required));
			}
		}
	}

	/**
	 * Builds fresh rows from the village's current stock, each with a pick of 0, then carries the
	 * old picks over by index.
	 */
	private void updateStorageAdapter()
	{
		Resources storage = VillageStorageWrapper.getCurrentStorage(village);

		ArrayList<ResourceToSend> values = new ArrayList<>();
		if (storage != null) {
			values.add(new ResourceToSend(Resources.ResourcesType.WOOD, R.drawable.ic_wood, 0,
					storage.get(Resources.ResourcesType.WOOD).intValue()));
			values.add(new ResourceToSend(Resources.ResourcesType.CLAY, R.drawable.ic_clay, 0,
					storage.get(Resources.ResourcesType.CLAY).intValue()));
			values.add(new ResourceToSend(Resources.ResourcesType.IRON, R.drawable.ic_iron, 0,
					storage.get(Resources.ResourcesType.IRON).intValue()));
			values.add(new ResourceToSend(Resources.ResourcesType.CROP, R.drawable.ic_crop, 0,
					storage.get(Resources.ResourcesType.CROP).intValue()));

			// Check if we need to update the current selected amounts.
			if (resourcesToSend != null) {

				// Get the maximum allowed value that we can send.
				int maximumCarry = (int) getMaximumAmountOfTravelerRequired();

				// We have some amounts remaining.
				for (int i = 0; i < resourcesToSend.size(); i++) {
					// Fetch the resource that was targeted.
					ResourceToSend currentTarget =
							(ResourceToSend) resourcesToSend.get(i);
					// A new pick is always 0, so any positive old pick is copied over and then
					// capped by the new stock and by the carry limit. For example, an old pick of
					// 500 with a stock of 300 and a limit of 1000 becomes 300. The limit comes
					// from the previous rows, because the field is replaced only further down.
					ResourceToSend newTarget = values.get(i);

					// Check if we're allowed to take from the queue.
					if (currentTarget.sendAmount > newTarget.sendAmount) {

						// Take everything we can.
						long difference = currentTarget.sendAmount - newTarget.sendAmount;
						newTarget.sendAmount = (int) (newTarget.sendAmount + difference);
						if (newTarget.sendAmount > newTarget.availableAmount) {
							newTarget.sendAmount = newTarget.availableAmount;
						}

						// Check again if we're exceeding the maximum carry.
						if (newTarget.sendAmount > maximumCarry) {
							newTarget.sendAmount = maximumCarry;
						}
					}
				}
			}
		}

		// The previous rows stay in the field until here, so the index matching above can read the
		// old picks.
		resourcesToSend = values;

		// Update storage panels.
		updateStoragePanels();

		if (sendAdapter != null) {
			sendAdapter.setResourcesToSend(values);
		}

		// Check if we're visible.
		if (isShowingOverlay()) {

			// Update overlay data.
			updateOverlayData();
		}

		// Update the action state.
		updateActionState();
	}

	/**
	 * VillageStorageWrapper calls this between onStart and onStop, the period during which this
	 * fragment is registered as a listener.
	 */
	@Override
	public void onStorageChange(Resources newResources)
	{
		//Update the storage adapter.
		updateStorageAdapter();
	}

	/**
	 * The overlay is created only after the base view setup, and its action button is wired to the
	 * send flow here.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		//Pass on.
		super.onViewCreated(view, savedInstanceState);

		// Set overlay fragment.
		overlayFragment = new SendResourcesOverlayFragment();
		setOverlayFragment(overlayFragment);
		overlayFragment.
				setActionClickListener(v -> onActionButtonClicked(v));
	}
}
