/*
 * Drives a gold and silver exchange calculator. A header row has two radio buttons that pick the
 * direction. A calculator row shows the balance, the rate and the result, and a separate overlay
 * fragment holds the amount slider and the confirm action. The views are bound in initContent and
 * the overlay is created in onViewCreated, while the player arrives later through the loader
 * listener registered in onStart. Each change of direction or player, and each resume, runs
 * refreshCalculator, which sets the slider range and then calls updateExchangeResult to recompute
 * the result and enable the action.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.connection.controllers.extensions.exchangeMoney
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.databinding.MergeCellHeroExchangeCalculatorBinding
import com.telvinex.traviankingdoms.databinding.MergeCellHeroExchangeHeaderBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.ExchangeOfficeOverlayFragment
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import kotlin.math.floor
import kotlin.math.min

class ExchangeOfficeContentFragment : BaseMergeAdapterContentFragment() {
    /**
     * Stays null until the loader delivers a player; while it is null, refreshCalculator stops
     * right after checking the radio button.
     */
    private var player: Player? = null

    /**
     * The direction of the exchange, which onResumeFragment resets to SILVER on every resume.
     */
    private var currentExchangeType = ExchangeTypes.SILVER

    private var goldButton: RadioButton? = null
    private var silverButton: RadioButton? = null

    private var primaryIcon: ImageView? = null
    private var secondaryIcon: ImageView? = null

    private var inputAmountText: TextView? = null
    private var amountText: TextView? = null
    private var unitText: TextView? = null
    private var resultText: TextView? = null

    /**
     * Holds the last exchange request so that onStop can clean it up.
     */
    private var request: BaseRequest<*>? = null

    private var overlay: ExchangeOfficeOverlayFragment? = null

    /**
     * True between onResumeFragment and onPauseFragment; refreshCalculator only shows the overlay
     * while it is set.
     */
    private var resumed: Boolean = false

    /**
     * Shared by both confirm paths: silver calls it directly, and gold passes it to the purchase
     * popup.
     */
    private val exchangeClickListener: View.OnClickListener = View.OnClickListener { view ->
        exchangeResources(view)
    }

    private fun onGoldClick(view: View) {
        currentExchangeType = ExchangeTypes.GOLD
        refreshCalculator(false)
    }

    private fun onSilverClick(view: View) {
        currentExchangeType = ExchangeTypes.SILVER
        refreshCalculator(false)
    }

    private fun onOverlayValueChanged(value: Int, userTouched: Boolean) {
        updateExchangeResult()
        // Row 1 is the calculator row, the second view added in initContent after the header, so
        // each slider move brings the result back into view.
        expandableListView.setSelection(1)
    }

    private fun onConfirmClick(view: View) {
        // Gold goes through a purchase popup, which is handed the slider amount and the exchange
        // listener; silver exchanges at once.
        if (currentExchangeType == ExchangeTypes.GOLD) {
            val playgroundActivity = activity as AbstractPlaygroundActivity?
            PaymentPopupFactory.createGoldPurchasePopup(playgroundActivity, overlay!!.getSliderValue(), this.view, exchangeClickListener)
        } else {
            exchangeClickListener.onClick(view)
        }
    }

    fun setPlayer(player: Player) {
        this.player = player
    }

    private fun updateExchangeResult() {
        val overlay = overlay ?: return

        // Gold multiplies the slider by goldToSilverRate and silver divides it by
        // silverToGoldRate, so with a silver rate of 100 a slider at 300 gives 3.
        val resultValue = when (currentExchangeType) {
            ExchangeTypes.GOLD -> {
                overlay.getSliderValue() * TravianConstants.exchangeOfficeConfig.goldToSilverRate
            }
            else -> {
                overlay.getSliderValue() / TravianConstants.exchangeOfficeConfig.silverToGoldRate
            }
        }

        inputAmountText!!.text = TravianNumberFormat.Format_1.format(overlay.getSliderValue())
        resultText!!.text = TravianNumberFormat.Format_1.format(resultValue)

        overlay.lifecycleScope.launchWhenCreated {
            // The action stays disabled and grey when nothing is chosen or the result is not
            // positive; otherwise it is enabled, with a gold or default font colour chosen by the
            // overlay's current type.
            if (overlay.getSliderValue() == 0 || resultValue <= 0) {
                overlay.setActionEnabled(false)
                overlay.actionButton?.setTextColor(ResourcesCompat.getColor(this@ExchangeOfficeContentFragment.resources, R.color.default_grey, null))
                return@launchWhenCreated
            }
            overlay.setActionEnabled(true)
            if (overlay.getCurrentType() == ExchangeTypes.GOLD) {
                overlay.actionButton!!.setTextColor(ResourcesCompat.getColor(resources, R.color.button_gold_font_enabled, null))
            } else {
                overlay.actionButton!!.setTextColor(ResourcesCompat.getColor(resources, R.color.button_default_font_enabled, null))
            }
        }
    }

    private fun refreshCalculator(forceUpdate: Boolean) {
        if (currentExchangeType == ExchangeTypes.GOLD) {
            goldButton!!.isChecked = true
        } else {
            silverButton!!.isChecked = true
        }

        val player = player ?: return
        val overlay = overlay!!

        // The returned flag is used at the end of this method, where a change of direction reopens
        // the overlay.
        val currentTypeChanged = overlay.setState(currentExchangeType)

        if (currentExchangeType == ExchangeTypes.GOLD) {
            // The gold cap is the smaller of the player's gold and maxExchangeAmount, and 1 is
            // passed where the silver branch passes its rate.
            val maxValue = min(player.gold!!, TravianConstants.exchangeOfficeConfig.maxAmount)
            overlay.setExchangeData(maxValue, 0, 1)
            amountText!!.text = TravianNumberFormat.Format_1.format(player.gold)

            primaryIcon!!.setImageResource(R.drawable.ic_gold)
            secondaryIcon!!.setImageResource(R.drawable.ic_silver)

            // Gold shows the multiplier as "x rate" and silver shows the divisor as ": step".
            unitText!!.text = "x ${TravianConstants.exchangeOfficeConfig.goldToSilverRate}"
        } else {
            val step = TravianConstants.exchangeOfficeConfig.silverToGoldRate
            val maxValue = min(player.silver!!, TravianConstants.exchangeOfficeConfig.maxAmount)
            // Round down to a whole multiple of the exchange step
            val rounded = floor(maxValue.toFloat() / step.toFloat()) * step.toFloat()
            // For example, 1,050 silver with a step of 200 gives floor(5.25) * 200 = 1,000 as the
            // cap.
            overlay.setExchangeData(rounded.toInt(), 0, step)
            amountText!!.text = TravianNumberFormat.Format_1.format(player.silver)

            primaryIcon!!.setImageResource(R.drawable.ic_silver)
            secondaryIcon!!.setImageResource(R.drawable.ic_gold)

            unitText!!.text = ": $step"
        }

        // The input label and the result are rebuilt after the range change so that they match the
        // new direction.
        inputAmountText!!.text = TravianNumberFormat.Format_1.format(overlay.getSliderValue())
        updateExchangeResult()

        // forceUpdate is true only when called from onResumeFragment, and neither it nor a changed
        // type has any effect while the fragment is paused.
        if ((forceUpdate || currentTypeChanged) && resumed) {
            setShowOverlay(true)
        }
    }

    private fun exchangeResources(ignore: View) {
        // Sends the slider amount with the current direction and keeps the returned request so
        // that onStop can clean it up.
        request = TravianController.getPremiumFeatureController().exchangeMoney(overlay!!.getSliderValue(), currentExchangeType).executeAsync(null)
        // The slider goes back to 0 after each request is sent.
        overlay!!.setSliderValue(0)
    }

    override fun initContent() {
        val headerBinding = MergeCellHeroExchangeHeaderBinding.inflate(inflater, null, false)
        addView(headerBinding.root)

        val calculatorBinding = MergeCellHeroExchangeCalculatorBinding.inflate(inflater, null, false)
        addView(calculatorBinding.root)

        goldButton = headerBinding.heroExchangeFilterGold
        silverButton = headerBinding.heroExchangeFilterSilver

        primaryIcon = calculatorBinding.heroExchangeCurrencyFromIcon
        secondaryIcon = calculatorBinding.heroExchangeCurrencyToIcon

        inputAmountText = calculatorBinding.heroExchangeCurrencyFromAmount
        amountText = calculatorBinding.heroExchangeCurrencyFromTotal
        unitText = calculatorBinding.heroExchangeCurrencyFromFactor
        resultText = calculatorBinding.heroExchangeCurrencyToResult

        // Points at the calculator row, the same row that slider changes select.
        scrollPosition = 1

        // If no player has loaded yet, this only checks the radio button, and the loader listener
        // runs it again once the player arrives.
        refreshCalculator(false)
    }

    override fun onPauseFragment() {
        super.onPauseFragment()
        resumed = false
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
        resumed = true

        // Each resume starts over in silver and forces the overlay to show.
        currentExchangeType = ExchangeTypes.SILVER
        refreshCalculator(true)
    }

    override fun onStart() {
        super.onStart()

        // Registers for PLAYER models, which loaderListener receives; it then stores the player
        // and refreshes the calculator.
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.PLAYER), loaderListener)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the same listener and cleans up the last exchange request, if there is one.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        request?.cleanup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        goldButton!!.setOnClickListener { view1: View -> this.onGoldClick(view1) }
        silverButton!!.setOnClickListener { view1: View -> this.onSilverClick(view1) }

        // The overlay is built anew for each view and registered through setOverlayFragment;
        // refreshCalculator and exchangeResources read it with !!, so they rely on this step
        // having run first.
        val overlay = ExchangeOfficeOverlayFragment()
        this.overlay = overlay
        setOverlayFragment(overlay)
        overlay.setSliderListener(object : TravianSlider.OnValueChangeListener {
            override fun onValueChanged(value: Int, userTouched: Boolean) = this@ExchangeOfficeContentFragment.onOverlayValueChanged(value, userTouched)
        })
        overlay.setActionClickListener { view1: View -> this.onConfirmClick(view1) }

        // The primary button is hidden, so confirming goes only through the action click listener
        // set above.
        overlay.setPrimaryButtonVisible(false)
    }

    private val loaderListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: TravianLoaderManager.IModelType?, models: List<CacheModel>) {
            if (type === TravianLoaderManager.ModelType.PLAYER && !models.isNullOrEmpty()) {
                // Takes the first Player among the filtered models, then rebuilds the calculator
                // from its gold and silver balances.
                setPlayer(TravianLoaderManager.filterModels(models, Player::class.java)[0] as Player)
                refreshCalculator(false)
            }
        }
    }
}
