package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

/**
 * The resource chosen in the trade route form: None, or one of the four resources.
 */
sealed interface SelectedResource {
    object None : SelectedResource

    sealed interface Resource : SelectedResource {
        object Wood : Resource
        object Clay : Resource
        object Iron : Resource
        object Crop : Resource
    }
}
