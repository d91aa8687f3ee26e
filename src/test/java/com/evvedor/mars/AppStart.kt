package com.evvedor.mars

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host here, Robolectric: launches the manifest's launcher activity and
 * saves what it shows to target/screens/start.png. Run alone (see README); not part of the tests.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<android.app.Activity>(launcher).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/screens/start.png").apply { parentFile.mkdirs() }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Saved ${activity.javaClass.simpleName} to ${file.absolutePath}")
            }
        }
    }
}
