/*
 * Extension checks on a session's type and its sitter rights bitmask.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Session

/**
 * Dual and non-sitter sessions pass; for permission type 3, a sitter needs bit value 8 set in
 * rights.
 */
fun Session.hasSitterPermission(permission: SitterPermission): Boolean = when {
    isDual() -> true
    !isSitter() -> true
    else -> (rights and (1 shl permission.type)) == (1 shl permission.type)
}

fun Session.isDual(): Boolean = type == Session.SessionType.DUAL

fun Session.isSitter(): Boolean = type == Session.SessionType.SITTER
