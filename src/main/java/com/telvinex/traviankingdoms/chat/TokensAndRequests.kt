package com.telvinex.traviankingdoms.chat

import com.telvinex.traviankingdoms.connection.request.BaseRequest

/**
 * Holds text tokens together with BaseRequest instances of any result type.
 */
data class TokensAndRequests(
        val tokens: List<TextToken>,
        val requests: List<BaseRequest<*>>
)
