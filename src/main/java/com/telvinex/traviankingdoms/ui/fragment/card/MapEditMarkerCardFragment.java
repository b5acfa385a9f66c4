/*
 * A card for editing the map markers attached to a tile, a player and a kingdom, with a row for
 * each. The target ids come from the fragment arguments, and a zero id leaves that row inactive or
 * disabled. startDataLoading asks the loader for the player and the cached map markers.
 * onLoadFinished hands these to each row's holder, and edits in any row call back into
 * onMarkersChanged, which turns the save button on or off. Saving sends only the rows whose
 * holders report changes, and a successful reply closes the card stack.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.MapController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import kotlin.Unit;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapEditMarkerViewHolder;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are plain views, and each one keeps its MapEditMarkerViewHolder in its tag, which every
 * method reads back through getTag().
 */
public class MapEditMarkerCardFragment extends BaseMergeAdapterCardFragment {


    /**
     * Row for the tile marker; it is always added and enabled, whatever ids were passed.
     */
    View editMarkerFieldView;

    View editMarkerPlayerView;

    /**
     * Every read of this view is behind a null check, so when it is null the alliance row is
     * simply skipped in loading, change detection and saving.
     */
    View editMarkerAllianceView;

    View editMarkerKingdomView;

    RequestButton mSaveMarkerChanges;

    /**
     * Argument keys, each read with getLong, so a missing key reads as 0, which this card treats
     * as no target.
     */
    public static final String EXTRA_COORDS = "EXTRA_COORDS";

    public static final String EXTRA_PLAYER = "EXTRA_PLAYER";

    public static final String EXTRA_KINGDOM = "EXTRA_KINDOM";

    public static final String EXTRA_ALLIANCE = "EXTRA_ALLIANCE";

    /**
     * Target ids from the arguments; 0 means no target, and they are narrowed to int when markers
     * are built.
     */
    Long mCellId;
    Long mPlayerId;
    Long mKingdomId;
    Long mAllianceId;
    /**
     * The pending save request, kept so stopDataLoading can clean it up; its type is the
     * connection.request BaseRequest, not the imported connection.base one.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest mMapRequest;

    @Override
    public void onInflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The ids are read before the superclass call, so any row building done during that call
        // already sees them.
        mCellId = getArguments().getLong(EXTRA_COORDS,0l);
        mPlayerId = getArguments().getLong(EXTRA_PLAYER,0l);
        mAllianceId = getArguments().getLong(EXTRA_ALLIANCE,0l);
        mKingdomId = getArguments().getLong(EXTRA_KINGDOM,0l);

        super.onInflateView(layoutInflater, viewGroup, bundle);

        // The tile row is enabled unconditionally, while the other rows need a positive id; for
        // example, a missing EXTRA_PLAYER gives 0, and the player row is left untouched.
        if (editMarkerFieldView != null)
            ((MapEditMarkerViewHolder) editMarkerFieldView.getTag()).setContentEnabled(true);
        if (editMarkerPlayerView != null && mPlayerId > 0)
            ((MapEditMarkerViewHolder) editMarkerPlayerView.getTag()).setContentEnabled(true);

        if (editMarkerAllianceView != null && mAllianceId > 0)
            ((MapEditMarkerViewHolder) editMarkerAllianceView.getTag()).setContentEnabled(true);

        if (editMarkerKingdomView != null && mKingdomId > 0)
            ((MapEditMarkerViewHolder) editMarkerKingdomView.getTag()).setContentEnabled(true);

    }

    @Override
    protected void fillMergeAdapter() {

        // The description box is added first, ahead of the marker rows.
        ContentBoxView contentBoxView = (ContentBoxView)mInflater.inflate(R.layout.merge_cell_description, null, false);
        addView(contentBoxView);

        contentBoxView.setHeader(R.string.Description);

        TextView description = ButterKnife.findById(contentBoxView, R.id.cell_description);
        description.setText(R.string.ContextMenu_MarkerMenu_Description);

        // All rows share one layout; the MapMarkerType given to the holder decides what the row
        // edits, and the shared listener routes every edit to onMarkersChanged.
        addView(editMarkerFieldView = mInflater.inflate(R.layout.merge_cell_edit_marker, null, false));
        editMarkerFieldView.setTag(new MapEditMarkerViewHolder(editMarkerFieldView, MapMarker.MapMarkerType.COORDINATES, mEditMarkerChangedListener));
        ((MapEditMarkerViewHolder) editMarkerFieldView.getTag()).setHeader(R.string.ContextMenu_MarkerMenu_Mark_tile);

        addView(editMarkerPlayerView = mInflater.inflate(R.layout.merge_cell_edit_marker, null, false));
        editMarkerPlayerView.setTag(new MapEditMarkerViewHolder(editMarkerPlayerView, MapMarker.MapMarkerType.PLAYER, mEditMarkerChangedListener));
        ((MapEditMarkerViewHolder) editMarkerPlayerView.getTag()).setHeader(R.string.ContextMenu_MarkerMenu_Mark_player);
        // The row is made active and then turned off again when there is no player, so with
        // mPlayerId of 0 it ends up inactive.
        mContentAdapter.setActive(editMarkerPlayerView, true);

        // The null test must come first, because equals on a null Long would throw; 0l is boxed to
        // a Long, so equals compares values.
        if (mPlayerId == null || mPlayerId.equals(0l)) {
            mContentAdapter.setActive(editMarkerPlayerView, false);
        }

        addView(editMarkerKingdomView = mInflater.inflate(R.layout.merge_cell_edit_marker, null, false));
        editMarkerKingdomView.setTag(new MapEditMarkerViewHolder(editMarkerKingdomView, MapMarker.MapMarkerType.KINGDOM, mEditMarkerChangedListener));
        ((MapEditMarkerViewHolder) editMarkerKingdomView.getTag()).setHeader(R.string.ContextMenu_MarkerMenu_Mark_kingdom);
        // Same pattern as the player row: active only when a non-zero kingdom id was passed.
        mContentAdapter.setActive(editMarkerKingdomView, true);

        if (mKingdomId == null || mKingdomId.equals(0l)) {
            mContentAdapter.setActive(editMarkerKingdomView, false);
        }

        // The save button starts disabled, and only onMarkersChanged turns it on once a holder
        // reports a change.
        addView(mSaveMarkerChanges = (RequestButton)mInflater.inflate(R.layout.merge_cell_button, null, false));
        mSaveMarkerChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMarkersAndSubmit();
            }
        });
        mSaveMarkerChanges.setText(R.string.Button_Save);
        mSaveMarkerChanges.setEnabled(false);

    }

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("map edit marker card");
    }

    @Override
    protected void startDataLoading() {
        // Both model types share one listener; each result arrives separately in onLoadFinished,
        // told apart by modelType.
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.MAPMARKER}, mDataLoaderListener);
    }

    @Override
    protected void stopDataLoading() {
        // Unregistering stops loader callbacks from touching this card's views after it stops, and
        // any save still in flight is cleaned up.
        TravianLoaderManager.getInstance().unregisterAllModels(mDataLoaderListener);

        if (mMapRequest != null)
            mMapRequest.cleanup();
    }

    private TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
            // Only the first player in the list is used; an empty or null list leaves the holders
            // as they were.
            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                if (data == null || data.size() == 0)
                    return;

                final Player result = (Player) data.get(0);

                if (editMarkerFieldView != null)
                    ((MapEditMarkerViewHolder) editMarkerFieldView.getTag()).setPlayer(result);

                if (editMarkerPlayerView != null)
                    ((MapEditMarkerViewHolder) editMarkerPlayerView.getTag()).setPlayer(result);

                if (editMarkerAllianceView != null)
                    ((MapEditMarkerViewHolder) editMarkerAllianceView.getTag()).setPlayer(result);

                if (editMarkerKingdomView != null)
                    ((MapEditMarkerViewHolder) editMarkerKingdomView.getTag()).setPlayer(result);

            }
            else if (modelType == TravianLoaderManager.ModelType.MAPMARKER) {
                // Keeps only the MapMarker items from the loaded data.
                final List<MapMarker> mapMarkers = TravianLoaderManager.filterModels(data, MapMarker.class);

                //reset!
                ((MapEditMarkerViewHolder) editMarkerFieldView.getTag()).setMarker(null);
                ((MapEditMarkerViewHolder) editMarkerPlayerView.getTag()).setMarker(null);
                // Markers are cleared before the loop, so a marker that has gone from the cache
                // does not stay shown in its row after a reload.
                if (editMarkerAllianceView != null) ((MapEditMarkerViewHolder) editMarkerAllianceView.getTag()).setMarker(null);
                if (editMarkerKingdomView != null) ((MapEditMarkerViewHolder) editMarkerKingdomView.getTag()).setMarker(null);

                // Each marker is matched by its type and target id; a marker that matches no row
                // is ignored.
                for (MapMarker item : mapMarkers) {

                    if (item.getType() == MapMarker.MapMarkerType.COORDINATES) {
                        if (item.getTargetId() == mCellId) {
                            ((MapEditMarkerViewHolder) editMarkerFieldView.getTag()).setMarker(item);
                        }
                    }
                    if (item.getType() == MapMarker.MapMarkerType.PLAYER) {
                        if (item.getTargetId() == mPlayerId) {
                            ((MapEditMarkerViewHolder) editMarkerPlayerView.getTag()).setMarker(item);
                        }
                    }
                    // Kingdom-type markers must match the alliance id. With kingdomAllianceMerge
                    // set, they must also match the kingdom id and go to the kingdom row; for
                    // example, alliance 7 and kingdom 7 with the flag set fill the kingdom row.
                    // Without the flag, they go to the alliance row.
                    if (item.getType() == MapMarker.MapMarkerType.KINGDOM) {

                        if (item.getTargetId() == mAllianceId) {
                            if (TravianConstants.kingdomAllianceMerge) {
                                if (item.getTargetId() == mKingdomId) {
                                    ((MapEditMarkerViewHolder) editMarkerKingdomView.getTag()).setMarker(item);
                                }
                            } else {
                                ((MapEditMarkerViewHolder) editMarkerAllianceView.getTag()).setMarker(item);
                            }
                        }
                    }

                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    private MapEditMarkerViewHolder.OnEditMarkerChangedListener mEditMarkerChangedListener = new MapEditMarkerViewHolder.OnEditMarkerChangedListener() {
        @Override
        public void onMarkersChanged(MapController.Markers item) {

            // The tile and player views are read without a guard, while the alliance and kingdom
            // views may be null and yield a null holder.
            MapEditMarkerViewHolder fieldHolder = (MapEditMarkerViewHolder)editMarkerFieldView.getTag();
            MapEditMarkerViewHolder playerHolder = (MapEditMarkerViewHolder)editMarkerPlayerView.getTag();
            MapEditMarkerViewHolder allianceHolder = editMarkerAllianceView != null ? (MapEditMarkerViewHolder)editMarkerAllianceView.getTag() : null;
            MapEditMarkerViewHolder kingdomHolder = editMarkerKingdomView != null ? (MapEditMarkerViewHolder)editMarkerKingdomView.getTag() : null;

            // The holders' hasChanges results are ORed, so one changed row is enough to enable
            // save; if the tile row has changes and the player row has none, isModified is true.
            boolean isModified = false;

            if (fieldHolder != null)
                isModified |= fieldHolder.hasChanges();

            if (playerHolder != null)
                isModified |= playerHolder.hasChanges();

            if (allianceHolder != null)
                isModified |= allianceHolder.hasChanges();

            if (kingdomHolder != null)
                isModified |= kingdomHolder.hasChanges();

            mSaveMarkerChanges.setEnabled(isModified);
        }
    };

    /**
     * Gathers the markers to send: buildMarkers runs for every present row, but a row's result is
     * added only when its holder reports changes. If nothing changed, an empty list is still sent,
     * but the disabled button normally prevents that.
     */
    private void checkMarkersAndSubmit() {
        List<MapController.Markers> mapMarkers = new ArrayList<>();

        // Each holder builds its markers for its target id; only changed ones are sent.
        MapEditMarkerViewHolder cellHolder = (MapEditMarkerViewHolder) editMarkerFieldView.getTag();
        // The Long id is narrowed with intValue because buildMarkers is given an int target id.
        MapController.Markers cell = cellHolder.buildMarkers(mCellId.intValue());
        if (cellHolder.hasChanges())
            mapMarkers.add(cell);

        MapEditMarkerViewHolder playerHolder = (MapEditMarkerViewHolder) editMarkerPlayerView.getTag();
        MapController.Markers player = playerHolder.buildMarkers(mPlayerId.intValue());
        if (playerHolder.hasChanges())
            mapMarkers.add(player);

        if (editMarkerAllianceView != null) {
            MapEditMarkerViewHolder allianceHolder = (MapEditMarkerViewHolder) editMarkerAllianceView.getTag();
            MapController.Markers alliance = allianceHolder.buildMarkers(mAllianceId.intValue());
            if (allianceHolder.hasChanges())
                mapMarkers.add(alliance);
        }
        if (editMarkerKingdomView != null) {
            MapEditMarkerViewHolder kingdomHolder = (MapEditMarkerViewHolder) editMarkerKingdomView.getTag();
            MapController.Markers kingdom = kingdomHolder.buildMarkers(mKingdomId.intValue());
            if (kingdomHolder.hasChanges())
                mapMarkers.add(kingdom);
        }

        // The request is stored so stopDataLoading can cancel it. A successful reply closes the
        // whole card stack, while an error reply leaves the card open with nothing done.
        mMapRequest = TravianController.getMapController()
                .editMapMarkers(mapMarkers, null).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit response) {
                        CardManager.closeCardStack();
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors) {
                    }
                });

    }

}
