/*
 * Builds a callback that sets showBrowser to false through setShowBrowser, changing nothing else.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun HideBrowserAction(showBrowser: MutableState<Boolean>): () -> Unit {
    fun HideBrowserAction() {
        setShowBrowser(showBrowser, false)
    }

    return {
        HideBrowserAction()
    }
}
