/*
 * Deletes a folder's unscoped data. Only if that succeeds does it drop the folder's manifest
 * entries, save the manifest, publish it to manifestState and show a toast. On failure, the
 * manifest is left unchanged.
 */
package com.brireno.unscopemydata.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.ManifestManager
import com.brireno.unscopemydata.data.ShizukuFileManager
import com.brireno.unscopemydata.data.SyncFolder

internal class DeleteUnscopedDataAction(
    private val folder: SyncFolder,
    private val context: Context,
    private val manifestState: MutableState<Manifest>,
) : () -> Unit {
    override fun invoke() {
        // The call returns a Boolean synchronously, so this blocks the invoking thread until the
        // delete finishes.
        val unscopedDeleted = ShizukuFileManager.deleteUnscopedData(folder)
        if (unscopedDeleted) {
            val currentManifest = manifestState.value
            // Entries are matched by dataFolderName, so every entry with the same name is removed,
            // not just this instance.
            val updatedFolders = currentManifest.folders.filter { it.dataFolderName != folder.dataFolderName }
            val manifest = currentManifest.copy(folders = updatedFolders.toMutableList())
            // The manifest is saved before the state is replaced, so the UI shows the new list
            // only after the save call returns.
            ManifestManager.saveManifest(manifest)
            manifestState.value = manifest
            Toast.makeText(context, "Config and Unscoped data deleted", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                context,
                "Failed to delete Unscoped data. Config preserved.",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
