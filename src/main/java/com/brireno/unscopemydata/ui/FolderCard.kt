/*
 * Shows one tracked folder as a card: its name as the headline, then its path, device and last
 * sync on three lines. The trash button only calls onDelete; the caller decides what deleting
 * means and reports it.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brireno.unscopemydata.data.SyncFolder

@Composable
internal fun FolderCard(folder: SyncFolder, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        ListItem(
            headlineContent = { Text(folder.dataFolderName) },
            supportingContent = {
                Text("${folder.path}\nDevice: ${folder.deviceModel}\nLast sync: ${folder.lastSync}")
            },
            trailingContent = {
                IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete") }
            },
        )
    }
}
