/*
 * Declares file-private constants: a type string and an entry lifetime.
 */
@file:JvmName("NameServiceKt")

package com.telvinex.traviankingdoms.util.services

private const val ASK_FOR_NAME_TYPE = "askForName"
/**
 * Evaluates to 3,600,000, which fits in an Int.
 */
private const val ENTRY_LIFETIME = 1000 * 60 * 60
