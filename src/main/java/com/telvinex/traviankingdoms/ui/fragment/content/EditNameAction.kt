/*
 * Passes the new kingdom name unchanged to the fragment's editKingdomName and suspends until that
 * call returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class EditNameAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(name: String) {
        fragment.editKingdomName(name)
    }
}
