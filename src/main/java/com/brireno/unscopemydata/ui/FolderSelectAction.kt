/*
 * Passes the current path and folder-name input, both read at call time, to onFolderSelected.
 */
package com.brireno.unscopemydata.ui

internal fun folderSelectAction(
    onFolderSelected: (String, String) -> Unit,
    currentPath: () -> String,
    folderNameInput: () -> String
) {
    onFolderSelected(currentPath(), folderNameInput())
}
