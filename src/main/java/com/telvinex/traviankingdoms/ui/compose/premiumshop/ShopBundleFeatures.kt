/*
 * Renders the premium shop's bundle feature list as an accordion in which at most one feature
 * shows its description. The list keeps the title of the open feature in one remembered state. It
 * passes each row an expanded flag and a click handler that toggles that title. Each row derives
 * its arrow rotation and description visibility from that flag. Titles and descriptions are parsed
 * with the bundle feature text grammar into tokens, then rendered as annotated text with icon
 * tokens supplied as inline content.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.h0tk3y.betterParse.grammar.parseToEnd
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.premiumshop.BundleFeatureTextToken
import com.telvinex.traviankingdoms.premiumshop.ShopBundleFeatureTextGrammar
import com.telvinex.traviankingdoms.premiumshop.toAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.createIconInlineContentFromName
import com.telvinex.traviankingdoms.util.ui.WebImage

/**
 * Draws one feature: a header row that is clickable when the feature has details, and a
 * description that animates open and shut. Both follow the expanded flag given by the caller, and
 * the row keeps no expanded state of its own.
 */
@Composable
private fun ShopBundleFeature(
    feature: BundleFeature,
    expanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered once, so later values of expanded never change this state's target; it starts at
    // expanded and aims at the opposite value, while the rotation target is 180 or 0 degrees over
    // 200 ms.
    var state = remember { MutableTransitionState(expanded).apply { targetState = expanded.not() } }
    val transition = updateTransition(state, label = "")
    // The target angle follows the expanded flag rather than the transition state
    val rotation = transition.animateFloat(
        label = "",
        transitionSpec = { tween(durationMillis = 200) },
        targetValueByState = { _ ->
            if (expanded) 180f else 0f
        }
    )

    // Both transitions are remembered so the same specs are reused across recompositions; opening
    // grows from the top while fading in from 0.3 alpha, and closing shrinks toward the top while
    // fading out, each over 200 ms.
    val expandEnterTransition = remember {
        expandVertically(
            animationSpec = tween(200),
            expandFrom = Alignment.Top
        ) + fadeIn(
            animationSpec = tween(200),
            initialAlpha = 0.3f
        )
    }

    val expandExitTransition = remember {
        shrinkVertically(
            animationSpec = tween(200),
            shrinkTowards = Alignment.Top
        ) + fadeOut(
            animationSpec = tween(200)
        )
    }

    // parseToEnd throws when the whole title does not match the grammar, so a malformed title
    // surfaces as an exception during composition.
    val titleEntries = ShopBundleFeatureTextGrammar.parseToEnd(feature.name)
    // One inline content entry per distinct icon token text, keyed by that text; a repeated icon
    // yields the same key, so associate keeps a single entry for it.
    val inlineIcons = titleEntries.filterIsInstance<BundleFeatureTextToken.Icon>().associate {
        it.text to createIconInlineContentFromName(
            LocalContext.current,
            it.text,
            it.text
        )
    }
    // A missing description is parsed as an empty string, and its token list and icon map are
    // built the same way as the title's.
    val descriptionEntries = ShopBundleFeatureTextGrammar.parseToEnd(feature.description ?: "")
    val inlineDescriptionIcons = descriptionEntries.filterIsInstance<BundleFeatureTextToken.Icon>()
        .associate {
            it.text to createIconInlineContentFromName(
                LocalContext.current,
                it.text,
                it.text
            )
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier goes on the header row only, and the row takes clicks only when
        // the feature has details.
        Row(
            modifier = modifier.then(if (feature.hasDescription) Modifier.clickable(onClick = onClick) else Modifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In previews the local placeholder drawable is shown instead of a WebImage for
            // imageUrl.
            if (LocalInspectionMode.current) {
                StableImage(
                    R.drawable.ic_premium_shop_product_feature_placeholder,
                    modifier = Modifier.size(36.dp)
                )
            } else {
                val placeHolder =
                    painterResource(id = R.drawable.ic_premium_shop_product_feature_placeholder)
                WebImage(
                    url = feature.iconUrl,
                    modifier = Modifier.size(36.dp),
                    scale = ContentScale.Crop,
                    painter = placeHolder
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Weight with fill false lets a long title shrink and wrap within the leftover width
            // without stretching a short one, so the arrow stays in view.
            Text(
                text = toAnnotatedString(titleEntries),
                fontSize = 16.sp,
                modifier = Modifier.weight(1f, fill = false),
                inlineContent = inlineIcons,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Without details the arrow is made fully transparent rather than removed, so it still
            // takes its space and the title width matches rows that have details.
            StableImage(
                resId = R.drawable.btn_cell_arrow,
                modifier = Modifier.then(
                    if (feature.hasDescription) {
                        Modifier.rotate(rotation.value)
                    } else {
                        Modifier.alpha(0f)
                    }
                )
            )
        }
        // Shown only when the feature has details and is expanded; a change of expanded runs the
        // remembered enter or exit animation.
        AnimatedVisibility(
            visible = feature.hasDescription && expanded,
            enter = expandEnterTransition,
            exit = expandExitTransition
        ) {
            Column {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = toAnnotatedString(descriptionEntries),
                    fontSize = 14.sp,
                    inlineContent = inlineDescriptionIcons
                )
            }
        }
    }
}

@Composable
fun ShopBundleFeatureList(
    features: List<BundleFeature>,
    modifier: Modifier = Modifier
) {
    // Holds the title of the single open feature, or null when all are closed; features are
    // matched by title, so two features with the same title open and close together.
    val expandedFeature = remember { mutableStateOf<String?>(null) }

    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(features) { feature ->
            Column(modifier = Modifier.fillMaxWidth()) {
                val expanded = feature.name == expandedFeature.value

                ShopBundleFeature(
                    feature = feature,
                    expanded = expanded,
                    onClick = {
                        if (feature.hasDescription) {
                            // Tapping the open feature closes it, and tapping another opens it and
                            // closes the previous one: with A open, tapping B stores B, and
                            // tapping B again stores null.
                            expandedFeature.value = if (feature.name == expandedFeature.value) {
                                null
                            } else {
                                feature.name
                            }
                        }
                    }
                )
            }
        }
    }
}
