package com.brireno.unscopemydata.ui

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.ManifestManager
import com.brireno.unscopemydata.data.ShizukuFileManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The data->unscoped click, the mirror of unscoped->data: pushes every folder's data into its
 * unscoped copy and stamps the folders that were copied with this device and the time.
 */
internal class ExportOnClick(
    private val scope: CoroutineScope,
    private val isSyncingState: MutableState<Boolean>,
    private val dateFormat: SimpleDateFormat,
    private val manifestState: MutableState<Manifest>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Set before launching so the spinner shows at once; updateUiAfterSync clears it.
        isSyncingState.value = true
        scope.launch(Dispatchers.IO) {
            // One failed folder marks the whole push as failed, but the remaining folders are
            // still pushed.
            var filesSuccess = true
            // Keeps every folder in its order; only folders that were copied get the new device
            // and time.
            val updatedFolders = manifestState.value.folders.map { folder ->
                if (ShizukuFileManager.pushData(folder)) {
                    folder.copy(deviceModel = Build.MODEL, lastSync = dateFormat.format(Date()))
                } else {
                    filesSuccess = false
                    folder
                }
            }
            val updatedManifest = manifestState.value.copy(folders = updatedFolders.toMutableList())
            // Saved on the IO thread before the UI changes, so the file already matches what gets
            // shown.
            ManifestManager.saveManifest(updatedManifest)
            // State writes and the toast need the main thread.
            withContext(Dispatchers.Main) {
                updateUiAfterSync(updatedManifest, context, filesSuccess, manifestState, isSyncingState)
            }
        }
    }
}
