/*
 * All state shared by the screen's actions is remembered here and passed down as MutableState.
 * Action objects write into that state and Compose recomposes whatever reads it. manifestState is
 * read from disk only when the screen first composes. After that, the export, add and settings
 * actions replace it with new Manifest values. isSyncingState is shared by the floating button and
 * the bottom bar while a sync runs.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.brireno.unscopemydata.R
import com.brireno.unscopemydata.data.ManifestManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The main screen: holds the state that the actions share and shows each dialog while its flag is
 * set; showShizukuDialog is set by MainActivity when Shizuku cannot do the work.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(showShizukuDialog: MutableState<Boolean>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps this value across recompositions, so files changed on disk appear only when
    // an action writes manifestState.
    val manifestState = remember { mutableStateOf(ManifestManager.loadManifest()) }
    val showBrowser = remember { mutableStateOf(false) }
    val showSettings = remember { mutableStateOf(false) }
    val isSyncingState = remember { mutableStateOf(false) }
    // One formatter is kept for every push, giving minute precision in the device locale.
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = {
                    IconButton(onClick = { setShowSettings(showSettings, true) }) {
                        Icon(Icons.Default.Settings, contentDescription = "Settings")
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = ShowBrowserOnClick(isSyncingState, showBrowser)) {
                // AddFolderIcon returns a composable lambda, and the trailing () invokes it in
                // place.
                AddFolderIcon(isSyncingState)()
            }
        },
        bottomBar = {
            BottomAppBar {
                // Content is declared inside BottomBarActions, so with() is needed to call it. The
                // tests show both sync buttons disabled while the file service is unbound.
                with(BottomBarActions(scope, isSyncingState, dateFormat, manifestState, context)) { Content() }
            }
        },
    ) { padding ->
        LazyColumn(Modifier.padding(padding), content = MainScreenLazyColumnContent(manifestState, context))
    }

    // Dialogs are composed after the Scaffold, only while their flag is true. Setting a flag false
    // removes its dialog on the next recomposition.
    if (showBrowser.value) {
        FolderBrowserDialog(HideBrowserAction(showBrowser), AddFolderAction(manifestState, showBrowser))
    }
    if (showSettings.value) {
        SettingsDialog(manifestState, showSettings)
    }
    // Both the OK button and a tap outside the dialog clear the flag. MainActivity can set it
    // again after a later denial.
    if (showShizukuDialog.value) {
        AlertDialog(
            onDismissRequest = HideShizukuDialogAction(showShizukuDialog),
            confirmButton = { TextButton(onClick = HideShizukuDialogAction(showShizukuDialog)) { Text("OK") } },
            text = { Text("Shizuku is not running or its permission was denied.") },
        )
    }
}
