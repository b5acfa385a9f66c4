/*
 * Shows the hero's adventures as a grid of two items per row, followed by a view with the hero's
 * adventure points and their countdown, and lets the user pick one to start. startDataLoading
 * registers one listener for hero and quest models. Hero results refresh the points view, the
 * adapter and an open overlay. Quest results are sorted into small and large adventures by id. A
 * tap toggles the selection through selectAdventure, which sets the adapter's highlight and shows
 * or hides an overlay whose action button sends an "activate" dialog action, and stopDataLoading
 * unregisters the listener and cleans up the last request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.quest.QuestController;
import com.telvinex.traviankingdoms.connection.controllers.quest.QuestRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.HeroAdventureAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroAdventuresOverlayFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card for the hero's adventures, which the user can select and execute
 */
public class HeroAdventuresCardFragment extends BaseMergeAdapterCardFragment {

  /**
   * Used only to destroy any loader with this id once a hero arrives.
   */
  private static final int VILLAGE_LOADER_ID = 1;

  // Adapter for the adventure list
  private HeroAdventureAdapter mAdventureAdapter;

  // The hero's adventure point view
  private View mAdventurePointsView;

  // The overlay fragment that contains the overlay user interface
  private HeroAdventuresOverlayFragment mOverlay;

  // The player's hero model
  private Hero mHero;

  // The currently selected adventure type, or null if none is selected
  private HeroAdventureAdapter.AdventureType mSelectedAdventureType;

  // The request that is used to execute an adventure
  private QuestRequest mQuestRequest;


  /*************************** HANDLERS  ***************************/

  /**
   * Handles the finished loading of hero and quest model data
   */
  private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

    @Override
    public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> results) {
      // Results can arrive after the fragment is detached, when getActivity() and the views are no
      // longer usable, so the update is dropped.
      if(!isAdded()) {
        return;
      }

      if(type == TravianLoaderManager.ModelType.HERO) {
        // A null or empty hero result leaves the previous hero and views unchanged; when several
        // heroes come back, only the first is used.
        if(results != null && results.size() > 0) {
          List<Hero> heroes = TravianLoaderManager.filterModels(results, Hero.class);
          mHero = heroes.get(0);

          ((TextView)mAdventurePointsView.findViewById(R.id.adventure_points_available)).setText(
              Loca.getString(R.string.Multiply, "value", TravianNumberFormat.Format_1.format(mHero.getAdventurePoints())));

          CountdownTextView adventurePointTime = (CountdownTextView) mAdventurePointsView.findViewById(R.id.adventure_points_timeleft);

          // A null or non-positive time means no countdown runs, so the text is cleared rather
          // than left showing an old count; the countdown needs the host activity to be an
          // AbstractTravianActivity for its global tick.
          if(mHero.getAdventurePointTime() != null && mHero.getAdventurePointTime().getTime() > 0) {
            adventurePointTime.startCountdownWithIcon(mHero.getAdventurePointTime().getTime(),
                ((AbstractTravianActivity) getActivity()).getGlobalTick());
          } else {
            adventurePointTime.setText("");
          }

          mAdventureAdapter.onHeroUpdated(mHero);

          // The overlay is rebound only while an adventure is selected, so its text follows the
          // new hero values.
          if(mSelectedAdventureType != null && mOverlay != null) {
            Quest adventureQuest = mAdventureAdapter.getQuest(mSelectedAdventureType);
            mOverlay.bindAdventure(mHero, mSelectedAdventureType, adventureQuest);
          }

          // The hero model has no home village name any more (its status text names the village
          // itself), so no village loader is started; a pending one is dropped.
          getLoaderManager().destroyLoader(VILLAGE_LOADER_ID);
        }
      } else if(type == TravianLoaderManager.ModelType.QUESTS) {
        // A null result keeps the adapter's current quests, while an empty list passes an empty
        // map.
        if(results != null) {
          List<Quest> quests = TravianLoaderManager.filterModels(results, Quest.class);
          Map<HeroAdventureAdapter.AdventureType, Quest> adventures = new HashMap<HeroAdventureAdapter.AdventureType, Quest>();

          // Id 991 becomes SMALL and 992 becomes LARGE; other ids are skipped, and if an id
          // appears twice the later quest replaces the earlier one in the map.
          for (Quest quest : quests) {
            if(quest.getId() == 991) {
              adventures.put(HeroAdventureAdapter.AdventureType.SMALL, quest);
            } else if(quest.getId() == 992) {
              adventures.put(HeroAdventureAdapter.AdventureType.LARGE, quest);
            }
          }

          mAdventureAdapter.setQuests(adventures);
        }
      }
    }


    @Override
    public void onAllLoadersFinished() {

    }


    @Override
    public void onLoaderReset() {
    }
  };



  /*************************** OVERRIDDEN METHODS ***************************/

  @Override
  protected void setContentDescription() {
    getView().setContentDescription("hero adventures card");
  }


  @Override
  public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onInflateView(inflater, container, savedInstanceState);

    // A new overlay is made on each inflation; selectAdventure uses it without a null check, so it
    // must exist before any click can arrive. The adapter must already exist here after the super
    // call, because its click listener is set next.
    mOverlay = new HeroAdventuresOverlayFragment();
    addOverlayFragment(mOverlay);

    mAdventureAdapter.setOnItemClickListener(new HeroAdventureAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, HeroAdventureAdapter.AdventureType adventureType) {
        // Passing true lets a second tap on the same type deselect it.
        selectAdventure(adventureType, true);
      }
    });

    mIsInflated = true;
  }


  @Override
  protected void fillMergeAdapter() {
    mAdventureAdapter = new HeroAdventureAdapter(getActivity());
    addAdapter(mAdventureAdapter);
    mAdventureAdapter.setItemsPerRow(2);

    addSpacer();
    // Inflated without a parent and without attaching; addView places it after the spacer, below
    // the adventure grid.
    mAdventurePointsView = mInflater.inflate(R.layout.merge_cell_hero_adventures_points, null, false);
    addView(mAdventurePointsView);
  }


  /**
   * The listener gets both HERO and QUESTS callbacks until stopDataLoading unregisters it.
   */
  @Override
  protected void startDataLoading() {
    // Register the data model listeners
    TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
        TravianLoaderManager.ModelType.HERO, TravianLoaderManager.ModelType.QUESTS
    }, mDataModelListener);
  }


  @Override
  protected void stopDataLoading() {
    // Unregister the data model listeners

    TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

    // Only the request kept in mQuestRequest is cleaned up, and it is null until the action button
    // is first used.
    if(mQuestRequest != null) {
      mQuestRequest.cleanup();
    }
  }


  /*************************** HELPERS ***************************/


  /**
   * Selects/unselects an adventure and updates the warning message
   *
   * @param adventureType The adventure type
   * @param updateType If true, the type will be updated to unselect already selected adventures
   */
  private void selectAdventure(HeroAdventureAdapter.AdventureType adventureType, boolean updateType) {
    // Update the currently selected adventure
    if(updateType) {
      // Example: with SMALL selected, tapping LARGE selects LARGE; tapping LARGE again sets null,
      // which hides the overlay below.
      if (mSelectedAdventureType != adventureType) {
        mSelectedAdventureType = adventureType;
      } else {
        mSelectedAdventureType = null;
      }
    }

    // Before fillMergeAdapter has run the adapter is null, so only the stored type changes.
    if(mAdventureAdapter != null) {
      // Tell the adapter which adventure is selected
      mAdventureAdapter.setSelectedType(mSelectedAdventureType);

      // Update the overlay's warning message
      if (mSelectedAdventureType != null) {
        Quest adventureQuest = mAdventureAdapter.getQuest(mSelectedAdventureType);

        // With no loaded quest for the selected type, the overlay is hidden even though the type
        // stays selected.
        if (adventureQuest != null) {
          mOverlay.setMessageVisible(true);
          mOverlay.bindAdventure(mHero, mSelectedAdventureType, adventureQuest);
          mOverlay.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The selection is read again at click time, so after a deselect, or for a type with
              // no id, the button does nothing. The returned request is kept so stopDataLoading
              // can clean it up.
              if(mSelectedAdventureType != null && mSelectedAdventureType.id != null) {
                mQuestRequest = new QuestController().doDialogAction((long) mSelectedAdventureType.id,
                    0L,"activate", null, null, new SimpleRequestListener<>());
             }
            }
          });

          if (!mShowOverlay) {
            setShowOverlays(true);
          }
        } else {
          setShowOverlays(false);
        }
      } else {
        setShowOverlays(false);
      }
    }
  }
}
