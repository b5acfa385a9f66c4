/*
 * A function object that ignores its argument and always returns null.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

object NullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
