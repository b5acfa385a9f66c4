/*
 * Builds an abdication confirmation popup whose header, message text, warning and button state
 * depend on the player's role, given as a PlayerState. populateContent binds the views, hides the
 * warning and enables the button, sets the header from the role and then calls exactly one
 * role-specific update method. Each update method only changes those defaults: it writes the
 * message and, in blocked or risky cases, shows the warning or disables the button. A click only
 * invokes the supplied callback.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopUpEmbassyAbedicateBinding
import com.telvinex.traviankingdoms.util.localization.Loca

class AbdicatePopup(
    val playerState: PlayerState,
    parent: View?,
    private val onAbdicateButtonClicked: () -> Unit
) : AbstractPopup(parent) {

    /**
     * These lateinit views are assigned in populateContent, and the update methods that read them
     * are called only from there, after binding.
     */
    private lateinit var messageTextView: TextView
    private lateinit var warningTextView: TextView

    private lateinit var abdicateKingdomButton: Button

    /**
     * Kotlin assigns constructor properties before init blocks run, so playerState and
     * onAbdicateButtonClicked are set by the time inflateViews is called here.
     */
    init {
        inflateViews()
    }

    /**
     * Role of the player that is about to abdicate. It decides the header, the message, the warning and whether
     * the abdicate button is enabled.
     */
    sealed interface PlayerState {
        data class Duke(val isInKingdomUnion: Boolean, val canAbdicateNoTreasuries: Boolean) : PlayerState

        data class Governor(val isInKingdomUnion: Boolean) : PlayerState

        /**
         * All King variants carry isInNoobProtection, which updateForKing checks before it
         * dispatches on the concrete type.
         */
        sealed interface King : PlayerState {
            val isInNoobProtection: Boolean

            // Kings of a kingdom that is not part of a union
            interface Default {
                data class DukeReplacement(val dukeName: String, override val isInNoobProtection: Boolean) : King

                data class NoReplacement(val coronationDuration: Int, override val isInNoobProtection: Boolean) : King
            }

            // Kings of a kingdom union
            interface Union {
                data class NoReplacement(val coronationDuration: Int, override val isInNoobProtection: Boolean) : King

                data class ViceKingReplacement(val viceKingName: String, override val isInNoobProtection: Boolean) :
                    King
            }
        }

        data class ViceKing(val demotedToDuke: Boolean, val canAbdicateNoTreasuries: Boolean) : PlayerState {
            /**
             * True when a free duke slot takes the vice king in after abdicating.
             */
            fun hasReplacement(): Boolean = demotedToDuke
        }
    }

    /**
     * The message depends only on demotedToDuke. The button is disabled only when both flags are
     * false: demotedToDuke=false and canAbdicateNoTreasuries=false disables it and shows the
     * power-lost warning, while demotedToDuke=true leaves it enabled whatever the treasury flag
     * is.
     */
    private fun updateForViceKing(playerState: PlayerState.ViceKing) {
        messageTextView.text =
            if (playerState.demotedToDuke) Loca.getString(R.string.abdicate_message_vice_king_demoted_duke_not_in_greater_duke_title)
            else Loca.getString(R.string.abdicate_message_vice_king_demoted_duke_in_greater_duke_title)

        if (!playerState.demotedToDuke && !playerState.canAbdicateNoTreasuries) {
            abdicateKingdomButton.isEnabled = false

            warningTextView.visibility = View.VISIBLE
            warningTextView.setText(R.string.abdicate_power_lost_message)
        }
    }

    /**
     * The button state copies canAbdicateNoTreasuries directly; for example false disables the
     * button and also reveals the power-lost warning.
     */
    private fun updateForDuke(playerState: PlayerState.Duke) {
        messageTextView.setText(
            if (playerState.isInKingdomUnion) R.string.abdicate_confirm_message_duke_in_union
            else R.string.abdicate_confirm_message_duke
        )

        abdicateKingdomButton.isEnabled = playerState.canAbdicateNoTreasuries

        if (!playerState.canAbdicateNoTreasuries) {
            warningTextView.visibility = View.VISIBLE
            warningTextView.setText(R.string.abdicate_power_lost_message)
        }
    }

    /**
     * Governors never change the button or the warning, so the enabled button and hidden warning
     * set in populateContent stay as they are.
     */
    private fun updateForGovernor(playerState: PlayerState.Governor) {
        messageTextView.text =
            if (playerState.isInKingdomUnion) Loca.getString(R.string.gouroner_kingdom_abdication_message_bar_text)
            else Loca.getString(R.string.governor_abdication_message_bar_text)
    }

    /**
     * Noob protection is handled before the subtype message is chosen, so in that state the button
     * is always disabled and the protection warning is shown.
     */
    private fun updateForKing(playerState: PlayerState.King) {
        abdicateKingdomButton.isEnabled = !playerState.isInNoobProtection

        if (playerState.isInNoobProtection) {
            warningTextView.visibility =
                View.VISIBLE
            warningTextView.setText(R.string.abdication_disabled_under_new_player_protection)
        }

        // Dispatches to one of the four concrete King classes to set the message text.
        if (playerState is PlayerState.King.Default.DukeReplacement) {
            updateForDukeReplacement(playerState)
        }
        else if (playerState is PlayerState.King.Default.NoReplacement) {
            updateForDukeKingNoReplacement(playerState)
        }
        else if (playerState is PlayerState.King.Union.NoReplacement) {
            updateForUnionKingNoReplacement(playerState)
        }
        else if (playerState is PlayerState.King.Union.ViceKingReplacement) {
            updateForEmperorPlayer(playerState)
        }
    }

    /**
     * The message substitutes dukeName. No extra warning is added, so only the protection warning
     * can appear for this case.
     */
    private fun updateForDukeReplacement(playerState: PlayerState.King.Default.DukeReplacement) {
        messageTextView.text = Loca.getString(
            2131887679,
            "dukeName", playerState.dukeName
        )
    }

    private fun updateForDukeKingNoReplacement(playerState: PlayerState.King.Default.NoReplacement) {
        // coronationDuration is substituted into the message under the key "duration".
        messageTextView.text = Loca.getString(
            R.string.abdicate_confirm_message_king,
            "duration", playerState.coronationDuration
        )

        // The check is repeated here so this warning does not overwrite the protection warning
        // already set by updateForKing.
        if (!playerState.isInNoobProtection) {
            warningTextView.visibility = View.VISIBLE
            warningTextView.text = Loca.getString(R.string.abdicate_message_king_no_viceking)
        }
    }

    private fun updateForUnionKingNoReplacement(playerState: PlayerState.King.Union.NoReplacement) {
        messageTextView.text = Loca.getString(
            R.string.abdicate_confirm_message_emperor,
            "duration", playerState.coronationDuration
        )
        // For the same reason as in the non-union case, this warning is shown only outside noob
        // protection.
        if (!playerState.isInNoobProtection) {
            warningTextView.visibility = View.VISIBLE
            warningTextView.text = Loca.getString(R.string.abdication_message_ally_loses_vice_kings)
        }
    }

    private fun updateForEmperorPlayer(playerState: PlayerState.King.Union.ViceKingReplacement) {
        messageTextView.text = Loca.getString(
            R.string.abdicate_message_emperor_having_new_vice_kings,
            "viceKingName", playerState.viceKingName
        )
    }

    override fun populateContent() {
        val binding = PopUpEmbassyAbedicateBinding.bind(contentView)

        messageTextView = binding.message
        warningTextView = binding.warning
        // The warning is hidden and the button enabled first, because the update methods only ever
        // show the warning or disable the button.
        warningTextView.visibility = View.GONE
        abdicateKingdomButton = binding.abdicateKingdomButton
        abdicateKingdomButton.setOnClickListener{
            onAbdicateButtonClicked()
        }
        abdicateKingdomButton.isEnabled = true

        // This when is used as an expression over a sealed interface, so a new PlayerState subtype
        // will not compile until it has a header here.
        setHeaderTextRes(
            when (playerState) {
                is PlayerState.Duke -> R.string.abdicate_confirm_header_duke
                is PlayerState.Governor -> R.string.gouroner_kingdom_abdication_button_text
                is PlayerState.King -> R.string.abdicate_confirm_header_king
                is PlayerState.ViceKing -> R.string.abdicate_confirm_header_vice_king
            }
        )

        when(playerState) {
            is PlayerState.Duke -> updateForDuke(playerState)
            is PlayerState.King -> updateForKing(playerState)
            is PlayerState.ViceKing -> updateForViceKing(playerState)
            is PlayerState.Governor -> updateForGovernor(playerState)
        }
    }

    /**
     * The binding used in populateContent is generated from this layout, so they must stay
     * matched.
     */
    override fun getLayoutId(): Int = R.layout.pop_up_embassy_abedicate
}
