/*
 * Lets the user choose a color and a visibility (just me or my kingdom) for a map marker on a
 * player, kingdom or coordinates target, and turns that choice into a MapController.Markers
 * request. One Markers object is created in the constructor and changed in place from then on.
 * setMarker copies an existing marker into it, the spinner sets colorType and the radio group sets
 * the owner, and buildMarkers fills in owner id, target and edit type. refreshView reads player
 * without a null check, so setPlayer has to run before setMarker. Every change goes to the
 * optional listener, which always gets that same Markers instance.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.controllers.MapController;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.adapter.MapMarkerColorAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class MapEditMarkerViewHolder {

    private final ContentBoxView contentBox;
    private final ContentBoxView visibleContentBox;
    private final Spinner colorSpinner;
    private final TextView noRightsText;
    private final RadioGroup visibilityGroup;
    private final OnEditMarkerChangedListener listener;

    private final MapController.Markers markers;

    /**
     * None means no color is chosen. For a new marker, markerChanged treats it as no change; for
     * an existing marker, buildMarkers turns it into a DELETE.
     */
    private MapMarkerColorAdapter.ColorType colorType = MapMarkerColorAdapter.ColorType.None.INSTANCE;
    /**
     * The existing marker being edited, or null when a new one is being created.
     */
    private MapMarker marker;
    private Player player;

    public MapEditMarkerViewHolder(final View contentView, MapMarker.MapMarkerType type, OnEditMarkerChangedListener listener) {
        contentBox = (ContentBoxView) contentView.findViewById(R.id.cellEditMarker_contentBox);
        colorSpinner = (Spinner) contentBox.findViewById(R.id.cellEditMarker_spinner);
        visibleContentBox = (ContentBoxView) contentBox.findViewById(R.id.cellEditMarkerVisible_contentBox);
        noRightsText = (TextView) contentBox.findViewById(R.id.cellEditMarkerNoRights_textView);
        // Kept hidden until refreshView finds a kingdom-owned marker and a player without kingdom
        // rights.
        noRightsText.setVisibility(View.GONE);

        colorSpinner.setAdapter(new MapMarkerColorAdapter(contentView.getContext()));
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The old type is kept so the listener fires only when the selected type really
                // differs from the previous one.
                MapMarkerColorAdapter.ColorType oldColorType = colorType;
                colorType = ((MapMarkerColorAdapter)parentView.getAdapter()).getColorType(position);

                // With an existing marker, picking the entry that accepts its current color does
                // not notify. Only an empty marker or a color that differs from the marker's color
                // reports a change.
                if (marker == null || !colorType.accepts(marker.getColor())) {
                    if (MapEditMarkerViewHolder.this.listener != null && oldColorType != colorType) {
                        MapEditMarkerViewHolder.this.listener.onMarkersChanged(markers);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Starting values are zero ids, player ownership, blue and EDIT. setMarker copies a real
        // marker over them, and buildMarkers sets target, owner id and edit type before returning
        // the object.
        markers = new MapController.Markers(0, MapMarker.OwnerType.PLAYER, 0, type, 0, MapMarker.ColorType.BLUE, MapMarker.EditType.EDIT);

        visibilityGroup = (RadioGroup) visibleContentBox.findViewById(R.id.cellEditMarker_radioGroup);
        // The radio group writes the owner type straight into the shared markers object.
        visibilityGroup.setOnCheckedChangeListener(this::onVisibilityChanged);
        // For kingdom-type markers, the option to make the marker visible to the kingdom is always
        // disabled.
        if (type == MapMarker.MapMarkerType.KINGDOM) {
            visibilityGroup.findViewById(R.id.cellEditMarkerVisibleKingdom_radioButton).setEnabled(false);
        }

        this.listener = listener;
    }

    /**
     * With no marker, any chosen color counts as a change. Otherwise a different owner id, owner
     * type or target counts, as does a None selection (a delete) or a color type that does not
     * accept the marker's color. Example: a red marker owned by player 5, unchanged, with the red
     * entry selected returns false.
     */
    private boolean markerChanged(MapMarker marker, MapController.Markers markers, MapMarkerColorAdapter.ColorType colorType) {
        if (marker == null) {
            return colorType != MapMarkerColorAdapter.ColorType.None.INSTANCE;
        } else if (marker.getOwnerId() != markers.getOwnerId()) {
            return true;
        } else if (marker.getOwner() != markers.getOwner()) {
            return true;
        } else if (marker.getTargetId() != markers.getTargetId()) {
            return true;
        } else if (colorType == MapMarkerColorAdapter.ColorType.None.INSTANCE) {
            return true;
        } else {
            return !colorType.accepts(marker.getColor());
        }
    }

    private void onVisibilityChanged(RadioGroup radioGroup, int checkedId) {
        // Any checked id other than the "me" button maps to KINGDOM, and that includes -1 when the
        // group is cleared.
        if (checkedId == R.id.cellEditMarkerVisibleMe_radioButton) {
            markers.setOwner(MapMarker.OwnerType.PLAYER);
        } else {
            markers.setOwner(MapMarker.OwnerType.KINGDOM);
        }
        if (listener != null) {
            listener.onMarkersChanged(markers);
        }
    }

    private void refreshView() {
        // Both a positive kingdom id and a positive role are needed. Kingdom id 12 with role 0
        // counts as no kingdom.
        boolean hasKingdom = player.getKingdomId() > 0 && player.getKingdomRole().getRole() > 0;
        if (marker != null) {
            visibleContentBox.setVisibility(hasKingdom ? View.VISIBLE : View.GONE);

            colorSpinner.setSelection(((MapMarkerColorAdapter) colorSpinner.getAdapter()).indexOfColor(marker));
            // check() triggers onVisibilityChanged, so this also rewrites the owner in markers and
            // notifies the listener. A kingdom marker of some other kingdom therefore becomes
            // PLAYER-owned here, and hasChanges reports true.
            if (marker.getOwner() == MapMarker.OwnerType.KINGDOM && marker.getOwnerId() == player.getKingdomId()) {
                visibilityGroup.check(R.id.cellEditMarkerVisibleKingdom_radioButton);
            } else {
                visibilityGroup.check(R.id.cellEditMarkerVisibleMe_radioButton);
            }

            // A player without kingdom rights still sees a kingdom marker but cannot recolor it.
            if (marker.getOwner() != null && marker.getOwner() == MapMarker.OwnerType.KINGDOM) {
                noRightsText.setVisibility(hasKingdom ? View.GONE : View.VISIBLE);
                if (!hasKingdom) {
                    colorSpinner.setEnabled(false);
                }
            }

        } else {
            // For a new marker: first spinner entry, spinner enabled, visible to me only.
            visibleContentBox.setVisibility(hasKingdom ? View.VISIBLE : View.GONE);
            noRightsText.setVisibility(View.GONE);

            colorSpinner.setSelection(0);
            colorSpinner.setEnabled(true);

            visibilityGroup.check(R.id.cellEditMarkerVisibleMe_radioButton);
        }

        // Nothing in this class re-enables the kingdom button once it has been disabled.
        if (!hasKingdom) {
            visibilityGroup.findViewById(R.id.cellEditMarkerVisibleKingdom_radioButton).setEnabled(false);
        }
    }

    /**
     * The shared instance itself is returned. The owner id is refreshed from the current
     * PlayerHelper player only when markerChanged reports a change, so an unchanged marker keeps
     * its original owner id.
     */
    public MapController.Markers buildMarkers(int targetId) {
        MapController.Markers markers = this.markers;
        if (markerChanged(marker, this.markers, colorType)) {
            if (markers.getOwner() == MapMarker.OwnerType.PLAYER) {
                markers.setOwnerId(PlayerHelper.getPlayer().getPlayerId());
            } else if (markers.getOwner() == MapMarker.OwnerType.KINGDOM) {
                markers.setOwnerId(PlayerHelper.getPlayer().getKingdomId());
            }
        }

        markers.setTargetId(targetId);
        // No marker gives CREATE, and a concrete color is applied only if one was picked;
        // otherwise the earlier color stays (blue by default). An existing marker with None gives
        // DELETE, and any other selection gives EDIT with the chosen color.
        if (marker == null) {
            markers.setEditType(MapMarker.EditType.CREATE);
            if (colorType instanceof MapMarkerColorAdapter.ColorType.Color) {
                markers.setColor(((MapMarkerColorAdapter.ColorType.Color) colorType).getColor());
            }
        } else if (colorType == MapMarkerColorAdapter.ColorType.None.INSTANCE) {
            markers.setEditType(MapMarker.EditType.DELETE);
        } else {
            if (colorType instanceof MapMarkerColorAdapter.ColorType.Color) {
                markers.setColor(((MapMarkerColorAdapter.ColorType.Color) colorType).getColor());
            }
            markers.setEditType(MapMarker.EditType.EDIT);
        }

        return markers;
    }

    public boolean hasChanges() {
        // A new marker has changes once any color is chosen. An existing marker has changes when
        // markerChanged reports one or the owner type was switched.
        return marker != null ? markerChanged(marker, markers, colorType) || marker.getOwner() != markers.getOwner() : markerChanged(null, markers, colorType);
    }

    public void setContentEnabled(boolean enabled) {
        contentBox.setEnabled(enabled);
    }

    /**
     * Copies every field of the marker into markers and sets colorType to its color, so hasChanges
     * starts false. Passing null leaves the earlier markers values and colorType as they were.
     */
    public void setMarker(MapMarker marker) {
        this.marker = marker;
        if (marker != null) {
            markers.setId(marker.getId());
            markers.setOwner(this.marker.getOwner());
            markers.setOwnerId(this.marker.getOwnerId());
            markers.setType(this.marker.getType());
            markers.setTargetId(this.marker.getTargetId());
            markers.setColor(this.marker.getColor());

            colorType = new MapMarkerColorAdapter.ColorType.Color(this.marker.getColor());
        }
        refreshView();
    }

    public void setHeader(int title) {
        contentBox.setHeader(title);
    }

    public void setPlayer(Player player) {
        this.player = player;
        refreshView();
    }

    /**
     * Receives the shared Markers object. Changing it also changes what buildMarkers will return.
     */
    public interface OnEditMarkerChangedListener {
        public void onMarkersChanged(MapController.Markers markers);
    }

}
