/*
 * Replaces a matched placeholder with a drawable icon, either as an ImageSpan on a SpannableString
 * or as Compose inline content. Both paths pick the icon name the same way from the first passed
 * object and look it up as a drawable in the app package. When no such drawable exists, the text
 * is returned unchanged.
 */
package com.telvinex.traviankingdoms.util.localization.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.ui.compose.composables.createIconInlineContent
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.regex.Matcher

class IconFilter : Loca.LocaCharSequenceFilterInterface {

    @SuppressLint("DiscouragedApi")
    override fun filter(
        context: Context,
        spannableString: SpannableString,
        matcher: Matcher,
        objects: List<Any>?
    ): SpannableString {

        // No list or an empty list defaults to the gold icon; otherwise the first element's
        // toString() is used, so a null element becomes the text null.
        val passedObject = if (!objects.isNullOrEmpty()) {
            objects[0].toString()
        } else {
            "ic_gold"
        }

        // Two aliases map to resource names and any other value is used as a resource name
        // directly, e.g. silver_icon becomes ic_silver while ic_gold stays ic_gold.
        val iconName = when (passedObject) {
            "gold_icon" -> {
                "ic_gold"
            }

            "silver_icon" -> {
                "ic_silver"
            }

            else -> {
                passedObject
            }
        }

        // getIdentifier yields 0 when no drawable has that name, which the check below relies on.
        val id = context.resources.getIdentifier(iconName, "drawable", context.packageName)

        if (id > 0) {
            val drawable = ResourcesCompat.getDrawable(context.resources, id, null) as Drawable
            // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size;
            // the span covers exactly the matched range and replaces that text visually.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableString.setSpan(
                ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                matcher.start(),
                matcher.end(),
                0
            )
        } else {
            TRLog.e(IconFilter::class.java, "Couldn't find drawable with name $iconName")
        }

        return spannableString
    }

    @Composable
    @SuppressLint("DiscouragedApi")
    override fun filter(
        context: Context,
        composeString: Loca.ComposeString,
        matcher: Matcher,
        list: List<Any>?
    ): Loca.ComposeString {

        val passedObject = if (!list.isNullOrEmpty()) {
            list[0].toString()
        } else {
            "ic_gold"
        }

        val iconName = when (passedObject) {
            "gold_icon" -> {
                "ic_gold"
            }

            "silver_icon" -> {
                "ic_silver"
            }

            else -> {
                passedObject
            }
        }

        val id = context.resources.getIdentifier(iconName, "drawable", context.packageName)

        if (id > 0) {
            // The icon name serves both as the inline content key and as the placeholder's
            // alternate text.
            val inlineTextContent = createIconInlineContent(id, iconName)

            // The matched text is cut out and replaced by one inline placeholder, keeping the text
            // before and after it.
            val annotatedString = buildAnnotatedString {
                if (matcher.start() > 0)
                    append(composeString.string, 0, matcher.start())

                appendInlineContent(iconName, iconName)

                if (matcher.end() < composeString.string.length)
                    append(composeString.string, matcher.end(), composeString.string.length)
            }

            // Existing inline entries are copied; a second icon with the same name overwrites the
            // entry under that key with equivalent content.
            val inlineContent = composeString.inlineContent.toMutableMap()
            inlineContent[iconName] = inlineTextContent
            return Loca.ComposeString(annotatedString, inlineContent)
        }

        // Unlike the span path, a missing drawable is not logged here.
        return composeString
    }
}
