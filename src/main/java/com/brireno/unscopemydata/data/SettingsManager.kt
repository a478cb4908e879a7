/*
 * Keeps the base path in the private "settings" preferences. init must run before any getter,
 * because preferences is lateinit.
 */
package com.brireno.unscopemydata.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import java.io.File

/**
 * Holds the base path of the unscoped folder, relative to external storage.
 */
object SettingsManager {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    }

    /**
     * When the key is unset, the path is "UnscopedData", giving <external storage>/UnscopedData.
     */
    fun getBasePath(): String = preferences.getString("basePath", null) ?: "UnscopedData"

    fun setBasePath(basePath: String) = preferences.edit().putString("basePath", basePath).apply()

    fun unscopedDir() = File(Environment.getExternalStorageDirectory(), getBasePath())
}
