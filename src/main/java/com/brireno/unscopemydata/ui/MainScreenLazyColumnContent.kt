/*
 * Builds the LazyColumn content lambda, which emits one FolderCard per folder in the current
 * manifest. Each card is paired with a delete action built for that folder, the context and
 * manifestState.
 */
package com.brireno.unscopemydata.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.brireno.unscopemydata.data.Manifest

internal fun MainScreenLazyColumnContent(
    manifestState: MutableState<Manifest>,
    context: Context
): (LazyListScope) -> Unit {
    fun LazyListScope.MainScreenLazyColumnItems() {
        items(readManifest(manifestState).folders) { folder ->
            FolderCard(folder, DeleteUnscopedDataAction(folder, context, manifestState))
        }
    }

    return {
        it.MainScreenLazyColumnItems()
    }
}
