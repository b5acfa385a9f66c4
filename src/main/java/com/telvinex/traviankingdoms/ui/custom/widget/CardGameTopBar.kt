/*
 * Drives the card game's top bar from a TopBarState, switching between three layouts. In the
 * four-of-five state it shows the card-selection group. In the default state it shows a progress
 * text whose guideline follows the last progress value. In the indeterminate state it hides both.
 * setState must run before setProgress, because setProgress reads the lateinit state. Every branch
 * stops any running countdown unless it starts a new one.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CardGameTopBarBinding
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TopBarState
import com.telvinex.traviankingdoms.util.localization.Loca

class CardGameTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = CardGameTopBarBinding.inflate(LayoutInflater.from(context), this)

    private val cardSelectionGroup: Group get() = binding.cardSelectionGroup
    private val cardSelectionText: TextView get() = binding.cardSelectionText
    private val progressGuideline: Guideline get() = binding.progressGuideline
    private val progressText: CountdownTextView get() = binding.progressText

    private val cardIcons: List<ImageView> = listOf(binding.cardSelectionCard1, binding.cardSelectionCard2, binding.cardSelectionCard3, binding.cardSelectionCard4)

    /**
     * Stays uninitialised until the first setState call, and reading it earlier throws.
     */
    private lateinit var state: TopBarState
    /**
     * Stored so that entering the Default state re-applies the most recent progress, even when it
     * arrived while another state was active.
     */
    private var progress = 0f

    fun setProgressCountdownListener(listener: CountdownTextView.OnCountdownListener) {
        progressText.setCountdownListener(listener)
    }

    fun setState(state: TopBarState) {
        this.state = state

        when (state) {
            TopBarState.Indeterminate -> {
                cardSelectionGroup.visibility = GONE
                progressText.visibility = GONE
                progressGuideline.setGuidelinePercent(0f)
                progressText.stopCountdown()
            }
            is TopBarState.FourOfFive -> {
                cardSelectionGroup.visibility = VISIBLE
                progressText.visibility = GONE

                updateCardSelection(state.selectedCards)

                // Resetting the guideline to 0 keeps a stale progress position from showing once
                // the bar returns to Default.
                progressGuideline.setGuidelinePercent(0f)
                progressText.stopCountdown()
            }
            is TopBarState.Default -> {
                cardSelectionGroup.visibility = GONE
                progressText.visibility = VISIBLE

                updateProgressGuideline()

                when (state) {
                    is TopBarState.Default.FreeRolls -> {
                        progressText.stopCountdown()
                        // With freeRolls = 3 the text reads "3× " followed by the localized
                        // free-plays label; the countdown is stopped first so it cannot overwrite
                        // this text.
                        progressText.text = state.freeRolls.toString() + "× " + resources.getString(R.string.card_game_free_plays)
                    }
                    is TopBarState.Default.NextFreeRoll -> {
                        progressText.startResourceCountdown(R.string.card_game_next_free, "nextFreePlay", state.midnight.serverTimeUTC, state.globalTick)
                    }
                }
            }
        }
    }

    fun setProgress(progress: Float) {
        this.progress = progress

        // Progress updates outside the Default state are only stored and are applied by the next
        // Default setState.
        if (state is TopBarState.Default) {
            updateProgressGuideline()
        }
    }

    private fun updateProgressGuideline() {
        // The guideline position is inverted, so progress 0.25 puts it at 0.75 and progress 1 puts
        // it at 0.
        progressGuideline.setGuidelinePercent(1f - progress)
    }

    private fun updateCardSelection(selectedCards: Int) {
        cardSelectionText.text = Loca.getString(R.string.card_game_5_choose_4, "selectedCards", selectedCards)

        // An icon is marked selected when its index is below the count: 2 selects the first two
        // icons, and any value of 4 or more selects all four.
        cardIcons.forEachIndexed { index, imageView ->
            imageView.isSelected = index < selectedCards
        }
    }
}
