/*
 * Maps a grid index to a content type by applying contentType to the item of items at that index.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

class OptionContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : ((Int) -> Any?) {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    fun contentTypeAt(index: Int): Any? = contentType(items[index])

    override fun invoke(index: Int): Any? = contentTypeAt(index)
}
