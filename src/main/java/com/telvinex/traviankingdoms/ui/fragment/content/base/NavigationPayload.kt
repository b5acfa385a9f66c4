/*
 * Builds a serializable key for one content page from its parent tabbed fragment, the content
 * described for it and its pager position. The factory puts these three into one tag string, and
 * equality and hashing use that tag together with the position.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.ui.fragment.base.TabbedFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TabbedContentFragment
import java.io.Serializable

/**
 * The constructor is private, so every instance comes from create and its tag always has the
 * parent-content-position form.
 */
class NavigationPayload private constructor(
        private val fragmentTag: String,
        val viewPagerPosition: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if(other is NavigationPayload) {
            // Two payloads are equal only when both the tag and the position match; a payload is
            // never equal to any other type or to null.
            if(other.fragmentTag == fragmentTag && other.viewPagerPosition == viewPagerPosition) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = 0
        // The tag hash is taken first and then multiplied by 89 before the position is added, so
        // equal payloads always produce equal hashes.
        result = 89 * result + fragmentTag.hashCode()
        return 89 * result + viewPagerPosition
    }

    companion object {
        // Builds a tag from the parent fragment, the described content and the pager position
        fun create(parentFragment: TabbedFragment, description: ContentFragmentDescription, viewPagerPosition: Int): NavigationPayload {
            val fragmentTag = when(description) {
                is SingleContentFragmentDescription -> description.fragmentClass
                is TabbedFragmentDescription -> {
                    val sb = StringBuilder(TabbedContentFragment::class.simpleName!!)
                    // mapIndexed is used only to append to the builder. For two sub-fragments of
                    // classes A and B, the tag becomes "TabbedContentFragment0A1B".
                    description.fragments.mapIndexed { i, fragmentDescription ->
                        sb.append(i)
                        sb.append(fragmentDescription.fragmentClass.simpleName)
                    }
                    sb.toString()
                }
            }

            // Including the parent's hashCode gives different tags to pages of different parent
            // instances, even when they show the same content at the same position.
            return NavigationPayload("${parentFragment.hashCode()}-$fragmentTag-$viewPagerPosition", viewPagerPosition)
        }
    }
}
