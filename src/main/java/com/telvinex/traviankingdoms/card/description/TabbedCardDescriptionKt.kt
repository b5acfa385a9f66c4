/*
 * Inline entry points that run a setup lambda on a new TabbedCardDescription.Builder.
 */
@file:JvmName("TabbedCardDescriptionKt")

package com.telvinex.traviankingdoms.card.description

/**
 * Calls build() straight after the lambda and returns the finished description.
 */
inline fun tabbedCardDescription(lambda: TabbedCardDescription.Builder.() -> Unit) =
    TabbedCardDescription.Builder().apply(lambda).build()

/**
 * Returns the configured Builder without calling build(), so the caller can keep changing it
 * before building.
 */
inline fun tabbedCardDescriptionBuilder(lambda: TabbedCardDescription.Builder.() -> Unit) =
    TabbedCardDescription.Builder().apply(lambda)
