/*
 * Shows a dialog for browsing storage, starting at Android/data under the external storage root.
 * Entries come from ShizukuFileManager, and a search query filters them. The path, query, listing
 * and loading flag are held here as state and passed with both callbacks to FolderBrowserContent.
 * The listing reloads whenever the path or the binding state changes.
 */
package com.brireno.unscopemydata.ui

import android.os.Environment
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import com.brireno.unscopemydata.data.ShizukuFileManager

@Composable
fun FolderBrowserDialog(
    onDismiss: () -> Unit,
    onFolderSelected: (String, String) -> Unit
) {
    val basePath = Environment.getExternalStorageDirectory().absolutePath
    val currentPath = remember { mutableStateOf("$basePath/Android/data") }
    val folderNameInput = remember { mutableStateOf("") }
    val searchQuery = remember { mutableStateOf("") }

    val items = remember { mutableStateOf(listOf<String>()) }
    val isLoading = remember { mutableStateOf(true) }

    // The filtered list is recomputed only when the listing or the query changes. A blank query
    // returns the full list; otherwise it does a case-insensitive substring match, so "ABC" keeps
    // "xabcy".
    val filteredItems = remember(items.value, searchQuery.value) {
        if (searchQuery.value.isBlank()) items.value
        else items.value.filter { it.contains(searchQuery.value, ignoreCase = true) }
    }

    // Keying on the binding state reloads the listing once Shizuku gets bound
    val isBound = ShizukuFileManager.isBound()

    LaunchedEffect(currentPath.value, isBound) {
        // If Shizuku is not bound, nothing is loaded, so items stay empty and isLoading stays true
        // until binding triggers this effect again.
        if (ShizukuFileManager.isBound()) {
            isLoading.value = true
            items.value = ShizukuFileManager.listFoldersAndFiles(currentPath.value)
            isLoading.value = false
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .fillMaxHeight(0.9f)
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium
        ) {
            FolderBrowserContent(
                currentPath, searchQuery, basePath, isLoading, items, filteredItems, folderNameInput,
                onDismiss, onFolderSelected
            )
        }
    }
}
