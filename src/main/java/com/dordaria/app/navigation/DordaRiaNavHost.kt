package com.dordaria.app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.dordaria.feature.filemanager.ui.FileManagerScreen
import com.dordaria.feature.smalieditor.ui.SmaliEditorScreen
import java.net.URLDecoder

@Composable
fun DordaRiaNavHost(
    navController: NavHostController = rememberNavController()
) {
    NavHost(
        navController = navController,
        startDestination = Routes.FILE_MANAGER
    ) {
        // ── File Manager ───────────────────────────────────────────────────
        composable(Routes.FILE_MANAGER) {
            FileManagerScreen(
                onOpenFile = { path ->
                    val routeToOpen = if (path.endsWith(".smali", ignoreCase = true)) {
                        // Matching ignores case, so Foo.SMALI also opens the Smali editor; every
                        // other extension opens the text editor.
                        Routes.smaliEditor(path)
                    } else {
                        Routes.textEditor(path)
                    }
                    navController.navigate(routeToOpen)
                }
            )
        }

        // ── Text editor placeholder ───────────────────────────────────────
        composable(Routes.TEXT_EDITOR) { backStackEntry ->
            val encoded = backStackEntry.arguments?.getString("encodedPath") ?: ""
            // Routes.textEditor URL-encodes the path, so it is decoded back here; a missing
            // argument becomes an empty path.
            val path = URLDecoder.decode(encoded, "UTF-8")
            PlaceholderFileViewerScreen(path = path, onBack = { navController.popBackStack() })
        }

        // ── Smali editor ───────────────────────────────────────────────────
        composable(
            route = Routes.SMALI_EDITOR,
            arguments = listOf(
                navArgument("filePath") { type = NavType.StringType }
            )
        ) {
            // No path is passed to this screen; filePath stays in this back stack entry's
            // arguments.
            SmaliEditorScreen(
                onBack = { navController.popBackStack() }
            )
        }
    }
}
