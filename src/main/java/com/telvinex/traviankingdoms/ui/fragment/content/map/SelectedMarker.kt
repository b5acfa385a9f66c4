/*
 * Wraps either a generated field marker or map marker as one shared selected-marker type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.map

interface SelectedMarker {
    /**
     * Data class equality delegates to the wrapped marker's equals.
     */
    data class FieldMarker(val fieldMarker: com.telvinex.traviankingdoms.model.gen.FieldMarker) : SelectedMarker
    data class MapMarker(val mapMarker: com.telvinex.traviankingdoms.model.gen.MapMarker) : SelectedMarker
}
