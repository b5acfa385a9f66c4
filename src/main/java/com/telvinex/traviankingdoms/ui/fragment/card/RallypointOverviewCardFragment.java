/*
 * Shows the troops of the current village in one of four views (home, stationed elsewhere,
 * incoming, outgoing), chosen by the EXTRA_OVERVIEW_TYPE argument, as an expandable list with one
 * group per troop. onInflateView builds the list, the adapter, the starting header text and, for
 * incoming and outgoing views, a row of filter checkboxes. onResume registers a loader listener
 * for the view's model types, and each load replaces mCurrentTroops and calls
 * filterTroopsAndPublishToAdapter. That method applies the checkbox filter, feeds the adapter,
 * restores the expanded group and refreshes the empty text and header count. stopDataLoading
 * unregisters the listener and cleans up the last server requests started from the adapter's
 * button callbacks.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.ReactSendTroopBackActivity;
import com.telvinex.traviankingdoms.ui.adapter.RallyPointOverviewAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RallypointOverviewCardFragment extends BaseContentCardFragment implements RallyPointOverviewAdapter.OnRequestButtonClickedListener
{

	/**
	 * Picks which loader models startDataLoading listens to, which filter row is inflated, and
	 * which header and empty-list strings are shown.
	 */
	public enum OverviewTypes
	{
		LOCAL,
		STATIONED,
		INBOUND,
		OUTBOUND
	}

	/**
	 * Keys of mFilterOptions; a given view only maps some of them to a checkbox, and checkFilter
	 * treats an unmapped option like an unchecked one.
	 */
	public enum FilterOption
	{
		ATTACK,
		SCOUTING,
		SUPPORT,
		ADVENTURE,
		SETTLER,
		TRADE,
		TRIBUTES
	}

	/**
	 * Argument key holding an OverviewTypes value; startDataLoading and
	 * filterTroopsAndPublishToAdapter read it from the arguments without a null check.
	 */
	public static final String EXTRA_OVERVIEW_TYPE = "EXTRA_OVERVIEW_TYPE";
	/**
	 * Argument key for a Troops object whose group is expanded on the first publish that finds it;
	 * the key is removed after that first read.
	 */
	public static final String EXTRA_TROOP = "EXTRA_TROOP";

	private BaseExpandableListView mExpandableListView;
	private TextView mEmptyListTv;
	/**
	 * Latest troop request (abort, disband or release), kept only so stopDataLoading can clean it
	 * up; a newer request replaces the reference.
	 */
	private BaseRequest<?> mTroopsRequest;

	private RallyPointOverviewAdapter mRallyPointOverviewAdapter;
	private TravianLoaderManager.TravianLoaderListener mDataModelListener;
	private View mFilterView;

	/**
	 * Troop of the expanded group, or the troop passed to onRecallTroops; the instant-finish
	 * listeners read it when clicked.
	 */
	private Troops mSelectedTroop;
	private String mCustomHeaderText;
	/**
	 * Latest premium instant-finish request, kept so stopDataLoading can clean it up.
	 */
	private BaseRequest<?> mPremiumRequest;

	/**
	 * The three listeners below are handed to the movement payment popup and finish the movement
	 * of mSelectedTroop instantly for tribute collection, treasure transport and trader transport
	 * respectively.
	 */
	private View.OnClickListener mOnTributeCollectClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			mPremiumRequest = PremiumFeatureControllerKt.fetchTributesInstant(TravianController.getPremiumFeatureController(), mSelectedTroop.getVillageId(), mSelectedTroop.getVillageIdLocation()).executeAsync(null);
		}
	};

	private View.OnClickListener mOnTreasureResourcesClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			mPremiumRequest = PremiumFeatureControllerKt.treasureInstantly(TravianController.getPremiumFeatureController(), mSelectedTroop.getTroopId()).executeAsync(null);
		}
	};

	private View.OnClickListener mOnTraderInstantlyClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			mPremiumRequest = PremiumFeatureControllerKt.traderInstantly(TravianController.getPremiumFeatureController(), mSelectedTroop.getTroopId()).executeAsync(null);
		}
	};

	/**
	 * Empty for LOCAL and STATIONED views, so checkFilter returns true for every option there.
	 */
	private Map<FilterOption, CheckBox> mFilterOptions = new HashMap<>();

	private List<Troops> mCurrentTroops = new ArrayList<>();
	/**
	 * Home view keeps local and trapped troops apart so that an update to either list can be
	 * merged with the last value of the other.
	 */
	private List<Troops> mLocalTroops = new ArrayList<>();
	private List<Troops> mTrappedTroops = new ArrayList<>();
	/**
	 * Position of the expanded group, -1 when none is expanded; kept in step by the expand and
	 * collapse listeners.
	 */
	private int mSelectedGroup = -1;

	@Override
	public void onRecallTroops(Troops troop)
	{
		mSelectedTroop = troop;
		TroopsMovementInfo movementInfo = troop.getMovement();
		// Movement types other than the three below get no instant-finish action, and the popup
		// receives null.
		View.OnClickListener instantListener = null;
		if (movementInfo.getMovementType() == MovementType.TRIBUTE_COLLECT)
		{
			instantListener = mOnTributeCollectClicked;
		}
		else if (movementInfo.getMovementType() == MovementType.TREASURE_RESOURCES)
		{
			instantListener = mOnTreasureResourcesClicked;
		}
		else if (movementInfo.getMovementType() == MovementType.TRANSPORT)
		{
			instantListener = mOnTraderInstantlyClicked;
		}
		PaymentPopupFactory.createMovementPopup((AbstractPlaygroundActivity) getActivity(), movementInfo, getView(), instantListener);
	}

	@Override
	public void onCancelTroops(Troops troop)
	{
		mTroopsRequest = TravianController.getTroopsController().abortTroopMovement(troop.getTroopId(),
				false).executeAsync(null);
	}

	@Override
	public void onTroopsActionClicked(Troops troop)
	{
		// Collapses the open group before acting; the response callbacks below collapse it again
		// once the server answers.
		mExpandableListView.collapseGroup(mSelectedGroup);
		if (troop.getStatus() == Troops.TroopStatus.SUPPORT)
		{
			// The value passed on to the send-back screen: 0 when another player's troop is
			// supporting the current village, 1 when an own troop supports another village, and -1
			// when neither holds.
			int overviewType = -1;
			if (TroopsModelHelper.isOtherTroopInCurrentVillage(troop, VillageModelHelper.getCurrentVillageId()))
			{
				overviewType = 0;
			}
			else if (TroopsModelHelper.isOwnTroopInOtherVillage(troop, VillageModelHelper.getCurrentVillageId()))
			{
				overviewType = 1;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("Troop", troop);
			bundle.putInt("OverviewType", overviewType);
			Intent intent = new Intent(getActivity(), ReactSendTroopBackActivity.class);
			// Clear-top and brought-to-front flags make an existing send-back screen come forward
			// instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if (TroopsModelHelper.isTroopFromVillage(troop, VillageModelHelper.getCurrentVillageId()))
		{
			mTroopsRequest = TravianController.getTroopsController().disband(troop.getTroopId()).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
				@Override
				public void onResponse(kotlin.Unit response)
				{
					mExpandableListView.collapseGroup(mSelectedGroup);
				}
			});
		}
		else
		{
			mTroopsRequest = TravianController.getTroopsController().release(troop.getTroopId()).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
				@Override
				public void onResponse(kotlin.Unit response)
				{
					mExpandableListView.collapseGroup(mSelectedGroup);
				}
			});
		}
	}

	@Override
	protected void setContentDescription()
	{
		getView().setContentDescription("rallypoint overview card");
	}

	@Override
	public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fr_ca_rallypoint_overview, container);

		// Create empty list before initializing the loaders to avoid NPE.
		mCurrentTroops = new ArrayList<>();
		// The loader callbacks add these lists together and lock on them, so each must exist
		// before loading starts.
		mLocalTroops = new ArrayList<>();
		mTrappedTroops = new ArrayList<>();

		// The expandable list scrolls by itself, so the card's own scroll container is removed.
		removeScrollView();

		mExpandableListView = (BaseExpandableListView)ButterKnife.findById(view, R.id.ca_rallypoint_overview_list);
		mEmptyListTv = (TextView)ButterKnife.findById(view, R.id.ca_rallypoint_empty_text);
		mEmptyListTv.setVisibility(View.GONE);
		mRallyPointOverviewAdapter = new RallyPointOverviewAdapter(getActivity(), this);
		mExpandableListView.setAdapter(mRallyPointOverviewAdapter);


		// Keeps at most one group open: expanding a different group first collapses the old one.
		// The collapse listener then resets mSelectedTroop and mSelectedGroup, which is why the
		// new selection is stored only after the collapse.
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int position)
			{
				Troops troop = mRallyPointOverviewAdapter.getGroup(position);
				if (mSelectedGroup >= 0 && (mSelectedGroup != position || (mSelectedTroop != troop)))
				{
					mExpandableListView.collapseGroup(mSelectedGroup);
				}
				mSelectedTroop = troop;
				mSelectedGroup = position;
			}
		});

		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int i)
			{
				// Clears the selection whichever group collapsed; onTroopsActionClicked and
				// filterTroopsAndPublishToAdapter rely on mSelectedGroup being -1 afterwards.
				mSelectedTroop = null;

				mSelectedGroup = -1;
			}
		});

		if (getArguments() != null)
		{
			OverviewTypes overviewType = (OverviewTypes)getArguments().getSerializable(EXTRA_OVERVIEW_TYPE);
			switch (overviewType)
			{
				case LOCAL:
					// The adapter was just created and no troops have been set by this fragment
					// yet, so this first header count comes from the adapter's starting state;
					// filterTroopsAndPublishToAdapter replaces it once data loads.
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleHome, "count", mRallyPointOverviewAdapter != null ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString());
					break;
				case STATIONED:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleDeployed, "count", mRallyPointOverviewAdapter != null ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString());
					break;
				case INBOUND:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleIncoming, "count", mRallyPointOverviewAdapter != null ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString());
					break;
				case OUTBOUND:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleOutgoing, "count", mRallyPointOverviewAdapter != null ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString());
					break;
			}

			// Only the incoming and outgoing views get a filter row. The incoming row maps attack,
			// support, trade and tributes; the outgoing row maps attack, scouting, support,
			// adventure, settler and trade.
			if (overviewType == OverviewTypes.INBOUND)
			{
				mFilterView = inflater.inflate(R.layout.inc_rallypoint_filter_in, null);
				addHeaderView(mFilterView);
				mFilterOptions.put(FilterOption.ATTACK, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_1));
				mFilterOptions.put(FilterOption.SUPPORT, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_2));
				mFilterOptions.put(FilterOption.TRADE, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_3));
				mFilterOptions.put(FilterOption.TRIBUTES, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_4));
			}
			else if (overviewType == OverviewTypes.OUTBOUND)
			{
				mFilterView = inflater.inflate(R.layout.inc_rallypoint_filter_out, null);
				addHeaderView(mFilterView);
				mFilterOptions.put(FilterOption.ATTACK, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_1));
				mFilterOptions.put(FilterOption.SCOUTING, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_2));
				mFilterOptions.put(FilterOption.SUPPORT, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_3));
				mFilterOptions.put(FilterOption.ADVENTURE, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_4));
				mFilterOptions.put(FilterOption.SETTLER, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_5));
				mFilterOptions.put(FilterOption.TRADE, (CheckBox)mFilterView.findViewById(R.id.inc_rallypoint_filter_6));
			}
			// Any checkbox change re-filters the current data. Passing 0 skips the header refresh,
			// so the count in the header stays as the last load set it.
			for (Map.Entry<FilterOption, CheckBox> entry : mFilterOptions.entrySet())
			{
				entry.getValue().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
					{
						filterTroopsAndPublishToAdapter(0);
					}
				});
			}
		}
	}

	@Override
	public void onCardActivated(boolean activated)
	{
		super.onCardActivated(activated);
		// The header text is stored in mCustomHeaderText and applied here, because a load that
		// arrives while the card is not activated only updates the stored text.
		setHeaderText(mCustomHeaderText);
	}

	@Override
	protected void startDataLoading()
	{
		// Each view registers exactly one listener, stored in mDataModelListener so
		// stopDataLoading can unregister it.
		OverviewTypes overviewType = (OverviewTypes)getArguments().getSerializable(EXTRA_OVERVIEW_TYPE);
		switch (overviewType)
		{

			case LOCAL:
				initTypeLocal();
				break;
			case STATIONED:
				initTypeStationed();
				break;
			case INBOUND:
				initTypeInbound();
				break;
			case OUTBOUND:
				initTypeOutbound();
				break;
		}
	}

	@Override
	protected void stopDataLoading()
	{
		// Stops model callbacks and drops any pending troop and premium requests so that no
		// response arrives after loading stops.
		TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
		if (null != mTroopsRequest)
		{
			mTroopsRequest.cleanup();
		}
		if (null != mPremiumRequest)
		{
			mPremiumRequest.cleanup();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registers a fresh listener each time the fragment resumes; stopDataLoading must have
		// unregistered the previous one to avoid duplicate callbacks.
		startDataLoading();
	}

	private void initTypeLocal()
	{
		// Listens to local and trapped troops. Either callback replaces its own list, then
		// rebuilds mCurrentTroops as local followed by trapped, so an update to one keeps the
		// other's last value.
		TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
				TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL,
				TravianLoaderManager.ModelType.CURRENT_TROOPS_TRAPPED
		},
				mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
					@Override
					public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> modelList)
					{
						if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL))
						{
							synchronized (mLocalTroops)
							{
								mLocalTroops = TravianLoaderManager.filterModels(modelList, Troops.class);
							}
							filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleHome);
						}
						else if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_TRAPPED))
						{
							synchronized (mTrappedTroops)
							{
								mTrappedTroops = TravianLoaderManager.filterModels(modelList, Troops.class);
							}
							filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleHome);
						}
						// The merged list is built fresh and swapped in whole, so a publish never
						// sees it half filled.
						List<Troops> complete = new ArrayList<>();
						complete.addAll(mLocalTroops);
						complete.addAll(mTrappedTroops);
						synchronized (mCurrentTroops)
						{
							mCurrentTroops = complete;
						}
						filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleHome);
					}

					@Override
					public void onAllLoadersFinished()
					{
					}

					@Override
					public void onLoaderReset()
					{
					}
				}
		);
	}

	private void initTypeStationed()
	{
		// Stationed view shows the loader's troops-elsewhere list as it is; the later filter step
		// skips LOCAL and STATIONED views.
		TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
				TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE
		},
				mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
					@Override
					public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> modelList)
					{
						if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE))
						{
							synchronized (mCurrentTroops)
							{
								mCurrentTroops = TravianLoaderManager.filterModels(modelList, Troops.class);
							}
							filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleDeployed);
						}
					}

					@Override
					public void onAllLoadersFinished()
					{
					}

					@Override
					public void onLoaderReset()
					{
					}
				}
		);
	}

	private void initTypeInbound()
	{
		TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
				TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING
		},
				mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
					@Override
					public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> modelList)
					{
						if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING))
						{
							// Keeps only troops whose movement targets the current village. When
							// the player is a king, treasure-resources movements are dropped. For
							// example, a king's treasure transport to this village is hidden,
							// while the same movement for a non-king is shown. A null troop list
							// leaves mCurrentTroops and the adapter unchanged.
							List<Troops> troopsList = TravianLoaderManager.filterModels(modelList, Troops.class);
							List<Troops> realTroopsList = new ArrayList<>();
							if (troopsList != null)
							{
								for (int i = 0; i < troopsList.size(); i++)
								{
									// The first group passes entries whose player, troop or
									// movement data is missing to the inner check, which then
									// rejects any null troop or movement; the second group applies
									// the king rule.
									if ((PlayerHelper.getPlayer() == null ||
											false ||
											troopsList.get(i) == null ||
											troopsList.get(i).getMovement() == null ||
											troopsList.get(i).getMovement().getMovementType() == null) ||
											(!PlayerHelper.getPlayer().isKing() ||
													troopsList.get(i).getMovement().getMovementType() != MovementType.TREASURE_RESOURCES)
											)
									{
										if (troopsList.get(i) != null &&
												troopsList.get(i).getMovement() != null &&
												troopsList.get(i).getMovement().getVillageIdTarget() == VillageModelHelper.getCurrentVillageId())
										{
											realTroopsList.add(troopsList.get(i));
										}
									}
								}
								synchronized (mCurrentTroops)
								{
									mCurrentTroops = realTroopsList;
								}
								filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleIncoming);
							}
						}
					}

					@Override
					public void onAllLoadersFinished()
					{
					}

					@Override
					public void onLoaderReset()
					{
					}
				}
		);
	}

	private void initTypeOutbound()
	{
		TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
				TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING
		},
				mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
					@Override
					public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> modelList)
					{
						if (type.equals(TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING))
						{
							// Same king rule as the incoming view. A troop is kept only if its
							// target is not the current village and its movement is not RETURN, so
							// troops coming back home do not appear as outgoing.
							List<Troops> troopsList = TravianLoaderManager.filterModels(modelList, Troops.class);
							List<Troops> realTroopsList = new ArrayList<>();
							for (int i = 0; i < troopsList.size(); i++)
							{
								if ((PlayerHelper.getPlayer() == null ||
										false ||
										troopsList.get(i) == null ||
										troopsList.get(i).getMovement() == null ||
										troopsList.get(i).getMovement().getMovementType() == null) ||
										(!PlayerHelper.getPlayer().isKing() ||
												troopsList.get(i).getMovement().getMovementType() != MovementType.TREASURE_RESOURCES)
										)
								{
									if (troopsList.get(i) != null &&
											troopsList.get(i).getMovement() != null &&
											troopsList.get(i).getMovement().getMovementType() != null &&
											troopsList.get(i).getMovement().getVillageIdTarget() != VillageModelHelper.getCurrentVillageId() &&
											troopsList.get(i).getMovement().getMovementType() != MovementType.RETURN)

									{
										realTroopsList.add(troopsList.get(i));
									}
								}
							}
							synchronized (mCurrentTroops)
							{
								mCurrentTroops = realTroopsList;
							}
							filterTroopsAndPublishToAdapter(R.string.RallyPoint_Troops_TitleOutgoing);
						}
					}

					@Override
					public void onAllLoadersFinished()
					{
					}

					@Override
					public void onLoaderReset()
					{
					}
				}
		);
	}

	/**
	 * customHeaderResId is used only as a flag: any non-zero value refreshes the header count at
	 * the end, and 0 (from a checkbox change) leaves it alone.
	 */
	private void filterTroopsAndPublishToAdapter(int customHeaderResId)
	{
		List<Troops> currentTroops = new ArrayList<>();

		if (mCurrentTroops != null)
		{
			synchronized (mCurrentTroops)
			{
				// Works on a copy, so that the filtering below and the adapter use a list that
				// later loader reassignments of mCurrentTroops do not change.
				currentTroops = new CopyOnWriteArrayList<>(mCurrentTroops);
			}
		}

		int currentVillageId = VillageModelHelper.getCurrentVillageId();
		OverviewTypes overviewType = (OverviewTypes)getArguments().getSerializable(EXTRA_OVERVIEW_TYPE);

		// Only incoming and outgoing views are filtered by movement type; home and stationed lists
		// go to the adapter unchanged. An empty list skips the loop.
		if (currentTroops.size() > 0 && (overviewType == OverviewTypes.INBOUND || overviewType == OverviewTypes.OUTBOUND))
		{
			List<Troops> currentFilteredTroops = new ArrayList<>();
			for (Troops troop : currentTroops)
			{
				if (troop != null && troop.getMovement() != null && troop.getMovement().getMovementType() != null)
				{
					MovementType movementType = troop.getMovement().getMovementType();
					// In the incoming view, a troop must be located in the current village to use
					// the switch below. The outgoing view always uses the switch. Movement types
					// the switch does not list, and troops with no movement type, are dropped.
					if ((overviewType == OverviewTypes.INBOUND && troop.getVillageIdLocation() == currentVillageId) ||
							(overviewType == OverviewTypes.OUTBOUND))
					{
						switch (movementType)
						{
							case ATTACK:
							case RAID:
							case SIEGE:
								if (checkFilter(FilterOption.ATTACK))
								{
									currentFilteredTroops.add(troop);
								}
								break;
							case SPY:
								if (checkFilter(FilterOption.SCOUTING))
								{
									currentFilteredTroops.add(troop);
								}
								break;
							case SUPPORT:
							case RETURN:
							case REGENERATION:
								if (checkFilter(FilterOption.SUPPORT))
								{
									currentFilteredTroops.add(troop);
								}
								break;
							case SETTLE:
								if (checkFilter(FilterOption.SETTLER))
								{
									currentFilteredTroops.add(troop);
								}
								break;
							case ADVENTURE:
							case RETURN_ADVENTURE:
								if (checkFilter(FilterOption.ADVENTURE))
								{
									currentFilteredTroops.add(troop);
								}
								break;
							case TRANSPORT_RETURN:
							case TRANSPORT:
							case TREASURE_RESOURCES:
								if (checkFilter(FilterOption.TRADE))
								{
									currentFilteredTroops.add(troop);
								}
								break;
						}
					}
					else if (troop.getVillageId() == currentVillageId && troop.getVillageIdLocation() != currentVillageId)
					{
						// Reached only in the incoming view, for own troops of the current village
						// that are located elsewhere. Of these, only returning adventures (under
						// the support box) and tribute collections (under the tributes box) are
						// kept.
						if (movementType == MovementType.RETURN_ADVENTURE)
						{
							if (checkFilter(FilterOption.SUPPORT))
							{
								currentFilteredTroops.add(troop);
							}
						}
						else if (movementType == MovementType.TRIBUTE_COLLECT)
						{
							if (checkFilter(FilterOption.TRIBUTES))
							{
								currentFilteredTroops.add(troop);
							}
						}
					}
				}
			}
			currentTroops = currentFilteredTroops;
		}
		// After the adapter gets the new list, the previously selected troop is looked up again,
		// so its group stays open across reloads; if it is gone, every group is collapsed.
		mRallyPointOverviewAdapter.setTroops(currentTroops);

		int selectedGroupPos = mRallyPointOverviewAdapter.indexOfTroops(mSelectedTroop);
		if (selectedGroupPos >= 0)
		{
			mExpandableListView.expandGroup(selectedGroupPos);
		}
		else
		{
			mExpandableListView.collapseAllGroups();
		}

		if (currentTroops.size() == 0)
		{

			mEmptyListTv.setVisibility(View.VISIBLE);
			// The home view keeps an empty string, so its empty label is visible but blank.
			String text = "";
			switch (overviewType)
			{
				case LOCAL:
					break;
				case STATIONED:
					text = Loca.getString(R.string.RallyPoint_Overview_NoTroopsDeployed);
					break;
				case INBOUND:
					text = Loca.getString(R.string.RallyPoint_Overview_NoTroopsIncoming);
					break;
				case OUTBOUND:
					text = Loca.getString(R.string.RallyPoint_Overview_NoTroopsOutgoing);
					break;
			}
			mEmptyListTv.setText(text);
		}
		else
		{
			mEmptyListTv.setVisibility(View.GONE);
		}

		if (getArguments() != null)
		{
			// The troop argument is removed right after it is read, so only the first publish
			// expands it and later reloads do not jump back to it.
			Troops troop = (Troops)getArguments().getSerializable(EXTRA_TROOP);
			getArguments().remove(EXTRA_TROOP);
			if (troop != null)
			{
				int groupIndex = mRallyPointOverviewAdapter.indexOfTroops(troop);
				if (groupIndex >= 0)
				{
					mExpandableListView.expandGroup(groupIndex);
					mExpandableListView.clearFocus();
					// Selection is posted so that it runs after the list lays out the expanded
					// group. mSelectedGroup is the position stored by the expand listener.
					mExpandableListView.post(new Runnable() {
						@Override
						public void run()
						{
							mExpandableListView.setSelectedGroup(mSelectedGroup);
						}
					});
				}
			}
		}

		// Refresh the header title with the current count
		if (customHeaderResId != 0)
		{
			// The count is 0 whenever the filtered list is empty; otherwise it is the adapter's
			// group count.
			switch (overviewType)
			{
				case LOCAL:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleHome, "count", (mRallyPointOverviewAdapter != null && currentTroops.size() > 0 ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString()));
					break;
				case STATIONED:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleDeployed, "count", (mRallyPointOverviewAdapter != null && currentTroops.size() > 0 ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString()));
					break;
				case INBOUND:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleIncoming, "count", (mRallyPointOverviewAdapter != null && currentTroops.size() > 0 ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString()));
					break;
				case OUTBOUND:
					mCustomHeaderText = Loca.getString(R.string.RallyPoint_Troops_TitleOutgoing, "count", (mRallyPointOverviewAdapter != null && currentTroops.size() > 0 ? TravianNumberFormat.Format.format(mRallyPointOverviewAdapter.getGroupCount()) : TravianNumberFormat.Format.format(0).toString()));
					break;
			}
			// When the card is not activated, the new text is only stored; onCardActivated applies
			// it later.
			if (isActivated())
			{
				setHeaderText(mCustomHeaderText);
			}
		}
	}

	private boolean checkFilter(FilterOption filterOption)
	{
		// Returns true if this option's checkbox is checked, false if any other box is checked,
		// and true when no box is checked, so an empty selection shows everything. Example: in the
		// outgoing view with only attack checked, a spy movement asks for SCOUTING, which is
		// unchecked; the loop finds attack checked and returns false. In the incoming view with
		// nothing checked, a SPY troop (SCOUTING has no box there) passes.
		if (mFilterOptions.get(filterOption) != null && mFilterOptions.get(filterOption).isChecked())
		{
			return true;
		}
		else
		{
			for (Map.Entry<FilterOption, CheckBox> entry : mFilterOptions.entrySet())
			{
				if (entry.getValue().isChecked())
				{
					return false;
				}
			}
		}
		return true;
	}
}
