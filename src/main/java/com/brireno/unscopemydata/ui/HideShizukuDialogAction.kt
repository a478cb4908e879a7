/*
 * Builds a callback that sets showShizukuDialog to false via setShowShizukuDialog and touches no
 * other state.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun HideShizukuDialogAction(showShizukuDialog: MutableState<Boolean>): () -> Unit {
    fun HideShizukuDialogAction() {
        setShowShizukuDialog(showShizukuDialog, false)
    }

    return {
        HideShizukuDialogAction()
    }
}
