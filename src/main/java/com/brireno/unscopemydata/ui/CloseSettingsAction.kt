/*
 * Builds a callback for closing settings: it replaces manifestState with what
 * ManifestManager.loadManifest returns, so in-memory manifest changes not yet saved are
 * overwritten, then hides settings.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest
import com.brireno.unscopemydata.data.ManifestManager

internal fun CloseSettingsAction(
    manifestState: MutableState<Manifest>,
    showSettings: MutableState<Boolean>
): () -> Unit {
    fun CloseSettingsAction() {
        // Reload the manifest from storage before closing the dialog
        writeManifest(manifestState, ManifestManager.loadManifest())
        setShowSettings(showSettings, false)
    }

    return {
        CloseSettingsAction()
    }
}
