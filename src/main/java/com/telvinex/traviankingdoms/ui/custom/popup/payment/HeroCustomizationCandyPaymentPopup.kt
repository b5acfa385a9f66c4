/*
 * Asks the player to confirm spending candy on a cosmetic hero customization, showing a preview,
 * the candy price and the current candy count. The constructor inflates the views and then, for
 * non-sitters or sitters allowed to spend gold, subscribes to hero item loads. Each load reads the
 * candy amount and enables the submit button only when that amount covers the price. Dismissing
 * unregisters the listener and calls onDismiss unless onConfirm was already sent.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.view.View
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.databinding.PopupHeroCustomizationPaymentBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.util.localization.Loca

class HeroCustomizationCandyPaymentPopup(
    private val attribute: HeroFace.Attribute,
    private val option: String,
    private val price: Int,
    parent: View?,
    private val listener: PaymentPopup.Listener
) : AbstractPopup(parent) {
    private var _binding: PopupHeroCustomizationPaymentBinding? = null
    /**
     * Throws if read before populateContent assigns _binding, so candy updates must not arrive
     * before the layout is bound.
     */
    private val binding: PopupHeroCustomizationPaymentBinding
        get() = _binding!!

    /**
     * Set only on confirm, so that dismissAnimated skips onDismiss after onConfirm.
     */
    private var paymentSubmitted = false

    private val paymentPopupText: TextView
        get() = binding.paymentPopupText
    private val submitButton: RequestButton
        get() = binding.paymentSubmitButton

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.HERO_ITEMS) {
                val items =
                    TravianLoaderManager.filterModels(data, HeroItem::class.java)
                // With no candy item in the data the count falls back to 0. With price 5 this
                // gives 0 >= 5, so the button stays disabled.
                val candyItem = items.firstOrNull { item ->
                    item.itemType == HeroItemType.CANDY.type
                }
                updateCandyCount(candyItem?.amount ?: 0)
            }
        }
    }

    init {
        // Only cosmetic attributes are accepted, and any other value throws before any view is
        // inflated.
        if (attribute != HeroFace.Attribute.COSMETIC) {
            throw IllegalArgumentException("attribute must be ${HeroFace.Attribute.COSMETIC}")
        }

        inflateViews()

        val session = SessionManager.getSession()!!
        // Despite its name, this is true for any non-sitter and for a sitter holding
        // BUY_SPEND_GOLD. It throws if there is no session.
        val isSitterAndHasPermission = !session.isSitter() ||
                session.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)
        if (isSitterAndHasPermission) {
            subscribeToHeroItems()
        }
    }

    override fun dismissAnimated(animate: Boolean) {
        // Unregisters first, so that no later load result touches views of a dismissed popup.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)

        super.dismissAnimated(animate)

        if (!paymentSubmitted) {
            listener.onDismiss()
        }
    }

    override fun populateContent() {
        _binding = PopupHeroCustomizationPaymentBinding.bind(contentView)
        val session = SessionManager.getSession()!!
        val isSitterAndHasPermission = !session.isSitter() ||
                session.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)
        popupWindow.isFocusable = true
        popupWindow.update()

        //Modify layout
        binding.buyGoldText.visibility = View.GONE

        binding.heroCustomizationPreview.setCustomization(attribute, option)

        TextViewCompat.setTextAppearance(submitButton, R.style.TravianButton)
        submitButton.setBackgroundResource(R.drawable.sel_btn_default)
        submitButton.setOnClickListener {
            // Without permission a click only closes the popup, so the caller receives onDismiss
            // rather than onConfirm.
            if (isSitterAndHasPermission) {
                paymentSubmitted = true
                listener.onConfirm()
            }
            dismissAnimated(true)
        }
        binding.paymentCancelButton.setOnClickListener {
            dismissAnimated(true)
        }

        if (!isSitterAndHasPermission) {
            setHeaderTextRes(R.string.error)
            paymentPopupText.text = Loca.getString(R.string.PL_Sitter_perm_buyGold_desc)
            paymentPopupText.setTextColor(
                ResourcesCompat.getColor(
                    anchorView.resources,
                    R.color.font_red_negative,
                    null
                )
            )
            // The button stays enabled here so that it works as a close button. Candy is never
            // loaded in this case, so nothing re-disables it.
            submitButton.isEnabled = true
        } else {
            setHeaderTextRes(R.string.hero_shrine_payment_title)
            submitButton.text = Loca.getSpannableString(
                R.string.hero_shrines_buy_items_btn_txt_price,
                "candy",
                price
            )
            // Starts disabled with a count of 0 until the first HERO_ITEMS load reaches
            // updateCandyCount.
            submitButton.isEnabled = false
            paymentPopupText.text = Loca.getSpannableString(
                R.string.buyItem_notBuyable,
                "candy",
                0
            )
        }
    }

    private fun updateCandyCount(candyCount: Int) {
        // The price itself is enough: with price 10, a count of 10 enables the button and a count
        // of 9 disables it.
        val enoughCandy = candyCount >= price
        submitButton.isEnabled = enoughCandy
        paymentPopupText.text = Loca.getSpannableString(
            R.string.buyItem_notBuyable,
            "candy",
            candyCount
        )
    }

    /**
     * The results arrive through dataModelListener. They are filtered to HERO_ITEMS before
     * updateCandyCount runs.
     */
    private fun subscribeToHeroItems() {
        TravianLoaderManager.instance.loadModels(
            arrayOf(TravianLoaderManager.ModelType.HERO_ITEMS),
            dataModelListener
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_hero_customization_payment
    }
}
