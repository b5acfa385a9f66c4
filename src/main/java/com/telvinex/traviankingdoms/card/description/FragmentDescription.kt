/*
 * Common contract for card and tab descriptions: parcelable, with an optional placeholder
 * skeleton.
 */
package com.telvinex.traviankingdoms.card.description

import android.os.Parcelable

interface FragmentDescription : Parcelable {

    val skeleton: Skeleton?
}
