/*
 * Launches MainActivity with ShizukuStandIn under native graphics, copies the window into a bitmap
 * with PixelCopy, and writes it as target/screen.png, printing where it went.
 */
package com.brireno.unscopemydata

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ShizukuStandIn

/** The README's start: MainActivity with the Shizuku stand-in, saved as a PNG screenshot. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        ShizukuStandIn.install("com.brireno.unscopemydata")
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // The empty callback ignores the result, and the idle that follows runs posted work
            // before the bitmap is compressed.
            PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
            shadowOf(Looper.getMainLooper()).idle()
            // The path is relative to the test's working directory.
            val file = File("target/screen.png").absoluteFile
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }
}
