package com.brireno.unscopemydata.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest

/**
 * Shows the saved manifest, ends the sync and reports whether every folder was copied; runs on the
 * main thread.
 */
internal fun updateUiAfterSync(
    updatedManifest: Manifest,
    context: Context,
    filesSuccess: Boolean,
    manifestState: MutableState<Manifest>,
    isSyncingState: MutableState<Boolean>
) {
    // The manifest is written before the flag clears, so the new stamps are there when the spinner
    // goes.
    writeManifest(manifestState, updatedManifest)
    isSyncingState.value = false
    val message = if (filesSuccess) "Sync completed" else "Sync failed for some folders"
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
