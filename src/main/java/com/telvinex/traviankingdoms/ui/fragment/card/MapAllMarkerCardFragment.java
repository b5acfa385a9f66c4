/*
 * Shows the user's map markers as a card with three sections: player, kingdom and coordinate
 * markers, each backed by its own MapMarkerAdapter inside the merge adapter. Starting data loading
 * registers a listener for player and marker models and triggers the marker loader. Each marker
 * result is split by type into the section adapters, and each player result is handed to all of
 * them. Tapping a row selects or deselects that marker, highlights its view and turns the overlays
 * on while a marker is selected. The overlay's action sends a delete request for the selected
 * marker and clears the selection once the request answers.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.MapController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.extensions.MapMarkerUtils;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.MapMarkerAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment;

import java.util.ArrayList;
import java.util.List;

public class MapAllMarkerCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Marker currently selected, or null when none is; the overlay action deletes this marker, and
     * overlay visibility follows whether it is set.
     */
    private MapMarker mSelectedMapMarker;
    /**
     * Row view highlighted for the selection, kept so its selected state can be cleared when the
     * selection moves or is dropped.
     */
    private View mSelectedMapMarkerView;

    /**
     * Most recent delete request, kept so stopDataLoading can clean it up; each new delete
     * overwrites it.
     */
    private BaseRequest<?> mMapRequest;

    private SimpleOverlayFragment mOverlay;

    /**
     * One adapter per section; these stay null until fillMergeAdapter runs, which is why the
     * loader listener checks each one before using it.
     */
    MapMarkerAdapter mMapMarkerPlayersAdapter;
    MapMarkerAdapter mMapMarkerAllianceAdapter;
    MapMarkerAdapter mMapMarkerCoordinateAdapter;

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // The overlay shows only an action button labelled for deletion, because its content area
        // is hidden below.
        mOverlay = new SimpleOverlayFragment();

        addOverlayFragment(mOverlay);

        mOverlay.setActionTextRes(R.string.Button_Delete);

        mOverlay.setContentVisible(false);

        mOverlay.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with nothing selected sends no request.
                if(mSelectedMapMarker != null)
                {
                    List<MapController.Markers> markers = new ArrayList<>();
                    // The edit call takes a list, so a one-element list carrying a delete entry
                    // for the marker's id is built.
                    markers.add(MapMarkerUtils.INSTANCE.createDeleteMarker(mSelectedMapMarker.getId()));

                    mMapRequest = TravianController.getMapController().editMapMarkers(markers, null).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                        @Override
                        public void onResponse(kotlin.Unit response) {
                            // Clearing with row -1 drops the highlight and hides the overlays.
                            selectMapMarker(null, null, -1);
                        }
                    });
                }
            }
        });

        // Overlays start hidden until a marker is selected.
        setShowOverlays(false);
    }

    @Override
    protected void fillMergeAdapter() {

        addSpacer();
        addHeader("ContextMenu_MarkerMenu_PlayerMarker");

        // Every section follows the same pattern: header, adapter filtered by one marker type, a
        // click listener that converts the adapter's list position into an overall row number with
        // getRowNr, then the adapter and a footer.
        mMapMarkerPlayersAdapter = new MapMarkerAdapter(getActivity(), MapMarker.MapMarkerType.PLAYER);
        mMapMarkerPlayersAdapter.setOnItemClickListener(new MapMarkerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapMarker mapMarker, View view, int listPosition) {
                selectMapMarker(mapMarker, view, getRowNr(mMapMarkerPlayersAdapter, listPosition));
            }
        });

        addAdapter(mMapMarkerPlayersAdapter);
        addFooter();

        // Both branches build the same KINGDOM adapter; kingdomAllianceMerge only changes which
        // header key is shown above it.
        if(!TravianConstants.kingdomAllianceMerge)
        {
            addHeader("ContextMenu_MarkerMenu_AllianceMarker");

            mMapMarkerAllianceAdapter = new MapMarkerAdapter(getActivity(), MapMarker.MapMarkerType.KINGDOM);

            mMapMarkerAllianceAdapter.setOnItemClickListener(new MapMarkerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MapMarker mapMarker, View view, int listPosition) {
                    selectMapMarker(mapMarker, view, getRowNr(mMapMarkerAllianceAdapter, listPosition));
                }
            });

            addAdapter(mMapMarkerAllianceAdapter);
            addFooter();
        }
        else
        {
            addHeader("ContextMenu_MarkerMenu_KingdomMarker");

            mMapMarkerAllianceAdapter = new MapMarkerAdapter(getActivity(), MapMarker.MapMarkerType.KINGDOM);

            mMapMarkerAllianceAdapter.setOnItemClickListener(new MapMarkerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MapMarker mapMarker, View view, int listPosition) {
                    selectMapMarker(mapMarker, view, getRowNr(mMapMarkerAllianceAdapter, listPosition));
                }
            });

            addAdapter(mMapMarkerAllianceAdapter);
            addFooter();
        }

        addHeader("ContextMenu_MarkerMenu_Title");


        mMapMarkerCoordinateAdapter = new MapMarkerAdapter(getActivity(), MapMarker.MapMarkerType.COORDINATES);
        mMapMarkerCoordinateAdapter.setOnItemClickListener(new MapMarkerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MapMarker mapMarker, View view, int listPosition) {
                selectMapMarker(mapMarker, view, getRowNr(mMapMarkerCoordinateAdapter, listPosition));
            }
        });

        addAdapter(mMapMarkerCoordinateAdapter);

        addFooter();
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("map all markers card");
    }

    @Override
    protected void startDataLoading() {
        // The same listener receives both model types, and onLoadFinished branches on the type it
        // is given.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.MAPMARKER
        }, mDataLoaderListener);

        CacheControllerKt.mapMarkerLoader(TravianController.getCacheController());
    }

    @Override
    protected void stopDataLoading() {
        // Unregisters the exact listener instance added in startDataLoading, then cleans up any
        // delete request still held.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataLoaderListener);
        if(mMapRequest != null)
        {
            mMapRequest.cleanup();
        }
    }

    /**
     * Held in a field so the same instance can be registered and later unregistered.
     */
    private TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {

            if(type == TravianLoaderManager.ModelType.PLAYER)
            {
                // A null or empty player result is ignored, and only the first element is used as
                // the player.
                if(data == null || data.size() == 0) return;

                Player player = (Player)data.get(0);

                if(mMapMarkerPlayersAdapter != null) {
                    mMapMarkerPlayersAdapter.setPlayer(player);
                }

                if(mMapMarkerAllianceAdapter != null) {
                    mMapMarkerAllianceAdapter.setPlayer(player);
                }

                if(mMapMarkerCoordinateAdapter != null)
                {
                    mMapMarkerCoordinateAdapter.setPlayer(player);
                }

                // (The player model has no alliance rights any more, so no kingdom marker
                // selection is dropped for a missing right.)
            }
            else if(type == TravianLoaderManager.ModelType.MAPMARKER) {
                // Markers are rebuilt from scratch on every load, and markers of any type other
                // than the three handled here end up in no list and so in no section.
                List<MapMarker> markers = TravianLoaderManager.filterModels(data, MapMarker.class);
                List<MapMarker> playerMarkers = new ArrayList<>();
                List<MapMarker> allianceMarkers = new ArrayList<>();
                List<MapMarker> coordinateMarkers = new ArrayList<>();
                List<MapMarker> kingdomMarkers = new ArrayList<>();

                for(MapMarker marker : markers)
                {
                    if(marker.getType() == MapMarker.MapMarkerType.PLAYER)
                    {
                        playerMarkers.add(marker);
                    }
                    else if(marker.getType() == MapMarker.MapMarkerType.KINGDOM)
                    {
                        // Both branches add to the same list, so KINGDOM markers always reach the
                        // kingdom adapter whatever kingdomAllianceMerge is set to.
                        if(!TravianConstants.kingdomAllianceMerge) {
                            allianceMarkers.add(marker);
                        }
                        else {
                            allianceMarkers.add(marker);
                        }
                    }
                    else if(marker.getType() == MapMarker.MapMarkerType.COORDINATES)
                    {
                        coordinateMarkers.add(marker);
                    }
                }

                if(mMapMarkerPlayersAdapter != null) {
                    mMapMarkerPlayersAdapter.setMarkers(playerMarkers);
                }

                if(mMapMarkerAllianceAdapter != null) {
                    mMapMarkerAllianceAdapter.setMarkers(allianceMarkers);
                }

                if(mMapMarkerCoordinateAdapter != null)
                {
                    mMapMarkerCoordinateAdapter.setMarkers(coordinateMarkers);
                }

                // After a refresh the selection is kept if an equal marker is still in any
                // section; otherwise, for example after the marker was deleted, it is cleared so
                // the overlay cannot act on a marker that is gone.
                if(mSelectedMapMarker != null)
                {
                    if(playerMarkers.contains(mSelectedMapMarker)) return;
                    if(allianceMarkers.contains(mSelectedMapMarker)) return;
                    if(coordinateMarkers.contains(mSelectedMapMarker)) return;

                    selectMapMarker(null, null, -1);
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
     * Toggles the selection: with nothing selected, tapping A selects A; tapping A again clears
     * it; tapping B while A is selected moves the selection to B. Passing null always clears,
     * because no marker equals null. The previous view is unhighlighted first so that only one row
     * stays highlighted.
     */
    private void selectMapMarker(MapMarker marker, View view, int position) {

        // The row number is stored even when this call ends up clearing the selection.
        mSelectedRowNr = position;

        if(mSelectedMapMarkerView != null)
        {
            mSelectedMapMarkerView.setSelected(false);
        }
        // selecting the already selected marker again clears the selection
        if(mSelectedMapMarker != null && mSelectedMapMarker.equals(marker)) {
            mSelectedMapMarker = null;
            mSelectedMapMarkerView = null;
        }
        else {
            mSelectedMapMarker = marker;
            mSelectedMapMarkerView = view;
        }
        if(mSelectedMapMarkerView != null)
        {
            mSelectedMapMarkerView.setSelected(true);
        }

        // Overlays, and with them the delete action, are shown exactly while a marker is selected.
        setShowOverlays(mSelectedMapMarker != null);
    }
}
