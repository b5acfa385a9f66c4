/*
 * Suspending callable that hands the new description text, unchanged, to editKingdomDescription on
 * the fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class EditDescriptionAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(description: String) {
        fragment.editKingdomDescription(description)
    }
}
