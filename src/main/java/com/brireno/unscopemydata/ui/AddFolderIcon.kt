/*
 * Draws a plus icon dimmed to 0.38 alpha while isSyncingState is true and fully opaque otherwise.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

internal class AddFolderIcon(
    private val isSyncingState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add Folder",
            modifier = Modifier.alpha(if (isSyncingState.value) 0.38f else 1f),
        )
    }
}
