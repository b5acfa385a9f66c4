package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

/**
 * The selected resource together with its total at the moment it was chosen.
 */
data class SelectedResourceAmount(val resource: SelectedResource, val total: Int)
