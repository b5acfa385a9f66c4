/*
 * Gets the content type for a grid index by passing items[index] to contentType. An index outside
 * items throws.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

class ContentTypeAt(
  private val contentType: (String) -> Any?,
  private val items: List<String>
) : (Int) -> Any? {

  fun contentTypeAt(index: Int): Any? = contentType(items[index])

  override fun invoke(index: Int): Any? = contentTypeAt(index)

}
