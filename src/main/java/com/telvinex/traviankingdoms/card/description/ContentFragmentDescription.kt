/*
 * Base for a content tab's description: a label (text or resource id), an optional skeleton and a
 * flag for dropping content padding.
 */
package com.telvinex.traviankingdoms.card.description

sealed class ContentFragmentDescription(
    val text: String?,
    val textId: Int?,
    override val skeleton: Skeleton?,
    val isRemoveContentPadding: Boolean
) : FragmentDescription
