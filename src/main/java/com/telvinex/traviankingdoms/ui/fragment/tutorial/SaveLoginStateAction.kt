/*
 * Saves the session id and the terms-popup flag from a FinishLogin into the KeyChain when invoked.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.util.KeyChain
import kotlinx.coroutines.CoroutineScope

class SaveLoginStateAction(
        private val finishLogin: FinishLogin
)
{
    suspend operator fun invoke(scope: CoroutineScope) {

        // Both values are written in one commit. A true shouldShowTermsPopup is stored as "0" and
        // false as "1".
        KeyChain.getEditor()
                .edit("MELLON_SESSIONID", finishLogin.mellonSessionId)
                .edit("TC_SHOWPOPUP", if(finishLogin.shouldShowTermsPopup) "0" else "1")
                .commit()
    }
}
