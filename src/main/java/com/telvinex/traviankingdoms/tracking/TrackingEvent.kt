/*
 * Names the tracked events; token gives each constant's lowercase token for tracking services
 * to report.
 */
package com.telvinex.traviankingdoms.tracking

enum class TrackingEvent(val token: String) {
    ACCOUNT_CREATION("account_creation"),
    PURCHASE_PRODUCT("purchase_product"),
    TUTORIAL_STARTED("tutorial_started"),
    TUTORIAL_COMPLETED("tutorial_completed"),
    APP_IN_FOREGROUND("app_in_foreground"),
    ;
}
