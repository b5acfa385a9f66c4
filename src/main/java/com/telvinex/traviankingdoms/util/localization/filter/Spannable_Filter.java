/*
 * Replaces a matched pattern with text rendered in one fixed style. That text is the first
 * argument if one is given, otherwise the pattern's first capture group.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.regex.Matcher;

public class Spannable_Filter implements Loca.LocaCharSequenceFilterInterface
{

    /**
     * Style constant passed unchanged to each StyleSpan this filter creates.
     */
    int mStyle;

    public Spannable_Filter(int style)
    {
        mStyle = style;
    }

    @NonNull
    @Override
    public SpannableString filter(@NonNull Context context, @NonNull final SpannableString sequence, @NonNull Matcher matcher, List<?> args)
    {
        String content = "";
        // A supplied argument takes precedence over the captured text.
        if(args != null && args.size() > 0)
        {
            content = args.get(0).toString();
        }
        else
        {
            content = matcher.group(1);
        }

        // apply the style
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence.subSequence(0, matcher.start()));
        builder.append(new SpannableString(content));
        // matcher.start() equals the builder's length here, because exactly that many characters
        // were copied before it, so the span covers only the inserted content.
        builder.setSpan(new StyleSpan(mStyle), matcher.start(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(sequence.subSequence(matcher.end(), sequence.length()));
        return SpannableString.valueOf(builder);
    }
}
