/*
 * A fixed set of six tag constants, from COORDINATE to VILLAGE, each with no data or behaviour of
 * its own.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

enum class LinkAnnotationTag {
    COORDINATE,
    CELL,
    KINGDOM,
    PLAYER,
    REPORT,
    VILLAGE,
}
