/*
 * Builds a callback that stores the current basePathInput value through
 * SettingsManager.setBasePath and only afterwards calls onSettingsSaved, so the listener runs
 * after the path is set.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.SettingsManager

internal fun SaveBasePathAction(
    basePathInput: MutableState<String>,
    onSettingsSaved: () -> Unit
): () -> Unit {
    fun SaveBasePathAction() {
        SettingsManager.setBasePath(readBasePathInput(basePathInput))
        onSettingsSaved()
    }

    return {
        SaveBasePathAction()
    }
}
