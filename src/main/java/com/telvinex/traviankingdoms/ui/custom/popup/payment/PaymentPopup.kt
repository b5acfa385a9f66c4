/*
 * Shows a confirmation popup for spending gold and decides, from loaded player and voucher data,
 * whether the payment can go ahead. Configuration stores the texts, the price and an optional
 * voucher id, and refreshes the button and status text. It then registers a loader listener for
 * the player model, plus the voucher model when a voucher id is set. Each loaded result updates
 * the player or hasVouchers and re-runs the same two refresh methods, so button and text follow
 * the latest data. Confirming calls the click listener and the Listener before dismissing;
 * dismissing unregisters from the loader and reports onDismiss unless the popup was submitted.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.text.TextUtils
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.databinding.PopupPaymentBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.enums.VoucherDetailId
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * popup for asking a confirmation for any kind of payment.
 * Derive classes for a specific payment, e.g. if the popup should load some values first or needs some custom logic.
 */
open class PaymentPopup : AbstractPopup {
    /**
     * Callbacks for the outcome. onConfirm follows a permitted submit; onDismiss follows every
     * other way of closing, including cancel, the buy-gold link or a sitter without gold rights
     * pressing OK.
     */
    interface Listener {
        fun onConfirm()
        fun onDismiss()
    }
    private var _binding: PopupPaymentBinding? = null
    /**
     * Throws until populateContent has bound the layout, so the view getters below and every
     * refresh method that uses them depend on that binding.
     */
    private val binding get() = _binding!!

    /**
     * Called on submit before the Listener; either, both or neither may be set, depending on the
     * constructor used.
     */
    protected var okClickListener: View.OnClickListener? = null
    protected var description: CharSequence? = null
    protected var buttonText: CharSequence? = null
    /**
     * Gold cost compared with the player's gold: with price 50 and 30 gold, the submit button is
     * disabled and the insufficient-gold text is shown.
     */
    protected var price = 0
    /**
     * When set, the voucher model is also loaded, and checkVouchers tests the voucher flag that
     * matches this id.
     */
    protected var voucherId: VoucherDetailId? = null
    var hasVouchers = false
        protected set
    /**
     * Only switches the description colour between red and the default font colour in
     * updateDescription.
     */
    protected var isNegative = false
    /**
     * Setting it refreshes the button and status text at once, so a newly loaded player
     * immediately enables or disables the payment.
     */
    protected var player: Player? = null // will be loaded by our loaderManager
        set(value) {
            field = value
            updateSubmitButton()
            updateStatusText()
        }
    /**
     * Set only on a permitted submit, so dismissAnimated skips onDismiss once onConfirm has been
     * sent.
     */
    private var submitted = false
    private var activity: AbstractPlaygroundActivity? = null
    private var listener: Listener? = null

    /**
     * Leaves texts, price and listeners unset; subclasses fill them in and must call
     * startDataLoading themselves, because only configure starts loading.
     */
    constructor(parent: View?, activity: AbstractPlaygroundActivity?) : super(parent) {
        this.activity = activity
        inflateViews()
    }

    constructor(parent: View?, listener: Listener?, activity: AbstractPlaygroundActivity?) : super(parent) {
        this.activity = activity
        inflateViews()
        this.listener = listener
    }

    constructor(
        activity: AbstractPlaygroundActivity,
        parent: View?,
        headerText: CharSequence,
        descriptionText: CharSequence,
        buttonText: CharSequence,
        price: Int,
        listener: Listener?
    ) : super(parent) {
        inflateViews()
        configure(activity, headerText, descriptionText, buttonText, null, price, null, null, listener)
    }

    constructor(
        activity: AbstractPlaygroundActivity,
        parent: View?,
        headerText: CharSequence,
        descriptionText: CharSequence,
        buttonText: CharSequence,
        price: Int,
        onOKButtonClickListener: View.OnClickListener?
    ) : super(parent) {
        inflateViews()
        configure(activity, headerText, descriptionText, buttonText, null, price, null, onOKButtonClickListener, null)
    }

    constructor(
        activity: AbstractPlaygroundActivity,
        parent: View?,
        headerText: CharSequence,
        descriptionText: CharSequence,
        buttonText: CharSequence,
        price: Int,
        voucherId: VoucherDetailId?,
        onOKButtonClickListener: View.OnClickListener?
    ) : super(parent) {
        inflateViews()
        configure(activity, headerText, descriptionText, buttonText, null, price, voucherId, onOKButtonClickListener, null)
    }

    constructor(
        activity: AbstractPlaygroundActivity,
        parent: View?,
        headerText: CharSequence,
        descriptionText: CharSequence,
        buttonText: CharSequence,
        popupImageRes: Int,
        price: Int,
        listener: Listener?
    ) : super(parent) {
        inflateViews()
        configure(activity, headerText, descriptionText, buttonText, popupImageRes, price, voucherId, null, listener)
    }

    override fun getLayoutId() = R.layout.popup_payment

    /**
     * Stores every setting before the refresh calls, because updateSubmitButton and
     * updateStatusText read price, buttonText and description; loading starts last so that a quick
     * result finds a configured popup.
     */
    private fun configure(
        activity: AbstractPlaygroundActivity,
        headerText: CharSequence,
        descriptionText: CharSequence,
        buttonText: CharSequence,
        popupImageRes: Int?,
        price: Int,
        voucherId: VoucherDetailId?,
        onOKButtonClickListener: View.OnClickListener?,
        listener: Listener?
    ) {
        this.listener = listener
        okClickListener = onOKButtonClickListener
        this.buttonText = buttonText
        description = descriptionText
        this.price = price
        this.voucherId = voucherId
        this.activity = activity

        // An empty header keeps whatever header the base popup already shows.
        if (!TextUtils.isEmpty(headerText)) {
            setHeaderText(headerText.toString())
        }

        if (popupImageRes != null) {
            paymentPopupImage.setImageResource(popupImageRes)
            paymentPopupImage.visibility = View.VISIBLE
        }
        updateSubmitButton()
        updateStatusText()

        startDataLoading()
    }

    override fun dismissAnimated(animated: Boolean) {
        // Unregister from Loader once we're rid of this popup
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)

        super.dismissAnimated(animated)
        // onConfirm and onDismiss exclude each other: a submitted popup reports only onConfirm.
        if (!submitted) {
            listener?.onDismiss()
        }
    }

    private val loaderListener: TravianLoaderManager.TravianLoaderListener =
            object : TravianLoaderManager.TravianLoaderListener {
                override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
                    if (modelType == ModelType.VOUCHER) {
                        // The voucher result alone can enable the button even when gold is short,
                        // because updateSubmitButton checks vouchers before gold.
                        hasVouchers = checkVouchers(data)
                        updateSubmitButton()
                        updateStatusText()
                    } else if (modelType == ModelType.PLAYER) {
                        // Only the first player in the list is used; a null or empty list keeps
                        // the previous player.
                        if(data != null && data.isNotEmpty()) {
                            player = data[0] as Player
                        }
                    }
                }

                override fun onAllLoadersFinished() {
                    // nothing to do here
                }

                override fun onLoaderReset() {
                    // nothing to do here
                }
            }

    override fun populateContent() {
        // Binding happens here, so the refresh calls that follow are the first ones certain to
        // reach the views.
        _binding = PopupPaymentBinding.bind(contentView)

        updateStatusText()
        updateSubmitButton()
        paymentSubmitButton.setOnClickListener { view -> onSubmitClicked(view) }
        paymentCancelButton.setOnClickListener { view -> onCancelClicked(view) }

        // Focusable lets the popup window take touch and key input; update applies this to the
        // window that already exists.
        popupWindow.isFocusable = true
        popupWindow.update()
    }

    private fun onSubmitClicked(view: View) {
        // A sitter without BUY_SPEND_GOLD sees only an OK button. Pressing it closes the popup
        // without any confirm callback, so onDismiss is reported instead.
        if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
            dismissAnimated(true)
            return
        }
        submitted = true
        okClickListener?.onClick(view)
        listener?.onConfirm()
        dismissAnimated(true)
    }

    private fun onCancelClicked(view: View) {
        dismissAnimated(true)
    }

    /**
     * Reached only through the buy-gold text wired by setBuyGoldVisible(true). It closes without
     * animation, and because nothing was submitted the Listener gets onDismiss.
     */
    private fun onBuyGoldClicked(view: View) {
        val activity = activity
        if (activity != null) {
            PremiumShopCardType(PremiumShopCardType.Fragment.BUY_GOLD).show(activity)
        } else {
            TRLog.e(PaymentPopup::class.java, "Couldn't open Premium Shop Buy Gold tab. Activity null!")
        }
        dismissAnimated(false)
    }

    /**
     * Uses only the first voucher entry. Returns true only when voucherId is NPC_TRADER,
     * FINISH_NOW or INSTANT_DELIVERY and the matching flag is set; a null list, null flags, a null
     * voucherId or any other id gives false.
     */
    protected fun checkVouchers(voucherData: List<*>?): Boolean {
        if (voucherData != null && voucherData.isNotEmpty()) {
            val voucher = voucherData[0] as Voucher

            val hasVouchers = voucher.hasVouchers
            if (hasVouchers == null || voucherId == null)
                return false

            when (voucherId!!) {
            VoucherDetailId.NPC_TRADER -> if (hasVouchers.NPCTrader) return true
            VoucherDetailId.FINISH_NOW -> if (hasVouchers.finishNow) return true
            VoucherDetailId.INSTANT_DELIVERY -> if (hasVouchers.traderArriveInstantly) return true
                else -> {}
            }
        }
        return false
    }

    protected open fun updateDescription() {
        paymentText.setText(description)
        if (isNegative) {
            paymentText.setTextColor(anchorView.resources.getColor(R.color.font_red_negative))
        } else {
            paymentText.setTextColor(anchorView.resources.getColor(R.color.font_default))
        }
    }

    protected val buyGoldText: TextView get() = binding.buyGoldText
    protected val paymentCancelButton: Button get() = binding.paymentCancelButton
    protected val paymentPopupImage: ImageView get() = binding.paymentPopupImage
    protected val paymentText: TextView get() = binding.paymentPopupText
    protected val paymentSubmitButton: Button get() = binding.paymentSubmitButton

    /**
     * The order matters: the sitter rule wins over vouchers, and a voucher wins over gold. A
     * voucher with 0 gold gives an enabled button labelled for spending one card, while no
     * voucher, price 50 and 40 gold gives a disabled button showing buttonText.
     */
    protected open fun updateSubmitButton() {
        // a sitter without the permission to spend gold only gets an OK button that closes the popup
        if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
            paymentSubmitButton.setText(R.string.txt_ok)
            paymentSubmitButton.isEnabled = true
            return
        }


        if (hasVouchers) {
            paymentSubmitButton.text = Loca.getSpannableString(R.string.POPUP_INFO_SPEND_DETAIL, "card", 1)
            paymentSubmitButton.isEnabled = true
        } else if (player == null || (player?.gold ?: 0) < price) {
            paymentSubmitButton.setText(buttonText)
            paymentSubmitButton.isEnabled = false
        } else {
            paymentSubmitButton.setText(buttonText)
            paymentSubmitButton.isEnabled = true
        }
    }

    /**
     * Mirrors the checks of updateSubmitButton so text and button agree. Only when a voucher
     * exists or the gold covers the price is the real description shown and the buy-gold link
     * hidden.
     */
    protected open fun updateStatusText() {
        if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)) {
            setHeaderTextRes(R.string.TXT_SERVER_ERROR)
            paymentText.text = Loca.getString(R.string.ID_ERROR_SITTER_RIGHTS)
            paymentText.setTextColor(anchorView.resources.getColor(R.color.font_red_negative))
            setBuyGoldVisible(false)
            return
        }

        if (hasVouchers) {
            // voucher is available, no need to check anything further
        } else if (player == null) {
            paymentText.text = Loca.getString(R.string.ID_ERROR_NOT_SUFFICIENT_GOLD)
            paymentText.setTextColor(anchorView.resources.getColor(R.color.font_red_negative))
            setBuyGoldVisible(true)
            return
        } else if ((player?.gold ?: 0) < price) {
            paymentText.text = Loca.getString(R.string.ID_ERROR_NOT_SUFFICIENT_GOLD)
            paymentText.setTextColor(anchorView.resources.getColor(R.color.font_red_negative))
            setBuyGoldVisible(true)
            return
        }

        // otherwise we're fine and can print our description
        updateDescription()
        setBuyGoldVisible(false)
    }

    /**
     * The click listener is attached and removed together with the visibility, so a hidden link
     * never opens the shop.
     */
    protected fun setBuyGoldVisible(isShown: Boolean) {
        if (isShown) {
            buyGoldText.visibility = View.VISIBLE
            buyGoldText.setOnClickListener(this::onBuyGoldClicked)
        } else {
            buyGoldText.setOnClickListener(null)
            buyGoldText.visibility = View.GONE
        }
    }

    fun setCancelButtonVisible(showCancelButton: Boolean) {
        paymentCancelButton.visibility = if (showCancelButton) View.VISIBLE else View.GONE
    }

    /**
     * Player data is always needed to compare gold with the price; voucher data only matters when
     * there is a voucherId to check.
     */
    protected fun startDataLoading() {
        // Register all the models we need in order to decide if the payment is possible
        val models: MutableList<IModelType> = object : ArrayList<IModelType>() {
            init {
                add(TravianLoaderManager.ModelType.PLAYER)
            }
        }

        if (voucherId != null) {
            models.add(TravianLoaderManager.ModelType.VOUCHER)
        }

        // Results arrive through loaderListener, which stays registered until dismissAnimated
        // unregisters it.
        TravianLoaderManager.instance.registerListenerForList(models, loaderListener)
    }
}
