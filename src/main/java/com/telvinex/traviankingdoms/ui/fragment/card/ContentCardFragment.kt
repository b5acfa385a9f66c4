/*
 * Hosts a single content fragment inside a card, choosing what to show from a parcelable
 * description passed in its arguments under "description". onCreate reads the description, and
 * onInflateView then adds the child fragment into card_content. A single-content description names
 * its own fragment class and arguments, while a tabbed one always gets a TabbedContentFragment
 * that receives the whole description. Each child is tagged with its class's simple name, which is
 * how getCurrentContentFragment finds it again. Back presses go only to the content fragment that
 * last registered itself.
 */
package com.telvinex.traviankingdoms.ui.fragment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TabbedContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

class ContentCardFragment : BaseCardFragment() {

    private lateinit var description: ContentFragmentDescription

    private var backPressListener: BaseContentFragment? = null

    private fun prepareLayoutForDescription(description: ContentFragmentDescription, container: ViewGroup) {
        // Tabbed content and descriptions asking for it lose all container padding, while other
        // content keeps the container's padding.
        if (description is TabbedFragmentDescription || description.isRemoveContentPadding) {
            container.setPadding(0, 0, 0, 0)
        }
    }

    override fun getCurrentContentFragment(): BaseContentFragment? {
        // The when has no else branch, so these two are the only kinds of description, and the tag
        // matches the one given in onInflateView.
        val tag = when (description) {
            is SingleContentFragmentDescription -> (description as SingleContentFragmentDescription).fragmentClass
            is TabbedFragmentDescription -> TabbedContentFragment::class.java
        }.simpleName

        return childFragmentManager.findFragmentByTag(tag) as BaseContentFragment?
    }

    override fun <T : BaseContentFragment> getFirstContentFragment(clazz: Class<T>): T? {
        val content = getCurrentContentFragment()
        // Succeeds only when the content is an instance of clazz, and otherwise returns null.
        return if (clazz.isInstance(content)) {
            content as T
        } else null
    }

    override fun onBackPressed() {
        backPressListener?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing "description" key both fail fast, before any view is
        // built.
        arguments?.let {
            if (it.containsKey("description")) {
                description = it.getParcelable("description")!!
            } else {
                throw IllegalStateException("description must be set as argument!")
            }
        } ?: throw IllegalStateException("arguments must not be null!")
    }

    override fun onInflateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        prepareLayoutForDescription(description, container)

        val singleContentDescription = description as? SingleContentFragmentDescription
        val clazz = singleContentDescription?.fragmentClass ?: TabbedContentFragment::class.java
        val tag = clazz.simpleName
        // Reuses a child already held under this tag, such as one restored by the fragment
        // manager, and only otherwise creates one through its no-argument constructor.
        val fragment: Fragment = childFragmentManager.findFragmentByTag(tag)
            ?: (clazz.newInstance() as BaseContentFragment).also {
                if (singleContentDescription != null) {
                    it.arguments = singleContentDescription.arguments
                } else {
                    it.arguments = Bundle().apply {
                        // Uses the same "description" key this fragment reads in onCreate.
                        putParcelable("description", description)
                    }
                }
            }

        (fragment as BaseContentFragment).mayCallOnResumeFragmentOnResumeOnce = true

        // The tag is what lets getCurrentContentFragment look this child up later.
        childFragmentManager.beginTransaction()
            .replace(R.id.card_content, fragment, tag)
            .commit()
    }

    override fun onSetHeaderText() {
        description.text?.let { setHeaderText(it) }
        // Runs after the text, so a nonzero resource id overrides plain text, and an id of 0
        // counts as no id.
        description.textId?.takeIf { it != 0 }?.let { setHeaderText(it) }
    }

    override fun registerBackPressListener(listener: BaseContentFragment) {
        // Keeps only the latest listener, and without one back presses are ignored.
        backPressListener = listener
    }
}
