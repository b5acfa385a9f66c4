/*
 * Abstract base for map-cell detail cards. It reads the cell's coordinate, village id, details and
 * card type from the fragment arguments, and lets subclasses add header, action, resource and
 * custom blocks to the merge adapter. It loads map details, village and player through three
 * loaders. Loading is chained: map details and village start together in startDataLoading, and
 * each loaded village starts the player loader, because the player id comes from the village.
 * Results go to the optional MapCellDetailHelper, and details that imply another card type replace
 * the whole card stack with the fragment for that type.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.type.MapCellDetailCardType;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper.MapCellDetailHelper;
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellHeaderHelper;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.MapCellDetailDefaultCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.MapCellDetailHabitableCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.MapCellDetailNPCVillageCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.MapCellDetailOasisCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.MapCellDetailVillageCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.EnumSet;
import java.util.List;

public abstract class BaseMapDetailCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Loader ids only need to differ within this fragment's LoaderManager; every destroyLoader and
     * initLoader call below is keyed on them.
     */
    public static final int VILLAGE_LOADER_ID = 0;
    public static final int PLAYER_LOADER_ID = 1;
    public static final int MAPDETAILS_LOADER_ID = 2;

    /**
     * Argument keys read in onInflateView and rewritten in place when loaded details change the
     * card type.
     */
    public static final String EXTRA_VILLAGE = "EXTRA_VILLAGE";
    public static final String EXTRA_CARDTYPE = "EXTRA_CARDTYPE";
    public static final String EXTRA_COORDS = "EXTRA_COORDS";
    public static final String EXTRA_DETAILS = "EXTRA_DETAILS";

    /**
     * MENHIR has no fragment class of its own; getMapDetailCardFragmentClass maps it, like
     * DEFAULT, to the default detail card.
     */
    public enum EMapDetailCardType {
        DEFAULT,
        HABITABLE,
        VILLAGE,
        NPC_VILLAGE,
        OASIS,
        MENHIR
    }

    protected Coordinate mCoordinate;
    protected Long mVillageId;
    protected Village mVillage;
    private ModelLoader<Village> mVillageLoader;
    protected Player mPlayer;
    private ModelLoader<Player> mPlayerLoader;
    protected MapDetails mDetails;
    protected EMapDetailCardType mCardType;
    private ModelLoader<MapDetails> mMapDetailsLoader;

    /**
     * Optional helper: every callback null-checks it, so a subclass without a helper still loads
     * data.
     */
    private MapCellDetailHelper mCardHelper;
    protected void setCardHelper(MapCellDetailHelper cardHelper) {
        mCardHelper = cardHelper;
    }
    protected MapCellDetailHelper getCardHelper() {
        return mCardHelper;
    }

    protected View mHeaderView;
    protected View mActionView;

    /**
     * The checks run in a fixed order of precedence. For example, a cell where getHasNPC() is
     * nonzero and isOasis() is true yields NPC_VILLAGE, and a cell with a village yields VILLAGE
     * whatever else is set.
     */
    public static EMapDetailCardType getMapDetailCardType(MapDetails mapDetails) {
        if (mapDetails.getHasVillage()) {
            return EMapDetailCardType.VILLAGE;
        }
        if (mapDetails.getHasNPC() != 0) {
            return EMapDetailCardType.NPC_VILLAGE;
        }
        if (mapDetails.isOasis()) {
            return EMapDetailCardType.OASIS;
        }
        if (mapDetails.isHabitable() != 0) {
            return EMapDetailCardType.HABITABLE;
        }
        if (mapDetails.getMenhir() != 0) {
            return EMapDetailCardType.MENHIR;
        }
        return EMapDetailCardType.DEFAULT;
    }

    /**
     * Returns the concrete card to show for a type. The type-change path in startDataLoading uses
     * it to rebuild the card stack.
     */
    public static Class<? extends BaseMapDetailCardFragment> getMapDetailCardFragmentClass(EMapDetailCardType cardType) {
        switch (cardType) {
            case VILLAGE:
                return MapCellDetailVillageCardFragment.class;
            case NPC_VILLAGE:
                return MapCellDetailNPCVillageCardFragment.class;
            case OASIS:
                return MapCellDetailOasisCardFragment.class;
            case HABITABLE:
                return MapCellDetailHabitableCardFragment.class;
            case DEFAULT:
            case MENHIR:
            default:
                // use the default detail card
                return MapCellDetailDefaultCardFragment.class;
        }
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getLong gives 0 for an absent key, so whenever arguments exist mVillageId is
        // non-null and the village loader starts. It stays null only without arguments.
        Bundle args = this.getArguments();
        if (args != null) {
            mVillageId = args.getLong(EXTRA_VILLAGE);
            mCoordinate = (Coordinate) args.getSerializable(EXTRA_COORDS);
            mDetails = (MapDetails) args.getSerializable(EXTRA_DETAILS);
            mCardType = (EMapDetailCardType) args.getSerializable(EXTRA_CARDTYPE);
        }

        // Arguments are read before the super call so that mDetails is set if header or resource
        // blocks are built there, since both read mDetails.getResType().
        super.onInflateView(inflater, container, savedInstanceState);

        // init ActionView
        if (mActionView != null) {
            // mActionView is non-null only after a subclass called addActionBlock. That method
            // stores this MapCellActionHelper as the view's tag.
            final MapCellActionHelper actionHelper = (MapCellActionHelper) mActionView.getTag();
            actionHelper.getHeaderBox().setHeader(R.string.MapCellDetails_ChooseAction);

            // fill action adapter
            actionHelper.getActionSpinner().setAdapter(new MapCellDetailActionAdapter(getActivity(), EnumSet.noneOf(MapCellDetailActionAdapter.Action.class)));
            // The spinner's adapter starts with no actions; subclasses fill it through
            // addSpinnerAction, and each selection refreshes the OK button text.
            actionHelper.getActionSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // update the button text
                    actionHelper.updateOkButton();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Called by the OK button's click listener with the action currently selected in the spinner.
     */
    protected abstract void OnAction(MapCellDetailActionAdapter.Action action);

    /**
     * Does nothing unless addActionBlock has run; toTop is passed to the adapter to put the action
     * first instead of appended.
     */
    protected void addSpinnerAction(MapCellDetailActionAdapter.Action newAction, boolean toTop) {
        if (mActionView != null) {
            MapCellActionHelper actionHelper = ((MapCellActionHelper) mActionView.getTag());
            MapCellDetailActionAdapter adapter = (MapCellDetailActionAdapter) actionHelper.getActionSpinner().getAdapter();
            adapter.addAction(newAction, toTop);
        }
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();
        addMapCellHeader(false);
    }

    /**
     * The cast requires the root of merge_cell_detail_header to be a ContentBoxView. withSpinner
     * only toggles that box's header; no spinner is built here.
     */
    protected void addMapCellHeader(boolean withSpinner) {
        mHeaderView = mInflater.inflate(R.layout.merge_cell_detail_header, null , false);
        addView(mHeaderView);

        final MapCellHeaderHelper headerHelper = new MapCellHeaderHelper(mHeaderView);
        mHeaderView.setTag(headerHelper);

        // show or hide the content box header
        ((ContentBoxView) mHeaderView).setShowHeader(withSpinner);

        // With a resource type of 4446 this looks up the drawable named bg_resources4446.
        // getIdentifier returns 0 when no such drawable exists.
        String resType = "bg_resources" + mDetails.getResType();
        int resId = getResources().getIdentifier(resType, "drawable", getActivity().getPackageName());
        headerHelper.setResourceImage(resId);
    }

    /** What the old card types' closeCardStackAndShowOnly did: the card stack closes and shows only that card. */
    protected void closeCardStackAndShowOnly(Class<? extends com.telvinex.traviankingdoms.card.BaseCardFragment> cardClass, Bundle args) {
        // Closing first empties the stack, so the added card becomes its only card when shown.
        CardManager.closeCardStack();
        CardManager.addCardClass(cardClass, args);
        CardManager.showCardStack((AbstractTravianActivity) getActivity());
    }

    /**
     * Must run before startDataLoading and addSpinnerAction take effect, because both find the
     * helper through mActionView's tag.
     */
    protected void addActionBlock() {
        mActionView = mInflater.inflate(R.layout.merge_cell_detail_action, null, false);
        addView(mActionView);

        final MapCellActionHelper actionHelper = new MapCellActionHelper(MergeCellDetailActionBinding.bind(mActionView));
        mActionView.setTag(actionHelper);
    }

    protected View addLandDistributionBlock() {
        View view = mInflater.inflate(R.layout.merge_cell_info_resources, null, false);
        addView(view);

        TravianInfoTable resourcesTable = ButterKnife.findById(view, R.id.cell_detail_resources_table);

        // each digit of the resource type is the amount of one resource field kind
        if (mDetails.getResType() > 0) {
            // With a resource type of 4446, the cells get "4", "4", "4" and "6". The value needs
            // at least four digits for these substrings.
            String resBlock = String.valueOf(mDetails.getResType());
            Log.d(getClass().toString(), resBlock);
            resourcesTable.setCell(0, R.drawable.ic_wood, resBlock.substring(0, 1));
            resourcesTable.setCell(1, R.drawable.ic_clay, resBlock.substring(1, 2));
            resourcesTable.setCell(2, R.drawable.ic_iron, resBlock.substring(2, 3));
            // substring(3) takes all remaining digits, so any digits past the fourth also end up
            // in the crop cell.
            resourcesTable.setCell(3, R.drawable.ic_crop, resBlock.substring(3));
        }

        return view;
    }

    protected View addCustomView(int layoutId) {
        View view = mInflater.inflate(layoutId, null, false);
        addView(view);

        return view;
    }

    @Override
    protected void setContentDescription() {
        // Called from onViewCreated in BaseContentCardFragment, when getView() already returns the
        // card view.
        getView().setContentDescription("base map cell detail card");
    }

    // region Controller

    @Override
    protected void startDataLoading() {
        // load MapDetails
        getLoaderManager().destroyLoader(MAPDETAILS_LOADER_ID);
        // Destroying first makes initLoader build a new loader with this callback, instead of
        // reusing one already registered under the same id.
        getLoaderManager().initLoader(MAPDETAILS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<MapDetails>>() {
            @Override
            public ModelLoader<MapDetails> onCreateLoader(int id, Bundle args) {
                // mCoordinate comes from the EXTRA_COORDS argument and must be set before loading
                // starts.
                mMapDetailsLoader = CacheControllerKt.getMapDetails(TravianController.getCacheController(), mCoordinate.toId().intValue());

                return mMapDetailsLoader;
            }

            @Override
            public void onLoadFinished(Loader<List<MapDetails>> loader, List<MapDetails> data) {
                // An empty result leaves mDetails, the card type and the helper unchanged.
                if (data.size() > 0) {
                    mDetails = data.get(0);

                    final EMapDetailCardType newCardType = getMapDetailCardType(mDetails);
                    // For example, a card opened as HABITABLE whose fresh details report a village
                    // becomes VILLAGE. The stack is then rebuilt with the village card.
                    if (newCardType != mCardType) {
                        // change MapDetailCard type -> replace all Cards with the right type
                        TravianApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // update the current card type
                                Bundle args = getArguments(); // get current args
                                // The current argument bundle is changed in place and handed to
                                // the new card, so that card starts with the fresh details and
                                // type.
                                args.putSerializable(EXTRA_DETAILS, mDetails); // update map details
                                args.putSerializable(EXTRA_CARDTYPE, newCardType); // update cardtype
                                // update village id
                                if (mDetails.getHasNPC() != 0) {
                                    // An NPC cell takes its village id from the NPC info.
                                    args.putLong(EXTRA_VILLAGE, mDetails.getNpcInfo().getVillageId());
                                }
                                else {
                                    // Any other cell uses the coordinate id as the village id.
                                    args.putLong(EXTRA_VILLAGE, mCoordinate.toId()); // override villageId
                                }

                                // get new card fragment of newCardType
                                Class<? extends BaseMapDetailCardFragment> fragmentClass = getMapDetailCardFragmentClass(newCardType);
                                // Set new Card as root
                                CardManager.closeCardStack();
                                // Same close, add and show sequence as closeCardStackAndShowOnly,
                                // so the new-type card is the stack's only card.
                                CardManager.addCardClass(fragmentClass, args);
                                CardManager.showCardStack((AbstractTravianActivity) getActivity());
                            }
                        });
                    } else {
                        // update the helper
                        if (mCardHelper != null) {
                            mCardHelper.OnUpdateMapDetails(mDetails);
                            // mVillage is still null here if the village loader has not delivered
                            // yet.
                            mCardHelper.OnVillageLoaded(mVillage);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<List<MapDetails>> loader) {
            }
        });

        // Without a village id neither the village nor, through updateVillageData, the player is
        // loaded.
        if (mVillageId != null) {
            // load Village
            getLoaderManager().destroyLoader(VILLAGE_LOADER_ID);
            getLoaderManager().initLoader(VILLAGE_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
                @Override
                public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                    mVillageLoader = CacheControllerKt.getVillage(TravianController.getCacheController(), mVillageId.intValue());

                    return mVillageLoader;
                }

                @Override
                public void onLoadFinished(Loader<List<Village>> loader, List<Village> data) {
                    if (data.size() > 0) {
                        // Only the first village is used; an empty list skips the player load too.
                        updateVillageData(data.get(0));
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Village>> loader) {
                }
            });
        }

        // start the "Accept" button
        if (mActionView != null) {
            final MapCellActionHelper actionHelper = (MapCellActionHelper) mActionView.getTag();
            // Sets the OK button text and click handler on each start.
            actionHelper.getOkButton().setText(Loca.getString(R.string.Button_Accept));
            actionHelper.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get selected action
                    if (mActionView != null) {
                        final MapCellActionHelper actionHelper = (MapCellActionHelper) mActionView.getTag();
                        if (actionHelper != null) {
                            // The selected spinner position picks the action; nothing happens when
                            // the adapter returns null for it.
                            final MapCellDetailActionAdapter.Action item = ((MapCellDetailActionAdapter) actionHelper.getActionSpinner().getAdapter()).getItem(
                                    actionHelper.getActionSpinner().getSelectedItemPosition());

                            if (item != null) {
                                OnAction(item);
                            }
                        }
                    }
                }
            });

            // attach here is paired with detach in stopDataLoading.
            if (actionHelper != null)
                actionHelper.attach();
        }

        // start the helper
        if (mCardHelper != null) {
            mCardHelper.startDataLoading();
        }
    }

    @Override
    protected void stopDataLoading() {
        // Destroys all three loaders, so no callback from a stopped card updates fields or the
        // helper.
        getLoaderManager().destroyLoader(VILLAGE_LOADER_ID);
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        getLoaderManager().destroyLoader(MAPDETAILS_LOADER_ID);

        // stop the helper
        if (mCardHelper != null) {
            mCardHelper.stopDataLoading();
        }

        if (mActionView != null) {
            final MapCellActionHelper actionHelper = (MapCellActionHelper) mActionView.getTag();
            if (actionHelper != null)
                actionHelper.detach();
        }
    }

    private void setPlayer(Player player) {
        mPlayer = player;

        if (mCardHelper != null) {
            mCardHelper.OnPlayerLoaded(mPlayer);
        }
    }

    private void updateVillageData(Village village) {
        // The village is stored before the player loader starts, because onCreateLoader reads its
        // player id from mVillage.
        mVillage = village;

        if (mCardHelper != null) {
            mCardHelper.OnVillageLoaded(mVillage);
        }

        // load player
        getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
        // Restarted on each village update, so the player always follows the most recently loaded
        // village.
        getLoaderManager().initLoader(PLAYER_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                mPlayerLoader = CacheControllerKt.getPlayer(TravianController.getCacheController(), mVillage.getPlayerId());

                return mPlayerLoader;
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                if (data.size() > 0) {
                    setPlayer(data.get(0));
                }
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {
            }
        });
    }

    // endregion
}
