/*
 * Builds a callback that only sets showSettings to false; unlike CloseSettingsAction, the manifest
 * is not reloaded.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun HideSettingsAction(showSettings: MutableState<Boolean>): () -> Unit {
    fun HideSettingsAction() {
        setShowSettings(showSettings, false)
    }

    return {
        HideSettingsAction()
    }
}
