/*
 * Replaces one regex match in a localized spannable string with a player name, bolded when
 * non-empty. If the object is a PlayerLinkData and the playground activity exists, the name is
 * also coloured as a link, and tapping it opens that player's info card. The text is rebuilt as
 * prefix, then name, then suffix.
 */
package com.telvinex.traviankingdoms.util.localization.filter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType
import com.telvinex.traviankingdoms.util.localization.Loca

import java.util.regex.Matcher

class PlayerLinkFilter : Loca.LocaCharSequenceFilterInterface {

    override fun filter(context: Context, spannableString: SpannableString, matcher: Matcher, objects: List<Any>?): SpannableString {
        // With two or more objects the second is used, otherwise the first. A null list gives null
        // here, so the name falls back to the matcher's first group.
        val name: Any? = if (objects?.size ?: 0 >= 2) objects?.get(1) else objects?.get(0)
        val playerName = (if (name != null) {
            (if (name is PlayerLinkData) name.playerName else name.toString())!!
        } else {
            matcher.group(1)
        }!!)

        val spannableName = SpannableString(playerName)
        val modifiedSpannableString = SpannableStringBuilder()

        modifiedSpannableString.append(spannableString.subSequence(0, matcher.start()))
        modifiedSpannableString.append(spannableName)
        // Spans are set before the suffix is appended, so the range from matcher.start() to the
        // current length covers exactly the inserted name.
        if (playerName.isNotEmpty()) {
            modifiedSpannableString.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), modifiedSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val app = TravianApplication.getInstance()
        val activity = app?.playgroundActivity

        // A link needs both the id from PlayerLinkData and a live activity to show the card in;
        // plain strings get bold only.
        if (name is PlayerLinkData && activity != null) {
            modifiedSpannableString.setSpan(ForegroundColorSpan(TravianApplication.getInstance()!!.resources.getColor(R.color.clickable_text_link)), matcher.start(), modifiedSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            modifiedSpannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PlayerInfoCardType(name.playerId).show(activity)
                }

                // Left empty so the default link colour and underline are not applied, which keeps
                // the ForegroundColorSpan colour.
                override fun updateDrawState(ds: TextPaint) {

                }

            }, matcher.start(), modifiedSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        modifiedSpannableString.append(spannableString.subSequence(matcher.end(), spannableString.length))

        return SpannableString(modifiedSpannableString)
    }

    data class PlayerLinkData(val playerId: Int, val playerName: String)
}
