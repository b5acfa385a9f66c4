/*
 * Billing exception whose constructors build its message from order, user and game-world
 * identifiers.
 */
package com.telvinex.traviankingdoms.util.billing

class InAppBillingException : Exception {

    /**
     * Keeps the original failure as the cause; the message carries only the identifiers.
     */
    constructor(orderId: String, userId: String, gameWorldUrl: String, cause: Throwable) : super(
        "orderId: $orderId, userId: $userId, game world: $gameWorldUrl",
        cause,
    )

    constructor(message: String, orderId: String, userId: String, gameWorldUrl: String) : super(
        "orderId: $orderId, userId: $userId, game world: $gameWorldUrl, message: $message",
    )

    /**
     * Leaves user and game world out of the message.
     */
    constructor(message: String, orderId: String) : super(
        "orderId: $orderId, message: $message",
    )
}
