/*
 * Asks the player to confirm spending candy on either a hero cosmetic preview or a generic item
 * with an optional icon, and reports the outcome through a PaymentPopup.Listener. Construction
 * inflates the views and then, if the session may spend gold, requests hero items from
 * TravianLoaderManager. The loader callback counts the candy and enables the submit button once it
 * covers the price. Confirming calls onConfirm and sets paymentConfirmed, so dismissAnimated,
 * which both buttons call, unregisters the loader listener and calls onDismiss only for
 * unconfirmed closes.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.view.View
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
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

class CandyPaymentPopup(
    private val type: Type,
    private val price: Int,
    anchorView: View?,
    private val listener: PaymentPopup.Listener
) : AbstractPopup(anchorView) {

    /**
     * Chooses what appears above the text, a customization preview or an icon; a Generic with a
     * null icon shows neither.
     */
    sealed interface Type {
        data class Customization(val attribute: HeroFace.Attribute, val option: String) : Type

        data class Generic(@DrawableRes val iconDrawableRes: Int? = null) : Type
    }

    /**
     * Set in populateContent; reading Binding before that throws a NullPointerException through
     * the !! operator.
     */
    private var binding: PopupHeroCustomizationPaymentBinding? = null

    private val Binding: PopupHeroCustomizationPaymentBinding
        get() = binding!!

    /**
     * Set only when the submit button runs a payment; it keeps dismissAnimated from calling
     * onDismiss after onConfirm.
     */
    private var paymentConfirmed = false

    init {
        if (type is Type.Customization) {
            // Throws IllegalArgumentException before any view is inflated when a customization
            // uses an attribute other than COSMETIC.
            require(type.attribute == HeroFace.Attribute.COSMETIC) {
                "attribute must be ${HeroFace.Attribute.COSMETIC}"
            }
        }

        inflateViews()
    }

    /**
     * Declared before the second init block because Kotlin runs initializers in declaration order,
     * and loadHeroItems passes this listener, which must already be set by then. A missing candy
     * item counts as 0.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.HERO_ITEMS) {
                updatePaymentState(
                    TravianLoaderManager.filterModels(data, HeroItem::class.java).firstOrNull { it.itemType == HeroItemType.CANDY.type }?.amount ?: 0
                )
            }
        }
    }

    init {
        // The candy count is only needed if the player may spend gold
        if (!SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
            loadHeroItems()
        }
    }

    private val submitButton: RequestButton
        get() = Binding.paymentSubmitButton

    private val paymentText: TextView
        get() = Binding.paymentPopupText

    @LayoutRes
    override fun getLayoutId() = R.layout.popup_hero_customization_payment

    /**
     * Dismiss popup and fire [PaymentPopup.Listener.onDismiss] if the payment was not confirmed.
     */
    override fun dismissAnimated(animated: Boolean) {
        dataModelListener.let { TravianLoaderManager.instance.unregisterAllModels(it) }
        super.dismissAnimated(animated)

        if (!paymentConfirmed) {
            listener.onDismiss()
        }
    }

    override fun populateContent() {
        binding = PopupHeroCustomizationPaymentBinding.bind(contentView)

        // Computed once, when the content is populated; a sitter without the spend-gold permission
        // gets a read-only popup.
        val executePayment = !SessionManager.getSession()!!.isSitter() || SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)

        // update applies the focusability change to a window that may already be showing.
        popupWindow.isFocusable = true
        popupWindow.update()

        Binding.placeholder.visibility = View.GONE

        Binding.heroCustomizationPreview.visibility = if (type is Type.Customization) View.VISIBLE else View.GONE
        Binding.paymentPopupImage.visibility = if (type is Type.Generic && type.iconDrawableRes != null) View.VISIBLE else View.GONE

        // Load icon or preview
        when (type) {
            is Type.Customization -> {
                Binding.heroCustomizationPreview.setCustomization(type.attribute, type.option)
            }

            is Type.Generic -> {
                type.iconDrawableRes?.let { Binding.paymentPopupImage.setImageResource(it) }
            }
        }


        TextViewCompat.setTextAppearance(submitButton, R.style.TravianButton)
        submitButton.setBackgroundResource(R.drawable.sel_btn_default)
        submitButton.setOnClickListener {
            // Without permission to spend gold the button only closes the popup
            if (executePayment) {
                paymentConfirmed = true
                listener.onConfirm()
            }

            // Runs after onConfirm, so paymentConfirmed is already true and dismissAnimated skips
            // onDismiss.
            dismissAnimated(true)
        }
        Binding.paymentCancelButton.setOnClickListener { dismissAnimated(true) }

        if (!executePayment) {
            // We're in read-only mode, show why no payment is possible.
            setHeaderTextRes(2131956766)

            paymentText.text = Loca.getString(2131953540)

            paymentText.setTextColor(
                ResourcesCompat.getColor(anchorView.resources, R.color.font_red_negative, null)
            )

            // Enabled so the button can still close the popup; no hero items are loaded in this
            // mode, so nothing changes it later.
            submitButton.isEnabled = true
        } else {
            // We're in payment mode, initialize the elements.
            setHeaderTextRes(2131953085)

            submitButton.text = Loca.getSpannableString(2131952661, "candy", price)
            // Starts disabled with a count of 0 until the loader reports the real candy amount
            // through updatePaymentState.
            submitButton.isEnabled = false

            paymentText.text = Loca.getSpannableString(2131953072, "candy", 0)
        }
    }

    private fun updatePaymentState(candyCount: Int) {
        // With price 5, for example, a count of 3 leaves the button disabled and a count of 5
        // enables it.
        val hasEnoughCurrency = candyCount >= price

        submitButton.isEnabled = hasEnoughCurrency
        paymentText.text = Loca.getSpannableString(2131953072, "candy", candyCount)
    }

    private fun loadHeroItems() {
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.HERO_ITEMS),
            dataModelListener
        )
    }
}
