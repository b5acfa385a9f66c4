package com.telvinex.traviankingdoms.util.billing

/**
 * An [Exception] for billing errors, carrying a message.
 */
class BillingException(msg: String) : Exception(msg)
