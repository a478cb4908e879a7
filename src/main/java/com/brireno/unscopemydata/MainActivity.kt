/*
 * Connects to Shizuku when its binder arrives. If permission is already granted, it binds the file
 * service at once. Otherwise it requests permission and binds only when the result grants it.
 * showShizukuDialog is shared with MainScreen and is set here when there is no binder at
 * construction or when permission is denied.
 */
package com.brireno.unscopemydata

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import com.brireno.unscopemydata.data.SettingsManager
import com.brireno.unscopemydata.data.ShizukuFileManager
import com.brireno.unscopemydata.ui.MainScreen
import rikka.shizuku.Shizuku

/**
 * Starts the app: settings, the Shizuku connection (binder, permission, then the file service)
 * and the main screen.
 */
class MainActivity : ComponentActivity() {
    /**
     * Evaluated once, when the activity is constructed. A binder that arrives later does not clear
     * this flag; only MainScreen's dismiss actions do.
     */
    private val showShizukuDialog = mutableStateOf(!Shizuku.pingBinder())

    private val binderReceived = Shizuku.OnBinderReceivedListener {
        if (Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
            ShizukuFileManager.bind(packageName)
        } else {
            // The request code is 0, and the result listener ignores it.
            Shizuku.requestPermission(0)
        }
    }

    private val permissionResult = Shizuku.OnRequestPermissionResultListener { _, grantResult ->
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            ShizukuFileManager.bind(packageName)
        } else {
            showShizukuDialog.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, because MainScreen loads the manifest through
        // SettingsManager's lateinit preferences.
        SettingsManager.init(this)
        // Added before the sticky binder listener, which may request permission the moment it is
        // registered.
        Shizuku.addRequestPermissionResultListener(permissionResult)
        // Sticky: if a binder is already present, the listener runs right away, as well as on
        // later arrivals.
        Shizuku.addBinderReceivedListenerSticky(binderReceived)
        setContent { MaterialTheme { MainScreen(showShizukuDialog) } }
    }

    override fun onDestroy() {
        // Both listeners capture this activity, so they are removed before it dies.
        Shizuku.removeBinderReceivedListener(binderReceived)
        Shizuku.removeRequestPermissionResultListener(permissionResult)
        super.onDestroy()
    }
}
