/*
 * Turns a matched list tag into a bulleted item. The first capture group becomes the item text
 * with a bullet, followed by a line separator unless the tag ended the string.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.regex.Matcher;

public class List_Filter implements Loca.LocaCharSequenceFilterInterface
{
    @NonNull
    @Override
    public SpannableString filter(@NonNull Context context, @NonNull final SpannableString sequence, @NonNull Matcher matcher, List<?> args)
    {

        int start_pos = matcher.start();
        int end_pos = matcher.end();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence.subSequence(0, start_pos));

        // The bullet span covers only the item text, starting at the builder's length after the
        // prefix, with a 15 pixel gap.
        int span_start = builder.length();
        String listItem = matcher.group(1);
        builder.append(listItem);
        builder.setSpan(new BulletSpan(15), span_start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        //we only append a linebreak if the list tag is not at the end of the string
        if (end_pos < sequence.length()) {
            builder.append(System.getProperty("line.separator"));
        }

        // Text after the tag stays outside the bullet, because the span is exclusive at both ends
        // and was set before this append.
        builder.append(sequence.subSequence(end_pos, sequence.length()));

        return SpannableString.valueOf(builder);
    }
}
