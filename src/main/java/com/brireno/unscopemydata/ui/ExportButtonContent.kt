package com.brireno.unscopemydata.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The data->unscoped label, or a small spinner of the same size while a sync runs.
 */
internal fun ExportButtonContent(isSyncingState: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    if (isSyncingState.value) {
        // Fixed at 16dp with a thin stroke; the default spinner is larger and would grow the
        // button.
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Text("data->unscoped")
    }
}
