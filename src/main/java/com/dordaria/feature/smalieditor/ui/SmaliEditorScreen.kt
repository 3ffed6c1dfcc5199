/*
 * Shows one Smali file for viewing and editing, driven entirely by the view model's UI state. The
 * state supplies the loading flag, content, syntax issues and messages, and every keystroke goes
 * back through `onContentChanged`, so the text field only shows what the view model stores. Error
 * and success messages appear in a snackbar and are then cleared through `dismissMessages`.
 * Colouring is applied visually on each change and never alters the stored text.
 */
package com.dordaria.feature.smalieditor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dordaria.core.ui.theme.codeTextStyle
import com.dordaria.feature.smalieditor.domain.SyntaxIssue

/**
 * Smali Viewer/Editor screen.
 *
 * A code-editor-style screen for viewing and editing individual .smali files.
 *
 * Layout:
 * - Top app bar with title, navigation icon and actions
 * - Optional syntax issues banner
 * - Syntax-highlighted monospace code editor
 *
 * @param onBack Callback when the user navigates back.
 * @param viewModel The [SmaliEditorViewModel] injected via Hilt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmaliEditorScreen(
    onBack: () -> Unit,
    viewModel: SmaliEditorViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so updates made in the background
    // show up when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Show error/success messages via snackbar
    LaunchedEffect(uiState.errorMessage, uiState.saveSuccessMessage) {
        // `showSnackbar` suspends until the snackbar is dismissed, so an error is shown fully
        // before a success message that arrived in the same state. A new value for either key
        // cancels this effect and restarts it.
        uiState.errorMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
        }
        uiState.saveSuccessMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
        }
        // Clearing the messages changes both keys to null, which restarts the effect. On that run
        // both values are null, so this guard skips the call and the cycle ends instead of
        // dismissing again.
        if (uiState.errorMessage != null || uiState.saveSuccessMessage != null) {
            viewModel.dismissMessages()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { SmaliEditorTitle(uiState) },
                navigationIcon = { SmaliEditorNavigationIcon(onBack) },
                actions = { SmaliEditorActions(viewModel, uiState) }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, only the spinner is composed, and the editor is not created until
            // loading ends.
            when {
                uiState.isLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(32.dp)
                    )
                }

                else -> {
                    // The banner stacks above the editor and only exists when issues are present.
                    // The content callback is remembered per view model, so the editor gets the
                    // same lambda instance on each recomposition.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Syntax issues banner
                        if (uiState.syntaxIssues.isNotEmpty()) {
                            SyntaxIssuesBanner(uiState.syntaxIssues)
                        }

                        // Code editor
                        SmaliCodeEditor(
                            content = uiState.content,
                            onContentChanged = remember(viewModel) {
                                { newContent -> viewModel.onContentChanged(newContent) }
                            },
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }
}

/** Banner showing syntax issues found in the Smali file. */
@Composable
private fun SyntaxIssuesBanner(issues: List<SyntaxIssue>) {
    Surface(
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top
        ) {
            issues.forEach { issue ->
                Text(
                    text = "Line ${issue.line}: ${issue.message}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }
    }
}

/**
 * Code editor component.
 *
 * Displays code in a monospace font using a [BasicTextField] with a
 * [VisualTransformation] for live syntax colouring.
 */
@Composable
private fun SmaliCodeEditor(
    content: String,
    onContentChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll position is remembered across recompositions, and the scroll wraps the whole
    // field rather than being internal to it.
    val scrollState = rememberScrollState()

    // Keeps the font settings of `codeTextStyle` and replaces only the base colour with the
    // theme's `onSurface`.
    val codeStyle = codeTextStyle.copy(
        color = MaterialTheme.colorScheme.onSurface
    )

    // Live syntax highlighting via VisualTransformation
    val highlighter = remember {
        // Created once with no keys and rerun on every text change. `OffsetMapping.Identity`
        // requires `highlight` to return text of exactly the input length, otherwise cursor and
        // selection offsets would point at the wrong characters.
        VisualTransformation { text ->
            TransformedText(
                SmaliSyntaxHighlighter.highlight(text.text),
                OffsetMapping.Identity
            )
        }
    }

    // The field is fully controlled: typed text reaches the screen only after the view model
    // updates `uiState.content`.
    BasicTextField(
        value = content,
        onValueChange = onContentChanged,
        textStyle = codeStyle,
        visualTransformation = highlighter,
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(12.dp)
    )
}
