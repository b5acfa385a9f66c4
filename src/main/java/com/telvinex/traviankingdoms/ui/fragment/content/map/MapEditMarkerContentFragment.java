/*
 * Edits the map markers of one coordinates field, one player and one kingdom, whose ids come from
 * the fragment arguments. Each of the three marker views holds a MapEditMarkerViewHolder as its
 * tag, and the fragment reaches every holder through getTag(). The player and kingdom sections are
 * hidden and left out of saving when their id is null or 0. On start it loads PLAYER and MAPMARKER
 * models: the player goes to every holder, and each marker goes to the holder whose type and
 * target id match. Every holder edit recomputes whether Save is enabled. Saving sends the changed
 * marker sets in one request and destroys the card on success.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.MapController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.MapEditMarkerViewHolder;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MapEditMarkerContentFragment extends BaseContentFragment
{

    /**
     * These stay null when the fragment has no arguments; with arguments, a missing key becomes 0.
     */
    private Integer coordinatesId                    = null;
    private Integer playerId                         = null;
    private Integer kingdomId                        = null;
    /**
     * Cleared by initMarkerViews for a null or 0 id; submitMarkers skips a disabled section, while
     * the coordinates section is always considered.
     */
    private boolean playerMarkerEnabled              = true;
    private boolean kingdomMarkerEnabled             = true;
    private View coordinatesMarkerView               = null;
    private View playerMarkerView                    = null;
    private View kingdomMarkerView                   = null;
    private RequestButton saveButton                 = null;

    /**
     * Kept so onStop can clean up a save that is still in flight.
     */
    private BaseRequest editRequest                  = null;

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List models)
        {
                if(type == TravianLoaderManager.ModelType.PLAYER) {
                    if (models == null || models.isEmpty()) {
                        return;
                    }
                    // Only the first model is used, and every marker view that exists receives the
                    // same player.
                    Player player = (Player) models.get(0);
                    if (coordinatesMarkerView != null) {
                        ((MapEditMarkerViewHolder) coordinatesMarkerView.getTag()).setPlayer(player);
                    }
                    if (playerMarkerView != null) {
                        ((MapEditMarkerViewHolder) playerMarkerView.getTag()).setPlayer(player);
                    }
                    if (kingdomMarkerView != null) {
                        ((MapEditMarkerViewHolder) kingdomMarkerView.getTag()).setPlayer(player);
                    }
                }else if(type == TravianLoaderManager.ModelType.MAPMARKER)
                {
                    // Every holder is first reset to no marker, so a marker gone since the last
                    // load no longer shows; each loaded marker is then assigned by type and target
                    // id, e.g. a PLAYER marker whose target id equals playerId goes to the player
                    // section.
                    List<MapMarker> markers = TravianLoaderManager.filterModels(models, MapMarker.class);
                    ((MapEditMarkerViewHolder)coordinatesMarkerView.getTag()).setMarker(null);
                    ((MapEditMarkerViewHolder)playerMarkerView.getTag()).setMarker(null);
                    if(kingdomMarkerView != null) {
                        ((MapEditMarkerViewHolder) kingdomMarkerView.getTag()).setMarker(null);
                    }
                    for(MapMarker marker : markers)
                    {
                        if(marker.getType() == MapMarker.MapMarkerType.COORDINATES &&
                                marker.getTargetId() == coordinatesId)
                        {
                            ((MapEditMarkerViewHolder)coordinatesMarkerView.getTag()).setMarker(marker);
                        }
                        if(marker.getType() == MapMarker.MapMarkerType.PLAYER &&
                                marker.getTargetId() == playerId)
                        {
                            ((MapEditMarkerViewHolder)playerMarkerView.getTag()).setMarker(marker);
                        }
                        if(marker.getType() == MapMarker.MapMarkerType.KINGDOM &&
                                marker.getTargetId() == kingdomId)
                        {
                            ((MapEditMarkerViewHolder)kingdomMarkerView.getTag()).setMarker(marker);
                        }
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

    /**
     * Builds one Markers entry per considered section but keeps it only when its holder reports
     * changes. For example, if only the kingdom section was edited, the list holds just the
     * kingdom entry.
     */
    private void submitMarkers()
    {
        List<MapController.Markers> markers = new ArrayList<>();
        MapEditMarkerViewHolder vh = (MapEditMarkerViewHolder) coordinatesMarkerView.getTag();
        // The entry is built even when the section is unchanged; it is then simply dropped.
        MapController.Markers m    = vh.buildMarkers(coordinatesId);
        if(vh.hasChanges()) {
            markers.add(m);
        }

        if(playerMarkerEnabled)
        {
            vh = (MapEditMarkerViewHolder) playerMarkerView.getTag();
            m = vh.buildMarkers(playerId);
            if(vh.hasChanges()) {
                markers.add(m);
            }
        }
        if(kingdomMarkerEnabled && kingdomMarkerView != null)
        {
            vh = (MapEditMarkerViewHolder) kingdomMarkerView.getTag();
            m = vh.buildMarkers(kingdomId);
            if(vh.hasChanges()) {
                markers.add(m);
            }
        }


        //Filter invalid markers
        List<MapController.Markers> invalidMarkers = new ArrayList<>();
        // Entries whose owner id is 0 are collected first and removed after the loop, because
        // removing them inside the for-each would break the iteration. For example, three changed
        // entries with one owner id of 0 leave two to send.
        for(MapController.Markers ms : markers)
        {
            if(ms.getOwnerId() == 0)
            {
                invalidMarkers.add(ms);
            }
        }
        markers.removeAll(invalidMarkers);

        // On success the card is destroyed only if the fragment is still attached to a card
        // fragment; on error the failure is only logged and the card stays open.
        editRequest = TravianController.getMapController().editMapMarkers(markers,null).executeAsync(new SimpleRequestListener<Unit>() {
            @Override
            public void onResponse(Unit response)
            {
                if(isAttachedToCardFragment())
                {
                    CardManager.onCardDestroyed(getCardFragment());
                }
            }

            @Override
            public void onErrorResponse(List errors)
            {
                TRLog.e(MapEditMarkerContentFragment.class, "Couldn't edit map marker");
            }
        });
    }

    private void onSaveClicked(View view) {
        submitMarkers();
    }

    private final MapEditMarkerViewHolder.OnEditMarkerChangedListener markerChangedListener = new MapEditMarkerViewHolder.OnEditMarkerChangedListener() {
        @Override
        public void onMarkersChanged(MapController.Markers markers) {
            // Save is enabled when any existing holder has changes. The |= keeps an earlier true,
            // so an unchanged later holder cannot turn Save off again.
            MapEditMarkerViewHolder vh1 = (MapEditMarkerViewHolder) coordinatesMarkerView.getTag();
            MapEditMarkerViewHolder vh2 = (MapEditMarkerViewHolder) playerMarkerView.getTag();
            MapEditMarkerViewHolder vh3 = null;
            if(kingdomMarkerView != null) {
                vh3 = (MapEditMarkerViewHolder) kingdomMarkerView.getTag();
            }

            boolean change = false;
            if(vh1 != null)
            {
                change = vh1.hasChanges();
            }
            if(vh2 != null)
            {
                change |= vh2.hasChanges();
            }
            if(vh3 != null)
            {
                change |= vh3.hasChanges();
            }
            saveButton.setEnabled(change);
        }
    };

    private void initMarkerViews(View root)
    {
        ContentBoxView description = root.findViewById(R.id.description_content_box);
        description.setHeader(R.string.menu_visible_market_markers);
        TextView descriptionCell = description.findViewById(R.id.cell_description);
        descriptionCell.setText(R.string.map_marker_edit_description);

        coordinatesMarkerView           = root.findViewById(R.id.field_marker_view);
        // The holder is stored as the view's tag and given markerChangedListener, so every edit in
        // it re-runs the Save check.
        coordinatesMarkerView.setTag(new MapEditMarkerViewHolder(coordinatesMarkerView, MapMarker.MapMarkerType.COORDINATES,markerChangedListener));
        ((MapEditMarkerViewHolder)coordinatesMarkerView.getTag()).setHeader(R.string.map_marker_edit_coordinates_marker);

        playerMarkerView                = root.findViewById(R.id.player_marker_view);
        playerMarkerView.setTag(new MapEditMarkerViewHolder(playerMarkerView,MapMarker.MapMarkerType.PLAYER,markerChangedListener));
        ((MapEditMarkerViewHolder)playerMarkerView.getTag()).setHeader(R.string.map_marker_edit_player_marker);

        // An id of 0 counts as no player: the section is hidden and excluded from submission.
        if(playerId == null || playerId.equals(0))
        {
            playerMarkerView.setVisibility(View.GONE);
            playerMarkerEnabled = false;
        }

        kingdomMarkerView               = root.findViewById(R.id.kingdom_marker_view);
        kingdomMarkerView.setTag(new MapEditMarkerViewHolder(kingdomMarkerView,MapMarker.MapMarkerType.KINGDOM,markerChangedListener));
        ((MapEditMarkerViewHolder)kingdomMarkerView.getTag()).setHeader(R.string.map_marker_edit_kingdom_marker);

        // Same rule for the kingdom: a null or 0 id hides the section and keeps it out of the
        // save.
        if(kingdomId == null || kingdomId.equals(0))
        {
            kingdomMarkerView.setVisibility(View.GONE);
            kingdomMarkerEnabled = false;
        }

        saveButton                      = root.findViewById(R.id.save_button);
        saveButton.setOnClickListener((view) -> onSaveClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The default of 0 makes a missing key equal to "none", which initMarkerViews then
            // treats as a hidden section.
            coordinatesId = getArguments().getInt("EXTRA_COORDS", 0);
            playerId      = getArguments().getInt("EXTRA_PLAYER", 0);
            kingdomId     = getArguments().getInt("EXTRA_KINDOM", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fr_map_edit_marker, container, false);
        initMarkerViews(root);
        // Content is enabled for the coordinates section always, and for the player and kingdom
        // sections only when their id is positive.
        if(coordinatesMarkerView != null) {
            ((MapEditMarkerViewHolder) coordinatesMarkerView.getTag()).setContentEnabled(true);
        }
        if(playerMarkerView != null && playerId != null && playerId > 0) {
            ((MapEditMarkerViewHolder) playerMarkerView.getTag()).setContentEnabled(true);
        }
        if(kingdomMarkerView != null && kingdomId != null && kingdomId > 0) {
            ((MapEditMarkerViewHolder) kingdomMarkerView.getTag()).setContentEnabled(true);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both model types are requested with one listener, which handles each type in its own
        // branch.
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.MAPMARKER},loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);

        // Stops callbacks from a pending save from arriving after the fragment has stopped.
        if(editRequest != null)
        {
            editRequest.cleanup();
        }
    }
}
