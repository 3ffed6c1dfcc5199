/*
 * Forwards a smali directory and target dex path to the injected engine, returning its AppResult
 * unchanged.
 */
package com.dordaria.feature.smalieditor.domain

import com.dordaria.core.common.AppResult
import javax.inject.Inject

class AssembleSmaliUseCase @Inject constructor(
    private val engine: SmaliEngine,
) {
    suspend operator fun invoke(smaliDir: String, outputDexPath: String): AppResult<AssembleSummary> =
        engine.assembleSmaliDirectory(smaliDir, outputDexPath)
}
