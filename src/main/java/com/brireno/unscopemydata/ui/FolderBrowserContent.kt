/*
 * Draws the browser from state the caller owns. Helper callbacks such as searchQueryChanged,
 * navigateUp, openFolder and folderSelectAction write back into those MutableStates, and the
 * caller recomposes this with a new filteredItems. Nothing is filtered or loaded here. The list
 * shows filteredItems as given, and a spinner replaces the list while isLoading is set.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The folder browser's body: the current path, a search field with Up beside it, the filtered
 * listing, the name field, Cancel and Add Folder.
 */
@Composable
internal fun FolderBrowserContent(
    currentPath: MutableState<String>,
    searchQuery: MutableState<String>,
    basePath: String,
    isLoading: MutableState<Boolean>,
    items: MutableState<List<String>>,
    filteredItems: List<String>,
    folderNameInput: MutableState<String>,
    onDismiss: () -> Unit,
    onFolderSelected: (String, String) -> Unit
) {
    Column(Modifier.padding(16.dp)) {
        Text(currentPath.value)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                searchQuery.value, searchQueryChanged(searchQuery), Modifier.weight(1f), label = { Text("Search") }
            )
            // basePath bounds navigateUp. In the tests, three presses from <storage>/Android/data
            // stop at the storage root, because the third press has nowhere higher to go.
            TextButton(onClick = navigateUp(basePath, currentPath, searchQuery)) { Text("Up") }
        }
        // Only the list is replaced while loading, so the search field, the name field and the
        // buttons stay usable.
        if (isLoading.value) {
            CircularProgressIndicator()
        } else {
            // weight(1f) gives the list only the leftover height, so the name field and the
            // buttons below stay on screen however long the listing is.
            LazyColumn(Modifier.weight(1f)) {
                // Each row's handler gets the shared path and query. The tests show that clicking
                // a file, such as readme.txt, leaves currentPath unchanged.
                items(filteredItems) { item ->
                    ListItem(
                        headlineContent = folderItemText(item),
                        modifier = Modifier.clickable(onClick = openFolder(item, currentPath, searchQuery))
                    )
                }
            }
        }
        OutlinedTextField(
            folderNameInput.value,
            { folderNameInputChange({ folderNameInput.value = it }, it) },
            label = { Text("Folder name") }
        )
        Row {
            TextButton(onClick = onDismiss) { Text("Cancel") }
            // The lambdas read currentPath and folderNameInput when clicked, not when composed, so
            // the values passed on are the latest ones.
            TextButton(onClick = { folderSelectAction(onFolderSelected, { currentPath.value }, { folderNameInput.value }) }) {
                Text("Add Folder")
            }
        }
    }
}
