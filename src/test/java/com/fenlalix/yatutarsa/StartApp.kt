/*
 * Launches MainActivity under Robolectric on a 411 by 891 dp screen with native graphics, lets it
 * settle, prints the texts and icon descriptions of its semantics tree, and saves a PNG screenshot
 * of the window.
 */
package com.fenlalix.yatutarsa

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: `mvn -q -Pstart test` launches MainActivity under Robolectric, lets it settle, prints
 * the texts on screen and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule val composeRule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        composeRule.waitForIdle()
        // Moves the test clock one second ahead so that work scheduled shortly after launch has
        // run before the screen is read.
        composeRule.mainClock.advanceTimeBy(1000)
        println("=== ${composeRule.activity.javaClass.simpleName} on screen ===")
        fun walk(node: SemanticsNode, depth: Int) {
            node.config.getOrNull(SemanticsProperties.Text)?.let { texts ->
                println("  ".repeat(depth) + "text: " + texts.joinToString { it.text })
            }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { descriptions ->
                println("  ".repeat(depth) + "icon: " + descriptions.joinToString())
            }
            node.children.forEach { walk(it, depth + 1) }
        }
        // The unmerged tree keeps each node's own text and description, so walk prints them at
        // their own depth rather than merged into a parent.
        walk(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode(), 0)
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        composeRule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory, and mkdirs creates the folder if it is
        // missing.
        val out = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
        // PNG is lossless, so the quality of 100 is ignored.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }
}
