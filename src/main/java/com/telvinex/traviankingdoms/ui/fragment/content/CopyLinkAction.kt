/*
 * Suspending callable that passes the given link string, unchanged, to copyToClipboard on the
 * fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class CopyLinkAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(link: String) {
        fragment.copyToClipboard(link)
    }
}
