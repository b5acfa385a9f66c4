package com.telvinex.traviankingdoms.chat

/**
 * Thrown by the chat token parsers when a tag's content cannot be read.
 */
internal class InvalidFormatException : Exception()
