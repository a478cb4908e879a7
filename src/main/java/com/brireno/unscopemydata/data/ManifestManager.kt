package com.brireno.unscopemydata.data

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the manifest as manifest.json in the unscoped folder, so it travels with the copies; a
 * missing or unreadable file loads as an empty manifest.
 */
object ManifestManager {
    /**
     * Resolved on every call, so a changed base path applies to the next load or save.
     */
    private fun file() = File(SettingsManager.unscopedDir(), "manifest.json")

    fun loadManifest(): Manifest = try {
        val folders = JSONObject(file().readText()).getJSONArray("folders")
        Manifest(MutableList(folders.length()) { i ->
            val folder = folders.getJSONObject(i)
            SyncFolder(
                dataFolderName = folder.getString("dataFolderName"),
                path = folder.getString("path"),
                deviceModel = folder.getString("deviceModel"),
                lastSync = folder.getString("lastSync"),
            )
        })
    } catch (e: Exception) {
        // Any error gives an empty manifest: a missing file, bad JSON or one entry lacking a key.
        Manifest()
    }

    fun saveManifest(manifest: Manifest) {
        val folders = JSONArray(manifest.folders.map {
            JSONObject().put("dataFolderName", it.dataFolderName).put("path", it.path)
                .put("deviceModel", it.deviceModel).put("lastSync", it.lastSync)
        })
        // Creates the unscoped folder if needed. The JSON is indented by two spaces.
        file().apply { parentFile?.mkdirs() }.writeText(JSONObject().put("folders", folders).toString(2))
    }
}
