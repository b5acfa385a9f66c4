@file:JvmName("ContentFragmentDescriptionKt")

package com.telvinex.traviankingdoms.card.description

import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

/**
 * Builds a SingleContentFragmentDescription for [clazz], configured by [lambda].
 */
inline fun <T : BaseContentFragment> singleContentFragmentDescription(
    clazz: Class<T>,
    lambda: SingleContentFragmentDescription.Builder<T>.() -> Unit
) = SingleContentFragmentDescription.Builder(clazz).apply(lambda).build()

/**
 * Builds a TabbedFragmentDescription by applying lambda to a fresh builder, then calling build().
 */
inline fun tabbedFragmentDescription(lambda: TabbedFragmentDescription.Builder.() -> Unit) =
    TabbedFragmentDescription.Builder().apply(lambda).build()
