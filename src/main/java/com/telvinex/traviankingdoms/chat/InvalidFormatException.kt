package com.telvinex.traviankingdoms.chat

/**
 * Private to this file, so other files cannot throw or catch it by name.
 */
private class InvalidFormatException : Exception()
