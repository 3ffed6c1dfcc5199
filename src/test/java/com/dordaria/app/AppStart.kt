/*
 * createEmptyComposeRule is used because ActivityScenario launches the activity, not the rule. The
 * rule only reads the resulting semantics tree.
 */
package com.dordaria.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.nio.file.Paths
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app's start (README): launches MainActivity under Robolectric, with the folder given as
 * -Ddordaria.storage as the device's external storage, and prints the texts its first screen shows.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(AndroidJUnit4::class)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // A missing or blank property keeps Robolectric's default storage folder. A relative path
        // is resolved against the working directory.
        System.getProperty("dordaria.storage")?.takeIf { it.isNotBlank() }?.let {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(it).toAbsolutePath())
        }
        // use closes the scenario after printing, which tears the activity down.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            // An empty substring matches every node that carries text. The unmerged tree keeps
            // texts that merging would fold into a parent, and flatMap is needed because one node
            // can hold several texts.
            val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
                .fetchSemanticsNodes()
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            println("=== DordaRia: first screen ===")
            texts.forEach { println(it) }
        }
    }
}
