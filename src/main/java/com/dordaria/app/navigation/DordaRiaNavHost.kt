/*
 * Sets up the app's navigation graph, which starts at the file manager. An opened file goes to the
 * smali editor if its path ends in .smali in any case, and to a placeholder viewer otherwise.
 * Routes URL-encodes the path in both cases. Both editors go back by popping the back stack.
 */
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

/**
 * The default controller is remembered across recompositions, but a caller may pass its own.
 */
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
            // Navigation has already decoded the path that Routes.textEditor encoded; a missing
            // argument becomes an empty path.
            val path = backStackEntry.arguments?.getString("encodedPath") ?: ""
            // Popping this entry returns to the file manager.
            PlaceholderFileViewerScreen(path = path, onBack = { navController.popBackStack() })
        }

        // ── Smali editor ───────────────────────────────────────────────────
        composable(
            route = Routes.SMALI_EDITOR,
            arguments = listOf(
                navArgument("filePath") { type = NavType.StringType }
            )
        ) {
            // filePath is declared as a string argument, but this lambda does not read it and
            // passes only the back action.
            SmaliEditorScreen(
                onBack = { navController.popBackStack() }
            )
        }
    }
}
