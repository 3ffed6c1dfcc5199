/*
 * Contract the use cases call for disassembling, assembling and syntax checking; every operation
 * suspends and reports through AppResult.
 */
package com.dordaria.feature.smalieditor.domain

import com.dordaria.core.common.AppResult

interface SmaliEngine {
    suspend fun disassembleDex(dexFilePath: String, outputDir: String): AppResult<DisassembleSummary>
    suspend fun assembleSmaliDirectory(smaliDir: String, outputDexPath: String): AppResult<AssembleSummary>
    suspend fun validateSyntax(smaliFilePath: String): AppResult<List<SyntaxIssue>>
}
