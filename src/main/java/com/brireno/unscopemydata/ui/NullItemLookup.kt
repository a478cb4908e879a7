/*
 * Returns null for any item, serving as a no-op key or type lookup.
 */
package com.brireno.unscopemydata.ui

internal object NullItemLookup : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
