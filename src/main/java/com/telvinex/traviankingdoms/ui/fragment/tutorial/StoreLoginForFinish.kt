/*
 * Saves the finished login's session id and terms-popup flag into KeyChain through one editor,
 * written together by a single commit.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.util.KeyChain

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun storeLoginForFinish(finishLogin: FinishLogin) {
    KeyChain.getEditor()
        .edit("MELLON_SESSIONID", finishLogin.mellonSessionId)
        .edit("TC_SHOWPOPUP", if (finishLogin.shouldShowTermsPopup) "0" else "1")
        .commit()
}
