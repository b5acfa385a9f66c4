/*
 * Removes the stored Mellon auth token, session id and popup flag in one committed edit.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.util.KeyChain

internal suspend fun clearMellonTokensStep() {
    KeyChain.getEditor()
        .remove("MELLON_AUTH_TOKEN")
        .remove("MELLON_SESSIONID")
        .remove("TC_SHOWPOPUP")
        .commit()
}
