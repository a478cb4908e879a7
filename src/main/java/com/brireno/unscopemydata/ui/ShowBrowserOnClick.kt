/*
 * Sets showBrowserState true on click, ignoring clicks during a sync; it never sets it false.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal class ShowBrowserOnClick(
    private val isSyncingState: MutableState<Boolean>,
    private val showBrowserState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!isSyncingState.value) {
            showBrowserState.value = true
        }
    }
}
