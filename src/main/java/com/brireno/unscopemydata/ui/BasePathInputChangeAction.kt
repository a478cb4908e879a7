/*
 * Builds a callback that passes each already-filtered text value straight to writeBasePathInput
 * for basePathInput, with no further checks.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.runtime.MutableState

internal fun BasePathInputChangeAction(basePathInput: MutableState<String>): (String) -> Unit {
    fun BasePathInputChangeAction(filtered: String) {
        writeBasePathInput(basePathInput, filtered)
    }

    return { filtered ->
        BasePathInputChangeAction(filtered)
    }
}
