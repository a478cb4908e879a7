/*
 * Adapts an item-based contentType function to an index; the index must be within items.
 */
package com.brireno.unscopemydata.ui

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<@JvmSuppressWildcards Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
