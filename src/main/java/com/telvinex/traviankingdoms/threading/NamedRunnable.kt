/*
 * Runnable whose toString gives "name-Runnable" for logs, or the default text when the name is
 * empty.
 */
package com.telvinex.traviankingdoms.threading

abstract class NamedRunnable(private val name: String) : Runnable {
    override fun toString(): String {
        return if (name.isNotEmpty()) {
            "$name-Runnable"
        } else super.toString()
    }
}
