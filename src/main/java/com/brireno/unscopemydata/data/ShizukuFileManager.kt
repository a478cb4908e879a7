package com.brireno.unscopemydata.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import androidx.compose.runtime.mutableStateOf
import java.io.File
import rikka.shizuku.Shizuku

/**
 * Runs every file operation in FileService through Shizuku; while it is not bound each answers
 * false or an empty list. A folder's unscoped copy is <unscoped folder>/<dataFolderName>.
 */
object ShizukuFileManager {
    // Compose state, so that screens reading isBound() follow the binding.
    internal val service = mutableStateOf<IFileService?>(null)

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A null binder leaves the service unset, since asInterface gives null for it.
            service.value = IFileService.Stub.asInterface(binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service.value = null
        }
    }

    /**
     * The service runs in its own process named with "files". Shizuku keeps a running service of
     * the same version, so a changed FileService needs a new version number.
     */
    fun bind(packageName: String) = Shizuku.bindUserService(
        Shizuku.UserServiceArgs(ComponentName(packageName, FileService::class.java.name))
            .processNameSuffix("files").version(1),
        connection,
    )

    fun isBound() = service.value != null

    fun listFoldersAndFiles(path: String): List<String> = call(emptyList()) { it.list(path) }

    fun isDirectory(path: String) = call(false) { it.isDirectory(path) }

    /**
     * Push copies data into the unscoped copy; pull does the reverse. Both overwrite files at the
     * target.
     */
    fun pushData(folder: SyncFolder) = call(false) { it.copy(folder.path, unscopedPath(folder)) }

    fun pullData(folder: SyncFolder) = call(false) { it.copy(unscopedPath(folder), folder.path) }

    fun deleteUnscopedData(folder: SyncFolder) = call(false) { it.delete(unscopedPath(folder)) }

    private fun unscopedPath(folder: SyncFolder) = File(SettingsManager.unscopedDir(), folder.dataFolderName).path

    /**
     * Answers the unbound value when no service is bound, and on a RemoteException such as a dead
     * service process.
     */
    private fun <T> call(unbound: T, work: (IFileService) -> T): T = try {
        service.value?.let(work) ?: unbound
    } catch (e: RemoteException) {
        unbound
    }
}
