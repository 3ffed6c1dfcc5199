/*
 * Hands one smali file path to the engine and returns its list of syntax issues, wrapped in
 * AppResult.
 */
package com.dordaria.feature.smalieditor.domain

import com.dordaria.core.common.AppResult
import javax.inject.Inject

class ValidateSmaliSyntaxUseCase @Inject constructor(
    private val engine: SmaliEngine,
) {
    suspend operator fun invoke(smaliFilePath: String): AppResult<List<SyntaxIssue>> =
        engine.validateSyntax(smaliFilePath)
}
