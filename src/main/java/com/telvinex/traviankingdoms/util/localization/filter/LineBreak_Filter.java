/*
 * Replaces the text matched by a localization pattern with the platform line separator, keeping
 * the text before and after it.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.regex.Matcher;

public class LineBreak_Filter implements Loca.LocaCharSequenceFilterInterface
{


    @NonNull
    @Override
    public SpannableString filter(@NonNull Context context, @NonNull SpannableString sequence, @NonNull Matcher matcher, List<?> args)
    {
        // The matched tag text itself is dropped; only the slices around it are kept.
        int start_pos = matcher.start();
        int end_pos = matcher.end();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence.subSequence(0, start_pos));

        //only if the match is not at the end of the string.
        if (end_pos < sequence.length()) {
            builder.append(System.getProperty("line.separator"));
        }

        builder.append(sequence.subSequence(end_pos, sequence.length()));

        // A trailing tag is removed without adding a break, so a string ending in one gains no
        // empty last line.
        return new SpannableString(builder);
    }
}
