/*
 * Lays out two bottom-bar buttons, both disabled while a sync runs or while
 * ShizukuFileManager.isBound() is false. The first takes its click handler and content from
 * ExportOnClick and ExportButtonContent. The second pulls each manifest folder back, saves the
 * manifest and passes the result to updateUiAfterSync. Both buttons read the same isSyncingState,
 * so setting it true on click disables them both.
 */
package com.brireno.unscopemydata.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.ManifestManager
import com.brireno.unscopemydata.data.ShizukuFileManager
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BottomBarActions(
    private val scope: CoroutineScope,
    private val isSyncingState: MutableState<Boolean>,
    private val dateFormat: SimpleDateFormat,
    private val manifestState: MutableState<Manifest>,
    private val context: Context,
) {
    @Composable
    fun RowScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            Button(
                onClick = ExportOnClick(scope, isSyncingState, dateFormat, manifestState, context),
                enabled = !isSyncingState.value && ShizukuFileManager.isBound(),
                content = ExportButtonContent(isSyncingState),
            )
            Button(
                onClick = {
                    isSyncingState.value = true
                    // Pull every folder's unscoped data back, then persist the manifest and report on the main thread.
                    scope.launch(Dispatchers.IO) {
                        // Starts true and becomes false when any folder's pull fails. The map
                        // still visits every folder, so with one failure out of three folders the
                        // other two are still attempted and the overall result is failure.
                        var filesSuccess = true
                        val updatedFolders = manifestState.value.folders.map { folder ->
                            val isPulled = ShizukuFileManager.pullData(folder)
                            if (!isPulled) filesSuccess = false
                            folder
                        }
                        // The copy keeps every other manifest field and replaces folders with a
                        // mutable list built from the mapped folders.
                        val updatedManifest = manifestState.value.copy(folders = updatedFolders.toMutableList())
                        ManifestManager.saveManifest(updatedManifest)
                        // State updates and user feedback switch to the main dispatcher only after
                        // the save call returns.
                        withContext(Dispatchers.Main) {
                            updateUiAfterSync(updatedManifest, context, filesSuccess, manifestState, isSyncingState)
                        }
                    }
                },
                enabled = !isSyncingState.value && ShizukuFileManager.isBound(),
                content = {
                    if (isSyncingState.value) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text("unscoped->data")
                    }
                },
            )
        }
    }
}
