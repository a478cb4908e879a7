/*
 * Robolectric tests that drive MainActivity through its Compose UI and check real files under the
 * emulated external storage. Each test seeds folders under Android/data and a manifest, then
 * launches with or without ShizukuStandIn. It clicks by text or content description, then checks
 * the UI, the toasts, the copied files and the reloaded manifest. Pushes and pulls run on
 * Dispatchers.IO, so their outcome is awaited by polling for the toast.
 */
package com.brireno.unscopemydata

import android.os.Build
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brireno.unscopemydata.data.*
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rikka.shizuku.Shizuku
import stubs.ShizukuStandIn

@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val storage = Environment.getExternalStorageDirectory()
    private var scenario: ActivityScenario<MainActivity>? = null

    // The Shizuku library and ShizukuFileManager keep static state that outlives a test.
    @Before fun reset() {
        // A null binder keeps the library from reusing the binder installed by the previous test.
        Shizuku.onBinderReceived(null, "")
        // These library flags are cleared by reflection so each test starts unbound and without
        // permission.
        for (name in listOf("binderReady", "permissionGranted")) {
            Shizuku::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(null, false)
        }
        // service is internal so it can be cleared here. Otherwise isBound() could pass on a
        // previous test's binding.
        ShizukuFileManager.service.value = null
        // Tests call ManifestManager before start(), and that needs SettingsManager's preferences
        // to be ready.
        SettingsManager.init(ApplicationProvider.getApplicationContext())
    }

    @After fun close() {
        scenario?.close()
    }

    private fun start(shizuku: Boolean = true) {
        // This must come before launch, so pingBinder() is already true when showShizukuDialog is
        // initialized.
        if (shizuku) ShizukuStandIn.install("com.brireno.unscopemydata")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /**
     * Creates Android/data/<name> and writes each file with its own relative path as its content,
     * so a copy can be checked by reading it back. Each folder starts as device "Pixel", last sync
     * "Never".
     */
    private fun folder(name: String, vararg files: String) =
        SyncFolder(name, File(storage, "Android/data/$name").path, "Pixel", "Never").also { folder ->
            File(folder.path).mkdirs()
            for (file in files) File(folder.path, file).apply { parentFile!!.mkdirs() }.writeText(file)
        }

    private fun save(vararg folders: SyncFolder) = ManifestManager.saveManifest(Manifest(folders.toMutableList()))

    private fun unscoped(file: String) = File(SettingsManager.unscopedDir(), file)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Polls the main looper up to 200 times, 20 ms apart, for about 4 s. The toast is posted from
     * the sync's main-thread step, and a timeout returns null so the assertEquals fails.
     */
    private fun awaitToast(): String? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // waitForIdle lets Compose show the manifest written with the toast before the caller
            // checks the UI.
            ShadowToast.getTextOfLatestToast()?.let { compose.waitForIdle(); return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test fun startShowsTheStoredFoldersAndBindsTheFileService() {
        save(folder("Game"))
        start()
        compose.onNodeWithText("Game").assertExists()
        assertTrue(ShizukuFileManager.isBound())
    }

    @Test fun withoutShizukuTheDialogShowsAndNothingIsCopiedOrDeleted() {
        save(folder("Game"))
        start(shizuku = false)
        // Dismisses the no-Shizuku dialog so the controls behind it can be clicked.
        click("OK")
        compose.onNodeWithText("OK").assertDoesNotExist()
        compose.onNodeWithText("data->unscoped").assertIsNotEnabled()
        compose.onNodeWithText("unscoped->data").assertIsNotEnabled()
        // While unbound, deleteUnscopedData answers false, so the entry must stay.
        compose.onNodeWithContentDescription("Delete").performClick()
        assertEquals("Failed to delete Unscoped data. Config preserved.", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Game").assertExists()
    }

    @Test fun addFolderFiltersOpensAFolderAndStoresIt() {
        folder("com.game", "save.txt")
        folder("com.other")
        start()
        compose.onNodeWithContentDescription("Add Folder").performClick()
        // The upper-case query still matches com.game, which shows filtering ignores case.
        compose.onNodeWithText("Search").performTextInput("GAME")
        compose.onNodeWithText("com.other").assertDoesNotExist()
        click("com.game")
        compose.onNodeWithText("Folder name").performTextInput("Game")
        click("Add Folder")
        compose.onNodeWithText("Game").assertExists()
        // A new folder takes this device's model and "Never".
        val added = SyncFolder("Game", File(storage, "Android/data/com.game").path, Build.MODEL, "Never")
        assertEquals(listOf(added), ManifestManager.loadManifest().folders)
    }

    @Test fun browserIgnoresFilesStopsAtTheRootAndCancelCloses() {
        File(storage, "Android/data/readme.txt").apply { parentFile!!.mkdirs() }.writeText("x")
        start()
        compose.onNodeWithContentDescription("Add Folder").performClick()
        // A file is not a directory, so clicking it leaves the path at <storage>/Android/data.
        click("readme.txt")
        compose.onNodeWithText("$storage/Android/data").assertExists()
        // Two presses reach the root; the third checks that it stays there.
        repeat(3) { click("Up") }
        compose.onNodeWithText(storage.path).assertExists()
        click("Cancel")
        compose.onNodeWithText("Up").assertDoesNotExist()
        assertTrue(ManifestManager.loadManifest().folders.isEmpty())
    }

    @Test fun deleteRemovesTheUnscopedCopyThenTheEntry() {
        save(folder("Game"), folder("Other"))
        unscoped("Game/save.txt").apply { parentFile!!.mkdirs() }.writeText("x")
        start()
        // Cards follow manifest order, so index 0 is Game.
        compose.onAllNodesWithContentDescription("Delete")[0].performClick()
        assertEquals("Config and Unscoped data deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(unscoped("Game").exists())
        compose.onNodeWithText("Game").assertDoesNotExist()
        assertEquals(listOf("Other"), ManifestManager.loadManifest().folders.map { it.dataFolderName })
    }

    @Test fun dataToUnscopedCopiesEveryFolderAndStampsIt() {
        save(folder("A", "a.txt"), folder("B", "sub/b.txt"))
        start()
        click("data->unscoped")
        assertEquals("Sync completed", awaitToast())
        assertEquals("a.txt", unscoped("A/a.txt").readText())
        assertEquals("sub/b.txt", unscoped("B/sub/b.txt").readText())
        // Both cards must now show this device.
        compose.onAllNodesWithText("Device: ${Build.MODEL}", substring = true).assertCountEquals(2)
        assertTrue(ManifestManager.loadManifest().folders.all { it.deviceModel == Build.MODEL && it.lastSync != "Never" })
    }

    @Test fun unscopedToDataCopiesTheUnscopedFilesBack() {
        val game = folder("Game", "save.txt")
        save(game)
        unscoped("Game/save.txt").apply { parentFile!!.mkdirs() }.writeText("unscoped")
        start()
        click("unscoped->data")
        assertEquals("Sync completed", awaitToast())
        assertEquals("unscoped", File(game.path, "save.txt").readText())
    }

    @Test fun aMissingDataFolderFailsTheRunButTheOthersAreCopied() {
        // Gone's path is never created, so its copy throws, is caught and answers false, while A
        // still copies.
        save(SyncFolder("Gone", "$storage/Android/data/gone", "Pixel", "Never"), folder("A", "a.txt"))
        start()
        click("data->unscoped")
        assertEquals("Sync failed for some folders", awaitToast())
        assertTrue(unscoped("A/a.txt").exists())
        // Order is preserved: Gone keeps "Never" (true) and A is stamped (false).
        assertEquals(listOf(true, false), ManifestManager.loadManifest().folders.map { it.lastSync == "Never" })
    }

    @Test fun settingsCancelKeepsThePathAndSaveReloadsTheManifestFromTheNewOne() {
        save(folder("Game"))
        // unscoped("") is the UnscopedData folder itself. Renaming it moves the manifest to
        // <storage>/Other, so the app starts with no folders.
        unscoped("").renameTo(File(storage, "Other"))
        start()
        compose.onNodeWithText("Game").assertDoesNotExist()
        compose.onNodeWithContentDescription("Settings").performClick()
        // The field is found by its current text, the stored path.
        compose.onNodeWithText("UnscopedData").performTextReplacement("Other")
        click("Cancel")
        assertEquals("UnscopedData", SettingsManager.getBasePath())
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("UnscopedData").performTextReplacement("Other")
        click("Save")
        compose.onNodeWithText("Game").assertExists()
        scenario!!.close()
        // Restarting shows that Save persisted the path in preferences.
        start()
        compose.onNodeWithText("Game").assertExists()
    }

    @Test fun manifestLoadsBackAsSavedAndAMissingOrBrokenFileAsEmpty() {
        // With no file yet, loading answers an empty manifest.
        assertEquals(Manifest(), ManifestManager.loadManifest())
        // "{" fails to parse, the exception is caught and the manifest loads empty.
        unscoped("manifest.json").apply { parentFile!!.mkdirs() }.writeText("{")
        assertEquals(Manifest(), ManifestManager.loadManifest())
        val manifest = Manifest(mutableListOf(SyncFolder("A", "/a", "Pixel", "Never"), SyncFolder("B", "/b", "X", "2026")))
        ManifestManager.saveManifest(manifest)
        // Data class equality checks every field and the order of the folders.
        assertEquals(manifest, ManifestManager.loadManifest())
    }
}
