/*
 * Builds a handler that moves to the parent path and clears the search, ignoring any parent
 * shorter than basePath.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun navigateUp(basePath: String, currentPath: MutableState<String>, searchQuery: MutableState<String>): () -> Unit = {
    val parent = currentPath.value.substringBeforeLast("/")
    if (parent.length >= basePath.length) {
        currentPath.value = parent
        searchQuery.value = ""
    }
}
