package com.brireno.unscopemydata.data

/**
 * One tracked folder: its data path, the name of its unscoped copy, and where and when it was last
 * copied out.
 */
data class SyncFolder(
    val dataFolderName: String,
    val path: String,
    val deviceModel: String,
    val lastSync: String,
)
