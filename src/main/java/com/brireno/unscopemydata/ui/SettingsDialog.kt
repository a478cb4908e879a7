/*
 * The text field edits a local draft, seeded from SettingsManager, so typing stores nothing. Save
 * passes the draft to SaveBasePathAction together with CloseSettingsAction as the step to run
 * after storing. The tests show this reloads the manifest from the new folder and closes the
 * dialog. Cancel and a tap outside both run only HideSettingsAction, so the draft is dropped.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.SettingsManager

/**
 * Edits the unscoped folder's base path; Save stores it and reloads the manifest from there.
 */
@Composable
internal fun SettingsDialog(manifestState: MutableState<Manifest>, showSettings: MutableState<Boolean>) {
    // The dialog leaves composition when hidden, so each opening starts again from the stored
    // path.
    val basePathInput = remember { mutableStateOf(SettingsManager.getBasePath()) }
    AlertDialog(
        onDismissRequest = HideSettingsAction(showSettings),
        title = { Text("Settings") },
        text = {
            OutlinedTextField(
                readBasePathInput(basePathInput),
                BasePathInputChangeAction(basePathInput),
                label = { Text("Base path (in external storage)") },
            )
        },
        confirmButton = {
            TextButton(onClick = SaveBasePathAction(basePathInput, CloseSettingsAction(manifestState, showSettings))) {
                Text("Save")
            }
        },
        dismissButton = { TextButton(onClick = HideSettingsAction(showSettings)) { Text("Cancel") } },
    )
}
