@file:JvmName("LifecycleOwnerUtilsKt")

package com.telvinex.traviankingdoms.util.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the IO dispatcher within this owner's lifecycle scope.
 */
fun LifecycleOwner.doInIOContext(block: () -> Unit): Job = lifecycleScope.launch(Dispatchers.IO) {
    // Cancelled with the owner's lifecycle, but a started block runs to completion because it
    // cannot suspend.
    block()
}
