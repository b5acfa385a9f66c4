/*
 * Confirmation popup shown before a troop movement: it maps the confirmation type to a message id
 * and passes it, with fixed ids, a false flag, the anchor view and both click callbacks, to
 * BasicTextAndButtonsPopup.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.content.Context
import android.view.View
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextAndButtonsPopup

/** Warning popup shown before a movement is about to take place */
class TroopsMovementConfirmationPopup(context :Context,
    confirmation :ConfirmationType,
    parent :View,
    onPositiveButtonClick :() -> Unit,
    onNegativeButtonClick :() -> Unit,)
    :BasicTextAndButtonsPopup(
    context,
    when (confirmation) {
        /**
         * The when is used as an expression, so it must be exhaustive; a new ConfirmationType
         * value will not compile until it gets a branch here.
         */
        ConfirmationType.ROBBERCAMPWITHDRAW -> 2131953085
    },
    2131955105,
    2131953071,
    2131952627,
    false, parent, onPositiveButtonClick, onNegativeButtonClick)
