/*
 * Adds one lazy row per filtered folder name to the given LazyListScope, each drawn by
 * folderItemContent with shared callbacks.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.foundation.lazy.LazyListScope

private fun folderListContent(
    filteredItems: List<String>,
    currentPath: () -> String,
    setCurrentPath: (String) -> Unit,
    setFolderSearchQuery: (String) -> Unit,
    lazyColumn: LazyListScope
) {
    // Indices run from zero below size, so an empty list adds no rows.
    lazyColumn.items(filteredItems.size) { index ->
        folderItemContent(filteredItems, currentPath, setCurrentPath, setFolderSearchQuery, index)
    }
}
