/*
 * Binds one entry to a long-click callback; invoking it forwards that entry to the callback.
 */
package com.dordaria.feature.filemanager.ui

import com.dordaria.core.common.files.FileEntry

internal class FileEntryLongClickAction(
  private val onEntryLongClick: (FileEntry) -> Unit,
  private val entry: FileEntry,
) : () -> Unit {
  override fun invoke() {
    onEntryLongClick(entry)
  }
}
