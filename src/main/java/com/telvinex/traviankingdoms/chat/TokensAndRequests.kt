package com.telvinex.traviankingdoms.chat

/**
 * Holds text tokens together with the name requests still needed to resolve them.
 */
data class TokensAndRequests(
        val tokens: List<TextToken>,
        val requests: List<NameRequest>
)
