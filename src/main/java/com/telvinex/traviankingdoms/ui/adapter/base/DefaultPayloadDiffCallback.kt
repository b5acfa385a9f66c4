/*
 * Fixes BaseDiffCallback's payload type to DefaultPayload; subclasses still implement DiffUtil's
 * item comparisons.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

abstract class DefaultPayloadDiffCallback<VM> : BaseDiffCallback<VM, DefaultPayload>()
