package com.telvinex.traviankingdoms.ui.adapter.base

import androidx.recyclerview.widget.DiffUtil

/**
 * Base diffcallback for diffing by payloads
 */
abstract class BaseDiffCallback<VM, P : BasePayload> : DiffUtil.ItemCallback<VM>()
