/*
 * Builds a callback that appends a new SyncFolder to the current manifest, with the device model
 * and a lastSync of "Never". It saves the result through ManifestManager, writes it into
 * manifestState and then sets showBrowser to false.
 */
package com.brireno.unscopemydata.ui

import android.os.Build
import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.ManifestManager
import com.brireno.unscopemydata.data.SyncFolder

internal fun AddFolderAction(
    manifestState: MutableState<Manifest>,
    showBrowser: MutableState<Boolean>
): (String, String) -> Unit {
    fun AddFolderAction(path: String, name: String) {
        val newFolder = SyncFolder(
            dataFolderName = name,
            path = path,
            deviceModel = Build.MODEL,
            lastSync = "Never"
        )
        // No check for an existing path is made, so adding the same path twice gives two entries.
        val newFolders = readManifest(manifestState).folders + newFolder
        val newManifest = readManifest(manifestState).copy(
            folders = newFolders.toMutableList()
        )
        ManifestManager.saveManifest(newManifest)
        writeManifest(manifestState, newManifest)
        setShowBrowser(showBrowser, false)
    }

    return { path, name ->
        AddFolderAction(path, name)
    }
}
