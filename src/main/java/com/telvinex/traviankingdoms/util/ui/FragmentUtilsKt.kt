@file:JvmName("FragmentUtilsKt")

/*
 * Fragment extensions for reading the device's Android ID and for pulling required, typed values
 * out of the fragment's arguments bundle. Each argument reader works in the same order: fetch the
 * value by key, throw ClassCastException if a non-null value has the wrong type, then throw
 * IllegalStateException if the value is null or the key is absent.
 */
package com.telvinex.traviankingdoms.util.ui

import android.annotation.SuppressLint
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

val Fragment.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycleScope

@SuppressLint("HardwareIds")
fun Fragment.getAndroidId(): String? {
    // Needs the fragment attached to an activity, since requireActivity throws otherwise.
    return Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
}

inline fun <reified T : Any> Fragment.requireArgument(key: String): T {
    val arg = requireArguments().get(key)

    // A null value passes this check because the test is against the nullable type, so a missing
    // key falls through to the IllegalStateException below.
    if (arg !is T?) {
        throw ClassCastException("Argument with key $key is not of type ${T::class.simpleName}")
    }

    return arg ?: throw IllegalStateException("$key must be given as argument!")
}

fun Fragment.requireLongArgument(key: String): Long {
    val arg = requireArguments().get(key)

    if (arg !is Long?) {
        throw ClassCastException("Argument with key $key is not of type ${Long::class.simpleName}")
    }

    return (arg as? Number)?.toLong() ?: throw IllegalStateException("$key must be given as argument!")
}

fun Fragment.requireStringArgument(key: String): String {
    val arg = requireArguments().get(key)

    if (arg !is String?) {
        throw ClassCastException("Argument with key $key is not of type ${String::class.simpleName}")
    }

    return arg ?: throw IllegalStateException("$key must be given as argument!")
}
