/*
 * Builds a text-change handler that stores each new query in searchQuery.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun searchQueryChanged(searchQuery: MutableState<String>): (String) -> Unit = {
    searchQuery.value = it
}
