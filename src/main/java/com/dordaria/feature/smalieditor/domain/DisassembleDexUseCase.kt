/*
 * Passes a dex file path and output directory straight to the engine and returns its AppResult as
 * is.
 */
package com.dordaria.feature.smalieditor.domain

import com.dordaria.core.common.AppResult
import javax.inject.Inject

class DisassembleDexUseCase @Inject constructor(
    private val engine: SmaliEngine,
) {
    suspend operator fun invoke(dexFilePath: String, outputDir: String): AppResult<DisassembleSummary> =
        engine.disassembleDex(dexFilePath, outputDir)
}
