/*
 * Holds a village id with its name; as a plain class, instances compare by identity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

class CheckTarget(
    val villageId: Int,
    val villageName: String
)
