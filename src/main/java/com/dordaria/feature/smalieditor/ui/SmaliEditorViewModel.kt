package com.dordaria.feature.smalieditor.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordaria.core.common.AppResult
import com.dordaria.feature.smalieditor.domain.ValidateSmaliSyntaxUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * SmaliEditorViewModel - manages state for the Smali Editor screen.
 *
 * Uses [SavedStateHandle] to receive the file path argument from
 * the navigation graph (key: "filePath").
 *
 * Exposes: reading/editing smali content,
 *          saving with syntax validation.
 */
@HiltViewModel
class SmaliEditorViewModel @Inject constructor(
  private val validateSyntax: ValidateSmaliSyntaxUseCase,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {

  private val _uiState = MutableStateFlow(SmaliEditorUiState())
  val uiState: StateFlow<SmaliEditorUiState> = _uiState

  init {
    // Navigation has already decoded the path that Routes.smaliEditor encoded.
    savedStateHandle.get<String>("filePath")?.let { path -> loadFile(path) }
  }

  // ── Public actions ──────────────────────────────────────────────────────────

  fun loadFile(path: String) {
    _uiState.update { it.copy(filePath = path, isLoading = true, errorMessage = null) }
    viewModelScope.launch {
      // Reading happens off the main thread, and any exception becomes errorMessage, which may be
      // null if the exception has no message.
      val content = withContext(Dispatchers.IO) { runCatching { File(path).readText() } }
      content
        .onSuccess { text ->
          _uiState.update { it.copy(isLoading = false, content = text, isDirty = false) }
        }
        .onFailure { e ->
          _uiState.update { it.copy(isLoading = false, errorMessage = e.message) }
        }
    }
  }

  /** Called when the user edits the text. */
  fun onContentChanged(newContent: String) {
    // Any edit marks the content dirty, even one that restores the original text.
    _uiState.update { it.copy(content = newContent, isDirty = true) }
  }

  /** Saves the content back to the file and then runs syntax validation. */
  fun save() {
    // The snapshot taken here is what gets written and validated, so edits made after this call
    // are not part of this save.
    val state = uiState.value
    // A blank path means no file has been loaded, so there is nothing to save.
    if (state.filePath.isBlank()) return

    _uiState.update { it.copy(isSaving = true, errorMessage = null, saveSuccessMessage = null) }
    viewModelScope.launch {
      val writeResult = withContext(Dispatchers.IO) {
        runCatching { File(state.filePath).writeText(state.content) }
      }

      // onFailure is inline, so this return ends the whole coroutine and validation only runs
      // after a successful write.
      writeResult.onFailure { e ->
        _uiState.update { it.copy(isSaving = false, errorMessage = e.message) }
        return@launch
      }

      // Validate the saved file and update the issues list.
      when (val result = validateSyntax(state.filePath)) {
        is AppResult.Success -> {
          _uiState.update {
            it.copy(
              isSaving = false,
              isDirty = false,
              syntaxIssues = result.data,
              saveSuccessMessage = "Saved",
            )
          }
        }
        is AppResult.Failure -> {
          // The file has already been written at this point, so the content counts as saved even
          // when validation itself fails.
          _uiState.update {
            it.copy(
              isSaving = false,
              isDirty = false,
              errorMessage = result.error.message,
            )
          }
        }
      }
    }
  }

  fun dismissMessages() {
    _uiState.update { it.copy(saveSuccessMessage = null, errorMessage = null) }
  }
}
