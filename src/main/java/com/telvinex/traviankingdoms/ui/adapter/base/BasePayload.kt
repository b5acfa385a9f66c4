package com.telvinex.traviankingdoms.ui.adapter.base

/**
 * Base class for payloads
 */
abstract class BasePayload
