/*
 * Builds the pieces of the smali editor's top bar: a two-line title from SmaliEditorUiState, a
 * Back button that calls onBack, and a Save button wired to the view model.
 */
package com.dordaria.feature.smalieditor.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dordaria.feature.smalieditor.R
import java.io.File

/** The editor's title over the name of the open file. */
@Composable
internal fun SmaliEditorTitle(uiState: SmaliEditorUiState) {
    Column {
        Text(stringResource(R.string.smali_editor_title), style = MaterialTheme.typography.titleMedium)
        // Only the last segment of filePath is shown, e.g. "/storage/Foo.smali" gives "Foo.smali".
        Text(File(uiState.filePath).name, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Plain Back arrow. The screen tests tap it through its "Back" description.
 */
@Composable
internal fun SmaliEditorNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}

/** Save writes the file and validates it; it is disabled while a save runs. */
@Composable
internal fun SmaliEditorActions(viewModel: SmaliEditorViewModel, uiState: SmaliEditorUiState) {
    // Enabled state follows isSaving from the state passed in, so the button comes back only once
    // the view model clears that flag.
    IconButton(onClick = { viewModel.save() }, enabled = !uiState.isSaving) {
        Icon(Icons.Filled.Save, contentDescription = stringResource(R.string.action_save))
    }
}
