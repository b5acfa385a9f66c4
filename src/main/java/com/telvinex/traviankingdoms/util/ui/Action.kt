/*
 * Functional interface with one no-argument method, so lambdas can implement it.
 */
package com.telvinex.traviankingdoms.util.ui

fun interface Action {
    fun doAction()
}
