/*
 * Passes edited folder-name text unchanged to the supplied setter.
 */
package com.brireno.unscopemydata.ui

internal fun folderNameInputChange(
    setFolderNameInput: (String) -> Unit,
    text: String
) {
    setFolderNameInput(text)
}
