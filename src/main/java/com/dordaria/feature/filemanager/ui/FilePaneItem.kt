/*
 * Draws one directory entry as a row that answers taps and long presses through the caller's
 * handlers. The entry's flags choose an icon and tint. A second line shows the date for folders
 * and the byte count for files.
 */
package com.dordaria.feature.filemanager.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dordaria.core.common.files.FileEntry
import com.dordaria.core.ui.theme.ApkIconColor
import com.dordaria.core.ui.theme.ArchiveIconColor
import com.dordaria.core.ui.theme.FolderIconColor
import java.text.DateFormat
import java.util.Date

/**
 * One row of a pane: an icon of the entry's kind, its name, and its size (files) or date (folders).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FilePaneItem(
    entry: FileEntry,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The checks run in order, so the first match wins: a directory beats isApk and isArchive, and
    // an APK beats an archive. Plain files use LocalContentColor, so they take the surrounding
    // content colour like ordinary text.
    val (icon, tint) = when {
        entry.isDirectory -> Icons.Filled.Folder to FolderIconColor
        entry.isApk -> Icons.Filled.Android to ApkIconColor
        entry.isArchive -> Icons.Filled.Archive to ArchiveIconColor
        else -> Icons.AutoMirrored.Filled.InsertDriveFile to LocalContentColor.current
    }
    // combinedClickable comes before padding, so the whole padded row, not just its content, takes
    // taps and long presses.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description: the name beside the icon identifies the row.
        Icon(icon, contentDescription = null, tint = tint)
        Column(modifier = Modifier.padding(start = 16.dp)) {
            Text(text = entry.name, style = MaterialTheme.typography.bodyLarge)
            // Folders show lastModifiedEpochMs in the default locale's date-only format and time
            // zone. Files show the raw byte count, e.g. 2048 shows as "2048 B" with no conversion
            // to KB.
            Text(
                text = if (entry.isDirectory) DateFormat.getDateInstance().format(Date(entry.lastModifiedEpochMs))
                else "${entry.sizeBytes} B",
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
