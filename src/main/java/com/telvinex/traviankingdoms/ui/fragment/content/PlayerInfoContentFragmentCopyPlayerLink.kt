/*
 * Passes the name unchanged to copyToClipboard; it needs no coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

fun PlayerInfoContentFragment.copyPlayerLinkFromName(name: String) {
    copyToClipboard(name)
}
