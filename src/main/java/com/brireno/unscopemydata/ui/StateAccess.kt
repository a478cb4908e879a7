/*
 * One-line readers and writers over Compose MutableState. Each write triggers recomposition of the
 * readers, and none of them checks its input.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest

internal fun readManifest(manifestState: MutableState<Manifest>) = manifestState.value

/**
 * Replaces the whole Manifest. Changing folders inside the current value would not notify Compose.
 */
internal fun writeManifest(manifestState: MutableState<Manifest>, manifest: Manifest) {
    manifestState.value = manifest
}

internal fun setShowBrowser(showBrowser: MutableState<Boolean>, show: Boolean) {
    showBrowser.value = show
}

internal fun setShowSettings(showSettings: MutableState<Boolean>, show: Boolean) {
    showSettings.value = show
}

internal fun setShowShizukuDialog(showShizukuDialog: MutableState<Boolean>, show: Boolean) {
    showShizukuDialog.value = show
}

internal fun readBasePathInput(basePathInput: MutableState<String>) = basePathInput.value

internal fun writeBasePathInput(basePathInput: MutableState<String>, text: String) {
    basePathInput.value = text
}
