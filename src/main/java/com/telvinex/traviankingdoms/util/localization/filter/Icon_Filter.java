/*
 * Localization filter that puts a baseline-aligned drawable over the matched placeholder in a
 * SpannableString, picking the drawable by name from the first parameter and returning the text
 * unchanged when no drawable has that name.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Loca - Filter
 * <p>
 * Inserts a specified Drawable via ImageSpan into text
 */

public class Icon_Filter implements Loca.LocaCharSequenceFilterInterface {

    int mIconDrawable;

    public Icon_Filter(int drawable) {

        mIconDrawable = drawable;
    }

    @Override
    public SpannableString filter(Context context, SpannableString text, Matcher matcher, List<?> params) {

        // Only the first parameter is read; an empty list falls back to the gold icon.
        String iconDrawableResId = params.size() > 0 ? params.get(0).toString() :  "ic_gold";

        // Map icon names to drawable names
        if(iconDrawableResId.equals("gold_icon")) {
            iconDrawableResId = "ic_gold";
        }
        else if(iconDrawableResId.equals("silver_icon")) {
            iconDrawableResId = "ic_silver";
        }

        // getIdentifier returns 0 for an unknown name. The text is then returned without an icon.
        int drawableID = context.getResources().getIdentifier(iconDrawableResId , "drawable", context.getPackageName());
        if (drawableID == 0) {
            return text;
        }
        Drawable icon = context.getResources().getDrawable(drawableID);

        // Bounds at intrinsic size make the span draw the icon at its natural dimensions.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        ImageSpan imageSpan = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);

        // The span covers exactly the matched range, so a match at 4 to 10 shows the icon in place
        // of those six characters; the span is set on the passed text itself, which is then
        // returned.
        text.setSpan(imageSpan, matcher.start(), matcher.end(), 0);

        return text;
    }
}
