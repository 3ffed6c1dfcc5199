/*
 * Shows the current folder path as a single clickable text after an Up arrow. Because the whole
 * path is one segment, a click always passes back the full currentPath, never a parent.
 */
package com.dordaria.feature.filemanager.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The pane's path with an Up button; a click on the path hands it to [onSegmentClick].
 */
@Composable
fun PathBreadcrumb(
    currentPath: String,
    onSegmentClick: (String) -> Unit,
    onNavigateUp: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Up only calls onNavigateUp; the caller decides which folder that reaches. Tests press it
        // by its "Up" description.
        IconButton(onClick = onNavigateUp) {
            Icon(Icons.Filled.ArrowUpward, contentDescription = "Up")
        }
        // clickable wraps the end padding, so the 8 dp gap after the path also takes clicks.
        Text(
            text = currentPath,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.clickable { onSegmentClick(currentPath) }.padding(end = 8.dp),
        )
    }
}
