/*
 * Builds a composable lambda that renders one entry's name as text.
 */
package com.brireno.unscopemydata.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun folderItemText(item: String): @Composable () -> Unit = {
    Text(text = item)
}
