/*
 * Payment popup for voucher-capable features that becomes a blocked notice when the player is on
 * vacation. The base constructor has already configured the popup and started loading; init then
 * replaces the header and description and disables submitting.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.VoucherDetailId
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.util.localization.Loca

class VacationAwarePaymentPopup @JvmOverloads constructor(
    activity: AbstractPlaygroundActivity,
    parent: View, headerText: CharSequence, descriptionText: CharSequence, buttonText: CharSequence, price: Int, voucherId: VoucherDetailId?,
    onOKButtonClickListener: View.OnClickListener?, useOriginalHeaderText: Boolean = false
) : PaymentPopup(activity, parent, headerText, descriptionText, buttonText, price, voucherId, onOKButtonClickListener) {

    init {
        // Throws IllegalArgumentException when neither the original header is kept nor a voucher
        // id is given, because the replacement header is chosen from the voucher id.
        require(useOriginalHeaderText || voucherId != null) { "If useOriginalHeaderText is false, a voucherId must be given" }
        // Any other voucher id without useOriginalHeaderText skips the vacation handling and
        // behaves like a plain PaymentPopup.
        if (useOriginalHeaderText || voucherId == VoucherDetailId.FINISH_NOW || voucherId == VoucherDetailId.NPC_TRADER || voucherId == VoucherDetailId.INSTANT_DELIVERY) {
            if (PlayerHelper.isOnVacation()) {
                if (!useOriginalHeaderText) {
                    setHeaderText(
                        Loca.getString(
                            when (voucherId) {
                                VoucherDetailId.FINISH_NOW -> R.string.ID_PREMIUMSHOP_ITEM_FEATURES_FINISHNOW
                                VoucherDetailId.NPC_TRADER -> R.string.ID_PREMIUMSHOP_ITEM_FEATURES_EXCHANGE
                                VoucherDetailId.INSTANT_DELIVERY -> R.string.ID_PREMIUMSHOP_ITEM_FEATURES_INSTANTDELIVERY
                                else -> throw IllegalStateException("VoucherId ${VoucherDetailId.CARD_GAME_SINGLE} not allowed here")
                            }
                        )
                    )
                }

                description = Loca.getString(R.string.ID_ERROR_PREMIUM_NOT_VACATION)
                // Makes updateDescription show the text in red; updateStatusText calls
                // updateDescription only when a voucher exists or the gold covers the price.
                isNegative = true
                paymentSubmitButton.isEnabled = false
                updateStatusText()
            }
        }
    }
}
