/*
 * Builds a handler that joins the item name onto the current path without doubling a trailing
 * slash. It enters that path and clears the search only when ShizukuFileManager reports a
 * directory.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.ShizukuFileManager

internal fun openFolder(item: String, currentPath: MutableState<String>, searchQuery: MutableState<String>): () -> Unit = {
    val newPath = if (currentPath.value.endsWith("/")) "${currentPath.value}$item" else "${currentPath.value}/$item"
    val isDir = ShizukuFileManager.isDirectory(newPath)
    if (isDir) {
        currentPath.value = newPath
        searchQuery.value = ""
    }
}
