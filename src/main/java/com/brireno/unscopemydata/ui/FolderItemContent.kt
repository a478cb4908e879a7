/*
 * Renders one folder row as a single-line, ellipsized label with a folder glyph, and on tap builds
 * the child path from the current path and passes it to the caller's setters.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun folderItemContent(
    filteredItems: List<String>,
    currentPath: () -> String,
    setCurrentPath: (String) -> Unit,
    setFolderSearchQuery: (String) -> Unit,
    index: Int
) {
    // index must lie within filteredItems, or this lookup throws.
    val item = filteredItems[index]
    // Opening a folder descends into it and clears the search filter.
    val onClick = remember<() -> Unit>(item) {
        {
            // currentPath() is called at click time, so the row joins onto the path as it is when
            // tapped, not when composed.
            val normalizedPath = normalizeRelativePath(currentPath(), allowEmpty = true)
            // A blank base gives the bare name: base "" with item "Docs" yields "Docs", while base
            // "a/b" yields "a/b/Docs".
            val nextPath = if (normalizedPath.isBlank()) item else "$normalizedPath/$item"
            setCurrentPath(nextPath)
            setFolderSearchQuery("")
        }
    }

    ListItem(
        headlineContent = {
            Text(
                buildAnnotatedString {
                    append("📁 ")
                    append(item)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
