/*
 * Inline helpers: each one creates the matching Builder, runs the caller's lambda on it through
 * apply, and returns what build() gives back, so a description is set up in a single block.
 */
@file:JvmName("ContentFragmentDescriptionKt")

package com.telvinex.traviankingdoms.card.description

import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

/**
 * Builds a SingleContentFragmentDescription for [fragmentClass], configured by [lambda].
 */
inline fun singleContentFragmentDescription(
    fragmentClass: Class<out BaseContentFragment>,
    lambda: SingleContentFragmentDescription.Builder.() -> Unit
) = SingleContentFragmentDescription.Builder(fragmentClass).apply(lambda).build()

/**
 * Unlike the single-fragment variant, this Builder takes no fragment class, so every setting comes
 * from the lambda.
 */
inline fun tabbedFragmentDescription(lambda: TabbedFragmentDescription.Builder.() -> Unit) =
    TabbedFragmentDescription.Builder().apply(lambda).build()
