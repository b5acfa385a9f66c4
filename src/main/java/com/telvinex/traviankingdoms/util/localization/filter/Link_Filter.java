/*
 * Replaces the matched placeholder in a localized text with link text, and makes that text
 * clickable when a valid URL comes with it. Link text and URL come from params when they are
 * given; otherwise the text is matcher group 1 and there is no URL. The result is the prefix, then
 * the link text, then the suffix. The Compose overload hands off to
 * ComposeFilters.passThroughFilter.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.runtime.Composer;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.util.localization.ComposeFilters;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;

public class Link_Filter implements Loca.LocaCharSequenceFilterInterface {
	@NonNull
	@Override
	public SpannableString filter(@NonNull Context context, @NonNull SpannableString text, @NonNull Matcher matcher, List<?> params) {
		String linkText;
		String linkUri = "";

		// A non-empty params list is expected to hold the text at index 0 and, optionally, the URL
		// at index 1.
		if (params != null && params.size() > 0) {
			linkText = params.get(0).toString();
			if (params.size() > 1)
				linkUri = params.get(1).toString();
		} else
			linkText = matcher.group(1);

		SpannableStringBuilder spannable = new SpannableStringBuilder();
		// Copying the prefix first makes the link text begin exactly at matcher.start() in the
		// builder.
		spannable.append(text.subSequence(0, matcher.start()));

		// replace string with the linked text
        spannable.append(new SpannableString(linkText));
        if (!linkUri.isEmpty()) {
			try {
				// Built only as a check: a MalformedURLException skips all spans and leaves the
				// link text plain.
				new URL(linkUri);
				URLSpan urlSpan = new URLSpan(linkUri);
				// Covers exactly the appended link text, from matcher.start() to the builder's
				// current end.
				spannable.setSpan(urlSpan, matcher.start(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The anonymous ClickableSpan needs a final copy of the URL to capture.
				String finalLinkUri = linkUri;
				spannable.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(finalLinkUri));
						// NEW_TASK is needed because the activity is started from the application
						// context rather than from an activity.
						browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						TravianApplication.getApplication().startActivity(
								browserIntent);
					}
				}, spannable.getSpanStart(urlSpan), spannable
						.getSpanEnd(urlSpan), spannable
						.getSpanFlags(urlSpan));

				// The URLSpan served only to fix the range and flags for the ClickableSpan, so it
				// is removed and the click is handled by the ClickableSpan alone.
				spannable.removeSpan(urlSpan);
			} catch (MalformedURLException ignored) {
			}

		}
        // The suffix is appended after the spans are set, and the exclusive flags keep it from
        // joining the link.
        spannable.append(text.subSequence(matcher.end(), text.length()));
		return SpannableString.valueOf(spannable);
	}

	@Override
	public Loca.ComposeString filter(Context context, Loca.ComposeString composeString, Matcher accumulator, List extra, Composer $composer, int $changed) {
		return ComposeFilters.passThroughFilter(this, context, composeString, accumulator, extra, $composer, $changed);
	}
}
