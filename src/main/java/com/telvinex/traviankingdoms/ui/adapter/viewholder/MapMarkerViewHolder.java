/*
 * Holds one row of the map-marker list, which is a header, an empty-state row or a marker row. The
 * static createView inflates the layout for a CellType. The constructor must be given a view built
 * for that same type, because it looks up that layout's ids. bindMarker then fills marker rows
 * with target, color and owner. The marker type picks the header icon and decides whether the
 * target is shown as coordinates or by name.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.MapMarkerKt;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class MapMarkerViewHolder {

    private final View contentView;
    private final CellType cellType;
    private final MapMarker.MapMarkerType markerType;

    public MapMarkerViewHolder(View view, MapMarker.MapMarkerType markerType, CellType cellType) {
        super();

        contentView = view.findViewById(R.id.CellMapMarker_contentView);

        this.cellType = cellType;
        this.markerType = markerType;
        // Only header rows carry a target image. Any marker type outside these three cases leaves
        // the image from the layout unchanged.
        if (cellType == CellType.CELL_HEADER) {
            ImageView targetImage = (ImageView) view.findViewById(R.id.CellMapMarkerHeaderTarget_imageView);
            switch (markerType) {
                case PLAYER:
                    targetImage.setImageResource(R.drawable.ic_players);
                    break;
                case KINGDOM:
                    targetImage.setImageResource(R.drawable.ic_kingdom_small);
                    break;
                case COORDINATES:
                    targetImage.setImageResource(R.drawable.ic_fields);
                    break;
            }
        }
    }

    /**
     * The view is inflated with attachToRoot false, so the caller adds it to the parent. Any type
     * other than header or empty gets the marker layout.
     */
    public static View createView(Context context, CellType cellType, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;

        if (cellType == CellType.CELL_HEADER) {
            view = inflater.inflate(R.layout.cell_map_marker_header, parent, false);
        } else if (cellType == CellType.CELL_EMPTY) {
            view = inflater.inflate(R.layout.cell_map_marker_empty, parent, false);
        } else {
            view = inflater.inflate(R.layout.cell_map_marker, parent, false);
        }

        return view;
    }

    public CellType getCellType() {
        return cellType;
    }

    public View getContentView() {
        return contentView;
    }

    public void bindMarker(MapMarker marker) {
        // Null markers and rows that are not marker rows are ignored, so the caller may call this
        // for every row.
        if (marker == null || cellType != CellType.CELL_MARKER) return;

        TextView targetText = (TextView) contentView.findViewById(R.id.CellMapMarkerTarget_textView);
        if (markerType == MapMarker.MapMarkerType.COORDINATES) {
            // Coordinates targets store a single id, which id2Coord turns into a coordinate for
            // display. Other types show the target name.
            targetText.setText(CoordinatesKt.id2Coord(marker.getTargetId()).toString());
        } else {
            targetText.setText(marker.getTargetName());
        }

        contentView.findViewById(R.id.CellMapMarkerColor_view).setBackgroundColor(MapMarkerKt.getRgbValue(marker.getColor()));

        TextView ownerText = (TextView) contentView.findViewById(R.id.CellMapMarkerOwner_textView);
        // Owner types other than PLAYER and KINGDOM leave the owner text and the enabled state
        // untouched.
        if (marker.getOwner() == MapMarker.OwnerType.PLAYER) {
            ownerText.setText(Loca.getString(R.string.lbs_myself_caps));
            contentView.setEnabled(true);
        } else if (marker.getOwner() == MapMarker.OwnerType.KINGDOM) {
            ownerText.setText(Loca.getString(R.string.lbs_my_kingdom_caps));
            contentView.setEnabled(true);
        }
    }

    public enum CellType {
        CELL_HEADER,
        CELL_EMPTY,
        CELL_MARKER
    }

}
