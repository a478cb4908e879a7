package com.brireno.unscopemydata.ui

internal fun folderNameInputChange(
    setFolderNameInput: (String) -> Unit,
    it: String
) {
    // The text is passed on unchanged, with no trimming or validation here.
    setFolderNameInput(it)
}
