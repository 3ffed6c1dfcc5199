/*
 * Binds one entry to a click callback; invoking it passes that entry to the callback.
 */
package com.dordaria.feature.filemanager.ui

import com.dordaria.core.common.files.FileEntry

internal class FileEntryClickAction(
  private val onEntryClick: (FileEntry) -> Unit,
  private val entry: FileEntry,
) : () -> Unit {
  override fun invoke() {
    onEntryClick(entry)
  }
}
