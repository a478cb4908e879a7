package com.brireno.unscopemydata.data

import java.io.File
import java.io.IOException

/**
 * The app's file service: Shizuku runs it as a user service with shell rights, and
 * ShizukuFileManager reaches it through IFileService.
 */
class FileService : IFileService.Stub() {
    /**
     * A missing path or a plain file gives null from list(), so it answers empty. Names come back
     * sorted.
     */
    override fun list(path: String): List<String> = File(path).list()?.sorted() ?: emptyList()

    override fun isDirectory(path: String) = File(path).isDirectory

    /**
     * Existing files at the target are overwritten. An IOException, such as a missing source
     * folder, gives false.
     */
    override fun copy(from: String, to: String) = try {
        File(from).copyRecursively(File(to), overwrite = true)
    } catch (e: IOException) {
        false
    }

    override fun delete(path: String) = File(path).deleteRecursively()
}
