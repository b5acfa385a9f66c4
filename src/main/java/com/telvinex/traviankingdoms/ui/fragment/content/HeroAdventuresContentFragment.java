/*
 * Shows a two-column grid of hero adventure types, with the hero's adventure points and a refill
 * countdown below it, and lets the user pick one type to open an overlay whose action button sends
 * an activation request. initContent builds the views once, onViewCreated attaches the overlay and
 * the item click listener, and onStart/onStop register and unregister a loader listener for hero
 * and quest models. That listener fills the shared hero field, the points views and the adapter's
 * quest map. updateSelection reads these, so the overlay shows only after quests for the chosen
 * type have loaded.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.databinding.MergeCellCenteredTextBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.HeroAdventureAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroAdventuresOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroAdventuresContentFragment extends BaseMergeAdapterContentFragment {
	/**
	 * Holds the first hero from the latest non-empty HERO load and stays null until one arrives.
	 */
	private Hero hero;
	private HeroAdventuresOverlayFragment overlayFragment;

	private HeroAdventureAdapter adapter;
	/**
	 * Holds the currently chosen type, or null when nothing is chosen; clicking the chosen type
	 * again clears it.
	 */
	private HeroAdventureAdapter.AdventureType selectedAdventure;

	private View pointsView;

	@Override
	protected void initContent() {
		MergeCellCenteredTextBinding mergeCellCenteredTextBinding = MergeCellCenteredTextBinding.inflate(inflater);
		mergeCellCenteredTextBinding.text.setText(2131888218);
		mergeCellCenteredTextBinding.text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		addView(mergeCellCenteredTextBinding.getRoot());

		adapter = new HeroAdventureAdapter(getActivity());
		addListAdapter(adapter);
		adapter.setItemsPerRow(2);
		addSpacer();

		// Kept in a field so the loader listener can later find and fill its points and countdown
		// text views.
		pointsView = inflater.inflate(R.layout.merge_cell_hero_adventures_points, null, false);
		addView(pointsView);
	}

	@Override
	public void onStart() {
		super.onStart();
		TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{
				TravianLoaderManager.ModelType.HERO,
				TravianLoaderManager.ModelType.QUESTS
		}, loaderListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
		// This is null until an activation has been sent; cleaning it up on stop ends any request
		// still in flight.
		if (adventureRequest != null) {
			adventureRequest.cleanup();
		}
	}

	private BaseRequest adventureRequest;

	private void activateAdventure(View button) {
		// The request runs asynchronously with a null argument, so no result is handled here; its
		// reference is kept only for cleanup in onStop.
		if ((selectedAdventure != null) && (selectedAdventure.id != null)) {
			adventureRequest = TravianController.getQuestController().dialogAction(selectedAdventure.id, "activate", null, null).executeAsync(null);
		}
	}

	/**
	 * Toggles the selection and then re-syncs the adapter and overlay. For example, with SMALL
	 * selected, clicking SMALL gives null and clicking LARGE gives LARGE; with selected false, the
	 * choice is unchanged but the views are still re-synced.
	 */
	private void updateSelection(HeroAdventureAdapter.AdventureType adventureType, boolean selected) {
		if (selected) {
			if (selectedAdventure != adventureType) {
				selectedAdventure = adventureType;
			} else {
				selectedAdventure = null;
			}
		}

		if (adapter != null) {
			adapter.setSelectedType(selectedAdventure);
			if (selectedAdventure != null) {
				Quest quest = adapter.getQuest(selectedAdventure);
				// If the adapter has no quest for this type yet, the overlay is hidden.
				if (quest != null) {
					overlayFragment.setMessageVisible(true);
					overlayFragment.bindAdventure(hero, selectedAdventure, quest);
					overlayFragment.setActionClickListener(this::activateAdventure);
					// Skipped when the overlay is already showing, so switching types only rebinds
					// its content in place.
					if (!isShowingOverlay()) {
						setShowOverlay(true);
					}
				} else {
					setShowOverlay(false);
				}
			} else {
				setShowOverlay(false);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		overlayFragment = new HeroAdventuresOverlayFragment();
		setOverlayFragment(overlayFragment);

		// Uses adapter without a null check, so initContent must already have created it.
		adapter.setOnItemClickListener((row, adventureType) -> {
			onAdventureSelected(row, adventureType);
		});
	}

	private void onAdventureSelected(View row, HeroAdventureAdapter.AdventureType adventureType) {
		updateSelection(adventureType, true);
	}

	private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
		@Override
		public void onLoadFinished(TravianLoaderManager.IModelType type, List models) {
			// Results can arrive after the fragment is detached; returning early avoids touching
			// views or the activity then.
			if (!isAdded()) {
				return;
			}
			if (type == TravianLoaderManager.ModelType.HERO) {
				if ((models != null) && (models.size() > 0)) {
					List<Hero> heroes = TravianLoaderManager.filterModels(models, Hero.class);
					hero = heroes.get(0);

					TextView pointsTextView = (TextView) pointsView.findViewById(R.id.adventure_points_available);
					pointsTextView.setText(Loca.getString(2131889484, "value", TravianNumberFormat.Format_1.format(hero.getAdventurePoints())));
					CountdownTextView timeLeftTextView = (CountdownTextView) pointsView.findViewById(R.id.adventure_points_timeleft);
					// The countdown runs only for a positive time; a null or zero time clears the
					// text instead.
					if ((hero.getAdventurePointTime() != null) && (hero.getAdventurePointTime().getTime() > 0)) {
						timeLeftTextView.startCountdownWithIcon(hero.getAdventurePointTime().getTime(), ((AbstractTravianActivity) getActivity()).getGlobalTick());
					} else {
						timeLeftTextView.setText("");
					}

					adapter.onHeroUpdated(hero);
					// Refreshes an open selection with the new hero; questData may be null if
					// quests have not loaded yet.
					if ((selectedAdventure != null) && (overlayFragment != null)) {
						Quest questData = adapter.getQuest(selectedAdventure);
						overlayFragment.bindAdventure(hero, selectedAdventure, questData);
					}

					LoaderManager.getInstance(HeroAdventuresContentFragment.this).destroyLoader(1);
				}
			} else if (type == TravianLoaderManager.ModelType.QUESTS) {
				if (models != null) {
					List<Quest> quests = TravianLoaderManager.filterModels(models, Quest.class);

					// Quest ids 991 and 992 are the small and large hero adventures
					Map<HeroAdventureAdapter.AdventureType, Quest> questMap = new HashMap<>();
					// Every other quest id is ignored; if an id repeats, the later quest replaces
					// the earlier one in the map.
					for (Quest quest : quests) {
						if (quest.getId() == 991) {
							questMap.put(HeroAdventureAdapter.AdventureType.SMALL, quest);
						} else if (quest.getId() == 992) {
							questMap.put(HeroAdventureAdapter.AdventureType.LARGE, quest);
						}
					}
					// A type missing from this map makes getQuest return null, so updateSelection
					// hides the overlay for it.
					adapter.setQuests(questMap);
				}
			}
		}

		// Both callbacks are left empty because all work happens per model type in onLoadFinished.
		@Override
		public void onAllLoadersFinished() {
		}

		@Override
		public void onLoaderReset() {
		}
	};
}
