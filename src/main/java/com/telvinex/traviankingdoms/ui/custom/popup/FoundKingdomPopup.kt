/*
 * Popup for founding a kingdom, where the user types a tag and the found button hands that text to
 * onFoundKingdomButtonClicked. It starts with the cached player from PlayerHelper and asks the
 * loader manager for a fresh player in init. When that player arrives, it re-evaluates the button
 * and the vacation warning, and the listener is unregistered on dismissal. populateContent binds
 * the views, shows optional coronation-time, stolen-goods and kingdom-change notices, and drives
 * updateButtonState from a text watcher.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.text.Editable
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.PopUpEmbassyFoundKingdomBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Player.VacationState
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca

class FoundKingdomPopup(private val stolenGoodsAmount: Int,
                        private val isKingdomChangeDenied: Boolean,
                        parent: View,
                        private val onFoundKingdomButtonClicked: (String) -> Unit)
    : AbstractPopup(parent) {

    override fun getLayoutId(): Int = R.layout.pop_up_embassy_found_kingdom

    /**
     * Assigned in populateContent. updateButtonState reads these views, so it must not run before
     * that.
     */
    private lateinit var kingdomTagEditText: EditText
    private lateinit var kingdomTagWarningTextView: TextView
    private lateinit var vacationWarningTextView: TextView
    private lateinit var foundKingdomButton: Button

    /**
     * Starts as whatever PlayerHelper returns and is replaced by the first loaded player when the
     * loader reports.
     */
    private var player: Player = PlayerHelper.getPlayer()

    private val listener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if(modelType == ModelType.PLAYER) {
                @Suppress("UNCHECKED_CAST")
                val players = TravianLoaderManager.filterModels(data, Player::class.java)
                // A null or empty result keeps the current player and skips the refresh.
                data?.let {
                    if(it.isNotEmpty()) {
                        player = players[0]
                        updateButtonState()
                    }
                }
            }
        }
    }

    init {
        inflateViews()
        setHeaderText(rootView.resources.getString(2131953264))
        TravianLoaderManager.instance.loadModels(arrayOf(ModelType.PLAYER), listener)
    }

    /**
     * Tag length decides enablement: 0 disables quietly, 1 to 8 enables, and 9 or more shows the
     * tag warning and disables. For example, a 9-character tag shows the warning and disables the
     * button.
     */
    private fun updateButtonState() {
        var isButtonEnabled = true
        val textLength = kingdomTagEditText.text.length
        if (textLength >= 9) {
            kingdomTagWarningTextView.visibility = View.VISIBLE
            isButtonEnabled = false
        } else {
            kingdomTagWarningTextView.visibility = View.GONE
            isButtonEnabled = textLength > 0
        }

        // Vacation state only toggles its warning and never affects whether the button is enabled.
        val vacationState = player.vacationState
        if(vacationState == VacationState.ACTIVATING || vacationState == VacationState.ACTIVE) {
            vacationWarningTextView.visibility = View.VISIBLE
        } else {
            vacationWarningTextView.visibility = View.GONE
        }

        foundKingdomButton.isEnabled = isButtonEnabled
    }

    override fun onPopupDismissed() {
        super.onPopupDismissed()
        // Stops loader callbacks from touching this popup's player and views after it is gone.
        TravianLoaderManager.instance.unregisterAllModels(listener)
    }

    override fun populateContent() {
        val binding = PopUpEmbassyFoundKingdomBinding.bind(contentView)
        kingdomTagEditText = binding.kingdomTagEditText
        kingdomTagWarningTextView = binding.kingdomNameWarning
        val stolenGoodsInformationTextView = binding.stolenGoodsInformation
        val coronationTimeInformationTextView = binding.coronationTimeInformation
        vacationWarningTextView = binding.vacationModeWarning
        foundKingdomButton = binding.foundKingdomButton

        val titleTextView = binding.foundKingdomWarning
        val toggles = TravianConstants.featureToggles
        // A null feature-toggle object counts as fealty disabled, both here and for the
        // kingdom-change warning.
        titleTextView.setText(if(toggles?.isFealtySystemEnabled == true) 2131953239 else 2131953240)

        // Uses the player held at populate time, and a later loader update does not refresh this
        // notice.
        val coronationTimeLeftInSeconds = getCoronationTimeLeft(player)
        if (coronationTimeLeftInSeconds > 0) {
            coronationTimeInformationTextView.visibility = View.VISIBLE
            coronationTimeInformationTextView.text =
                Loca.getString(2131953288, "time", coronationTimeLeftInSeconds)
        } else {
            coronationTimeInformationTextView.visibility = View.GONE
        }

        if (stolenGoodsAmount > 0) {
            stolenGoodsInformationTextView.visibility = View.VISIBLE
            stolenGoodsInformationTextView.text =
                Loca.getString(2131953292, "amount", stolenGoodsAmount)
        } else {
            stolenGoodsInformationTextView.visibility = View.GONE
        }

        binding.kingdomChangeDeniedWarning.visibility = when {
            TravianConstants.featureToggles?.isFealtySystemEnabled == true && isKingdomChangeDenied -> View.VISIBLE
            else -> View.GONE
        }

        // Sends the raw text unchanged, so length limits are enforced only through the button's
        // enabled state.
        foundKingdomButton.setOnClickListener { _ ->
            onFoundKingdomButtonClicked(kingdomTagEditText.text.toString())
        }

        kingdomTagEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateButtonState()
            }
        })

        // Sets the initial button and warning state for the text already in the field, since the
        // watcher only fires on later changes.
        updateButtonState()
    }

}

/**
 * Whole seconds from now until the player's coronation date (kingstatus, the date the embassy
 * view counts down to in the coronation period); 0 when no date is set or it has passed.
 */
private fun getCoronationTimeLeft(player: Player): Long {
    val coronationDate = player.kingstatus.serverTimeUTC
    if (coronationDate <= 0) return 0
    return ((coronationDate - TravianDate().serverTimeUTC) / 1000).coerceAtLeast(0)
}
