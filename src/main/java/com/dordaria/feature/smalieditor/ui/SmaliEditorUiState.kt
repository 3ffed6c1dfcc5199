/*
 * Immutable editor screen state; the defaults describe an empty, idle editor with no issues or
 * messages.
 */
package com.dordaria.feature.smalieditor.ui

import com.dordaria.feature.smalieditor.domain.SyntaxIssue

data class SmaliEditorUiState(
    val filePath: String = "",
    val content: String = "",
    val isLoading: Boolean = false,
    val isDirty: Boolean = false,
    val syntaxIssues: List<SyntaxIssue> = emptyList(),
    val isSaving: Boolean = false,
    val errorMessage: String? = null,
    val saveSuccessMessage: String? = null,
)
