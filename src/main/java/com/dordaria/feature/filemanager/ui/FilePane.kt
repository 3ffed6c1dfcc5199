/*
 * Renders one tab's directory listing as a breadcrumb bar, a divider, and then one of four states:
 * a loading spinner, error text, an empty-folder message, or a lazy list of entries. Each row gets
 * click and long-click actions bound to its entry. A row is dimmed when the clipboard holds its
 * path for a cut. It is tinted when its path is in the pane's selected paths.
 */
package com.dordaria.feature.filemanager.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dordaria.core.common.files.FileEntry
import com.dordaria.core.ui.theme.SelectedRowOverlayDark
import com.dordaria.core.ui.theme.SelectedRowOverlayLight

@Composable
fun FilePane(
  tab: FileTab,
  clipboard: ClipboardState?,
  modifier: Modifier = Modifier,
  onNavigate: (FileEntry) -> Unit,
  onToggleSelection: (FileEntry) -> Unit,
  onNavigateUp: () -> Unit,
) {
  val pane = tab.pane
  // The selection tint follows the system dark-mode setting and is re-read on each recomposition.
  val selectedOverlay = if (isSystemInDarkTheme()) SelectedRowOverlayDark else SelectedRowOverlayLight
  Column(modifier = modifier) {
    PathBreadcrumb(currentPath = pane.currentPath, onSegmentClick = {}, onNavigateUp = onNavigateUp)
    HorizontalDivider()
    Box(modifier = Modifier.fillMaxSize()) {
      // Branches are tested top to bottom, so loading hides any error, and an error hides the
      // entries even when some are present.
      when {
        pane.isLoading -> {
          CircularProgressIndicator(modifier = Modifier.padding(32.dp))
        }
        pane.error != null -> {
          Text(
            text = pane.error,
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.error,
          )
        }
        pane.sortedEntries.isEmpty() -> {
          Text(
            text = "Empty folder",
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
          )
        }
        else -> {
          LazyColumn(modifier = Modifier.fillMaxSize()) {
            val entries = pane.sortedEntries
            // Rows are keyed by path, so each row's state stays with its entry when the sorted
            // list reorders. Paths must be unique here, because LazyColumn throws on duplicate
            // keys.
            items(
              count = entries.size,
              key = { index -> entries[index].path },
              contentType = { null },
            ) { index ->
              val entry = entries[index]
              // Entries waiting to be moved by a cut are shown dimmed
              val isCut = clipboard?.operation == ClipboardOperation.CUT &&
                clipboard.paths.any { it == entry.path }
              // A click navigates with the entry and a long click toggles its selection. A cut
              // entry is drawn at 0.4 alpha, while a copy or a null clipboard keeps it at 1.
              FilePaneItem(
                entry = entry,
                onClick = FileEntryClickAction(onNavigate, entry),
                onLongClick = FileEntryLongClickAction(onToggleSelection, entry),
                modifier = Modifier
                  .alpha(if (isCut) 0.4f else 1f)
                  .background(if (entry.path in pane.selectedPaths) selectedOverlay else Color.Transparent),
              )
            }
          }
        }
      }
    }
  }
}
