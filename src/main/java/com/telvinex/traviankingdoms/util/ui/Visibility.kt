/*
 * Source-only retention means the annotation is discarded at compile time.
 */
package com.telvinex.traviankingdoms.util.ui

@Retention(AnnotationRetention.SOURCE)
annotation class Visibility
