/*
 * Keeps a map cell card's action button in step with the action picked in its spinner and with
 * what the current village and troops allow. start() clears the three flags, registers one
 * listener for cached village buildings and local troops, and refreshes the button at once. stop()
 * removes that listener again. Each load callback recomputes only the flags its data covers and
 * then calls updateActionButton. That method marks the selected action in the spinner's adapter
 * and enables or disables the button to match. The spinner, content box and button are looked up
 * under the root view on first use and then cached.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Unit;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

import java.util.List;

public class MapCellActionHelper
{
    private View mView;

    /**
     * All three flags stay false until loaded data proves otherwise, so the actions they gate
     * start out disabled.
     */
    private boolean mRallypointExists = false;
    private boolean mMarketplaceExists = false;
    private boolean mSettlersPossible = false;

    private Spinner mSpinner;
    private ContentBoxView mContentBox;
    private Button mButton;

    public MapCellActionHelper(View mView)
    {
        this.mView = mView;
    }

    /**
     * Looked up once and cached; updateActionButton casts its adapter to
     * MapCellDetailActionAdapter, so the spinner must be given one first.
     */
    public Spinner getSpinner()
    {
        if(mSpinner == null)
            mSpinner = (Spinner)ButterKnife.findById(mView, R.id.ov_spinner);

        return mSpinner;
    }

    public ContentBoxView getContentBox()
    {
        if(mContentBox == null)
            mContentBox = (ContentBoxView)ButterKnife.findById(mView,R.id.cell_detail_headerBox);

        return mContentBox;
    }

    public  Button getButton()
    {
        if(mButton == null)
            mButton = (Button)ButterKnife.findById(mView,R.id.ov_ok_btn);

        return mButton;
    }

    /**
     * The flags are reset before the listener is registered, so a restart never keeps building or
     * troop state from an earlier run.
     */
    public void start()
    {
        mRallypointExists = false;
        mMarketplaceExists = false;
        mSettlersPossible = false;

        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE_CACHED,
                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL_CACHED
        }, this.mDataLoaderListener);

        // With every flag false, a selected send troops, send merchant or settle action shows as
        // disabled until the loaders report.
        updateActionButton();
    }

    public void stop()
    {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataLoaderListener);
    }

    /**
     * Only the selected action's entry in the adapter is updated; the other entries keep whatever
     * state was last set for them. Example: with send merchant selected and no marketplace above
     * level 0, that action is marked disabled and the button is disabled too. With any action
     * outside the three gated ones selected, it is marked enabled and the button stays enabled.
     */
    public void updateActionButton()
    {
        MapCellDetailActionAdapter adapter = ((MapCellDetailActionAdapter)getSpinner().getAdapter());
        MapCellDetailActionAdapter.Action selectedAction =  adapter.getItem(getSpinner().getSelectedItemPosition());
        boolean enable = true;

        if(selectedAction ==  MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS)
        {
            adapter.setActionEnabled(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS,mRallypointExists);
            enable = mRallypointExists;
        }
        else if(selectedAction == MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT)
        {
            adapter.setActionEnabled(MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT,mMarketplaceExists);
            enable = mMarketplaceExists;
        }
        else if(selectedAction == MapCellDetailActionAdapter.Action.ACTION_SETTLE)
        {
            adapter.setActionEnabled(MapCellDetailActionAdapter.Action.ACTION_SETTLE,mSettlersPossible);
            enable = mSettlersPossible;
        }
        else
            adapter.setActionEnabled(selectedAction,true);

        getButton().setEnabled(enable);
    }

    //Interface Implementations
    //----------------------------------------------------------------------------------------------

    private TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<CacheModel> models)
        {
            if (type == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE_CACHED)
            {
                List<Building> buildingList = TravianLoaderManager.convertModelList(models, Building.class);
                // Both flags are cleared before the scan, so a list without a built marketplace or
                // rally point turns them off again; level 0 counts as not built.
                mMarketplaceExists = false;
                mRallypointExists = false;

                for (Building b : buildingList)
                {
                    if(b.getBuildingType() == Building.BuildingType.TYPE_MARKETPLACE)
                    {
                        if(b.getLvl() > 0)
                            mMarketplaceExists = true;
                    }
                    else if(b.getBuildingType() == Building.BuildingType.TYPE_RALLYPOINT)
                    {
                        if(b.getLvl() > 0)
                            mRallypointExists = true;
                    }
                }
                updateActionButton();
            }
            else if(type == TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL_CACHED)
            {
                // Settling needs one troops entry of the current player with at least 3 settlers;
                // counts are not summed across entries. Example: 2 settlers gives false, 3 gives
                // true, and the loop stops at the first entry that qualifies.
                mSettlersPossible = false;

                List<Troops> troopsList = TravianLoaderManager.convertModelList(models, Troops.class);
                for (Troops troops : troopsList)
                {
                    if (troops.getPlayerId().equals(PlayerHelper.getPlayer().getPlayerId()))
                    {
                        // The settler entry can be missing from the unit map, so it is checked for
                        // null before being unboxed.
                        if(troops.getUnits().get(Unit.Types.SETTLER.type) != null &&
                                troops.getUnits().get(Unit.Types.SETTLER.type).intValue() >= 3)
                        {
                            mSettlersPossible = true;
                            break;
                        }
                    }
                }
                updateActionButton();
            }
        }

        // Only finished loads matter here; the other listener callbacks are left empty.
        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoaderReset()
        {
        }
    };
}
