/*
 * Turns a per-item key function into an index lookup on items.
 */
package com.brireno.unscopemydata.ui

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<@JvmSuppressWildcards Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
