/*
 * Declares a single compile-time Int constant shared by hero code.
 */
package com.telvinex.traviankingdoms.model.extensions

const val HERO_ATTRIBUTES_MIN_LEVEL: Int = 10
