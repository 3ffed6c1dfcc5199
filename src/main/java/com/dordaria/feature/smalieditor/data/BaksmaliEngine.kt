/*
 * Wraps the smali/baksmali library so callers can turn a DEX file into a directory of .smali
 * sources, rebuild a DEX from such a directory, and check whether one .smali file assembles. Each
 * operation runs on the Default dispatcher. Each first checks that its input path exists and
 * returns NotFound early if it does not. Library failures, including a false return that is
 * rethrown as an exception, become AppError.Unknown. The companion constants fix the API level to
 * 26 and cap the worker count at 6.
 */
package com.dordaria.feature.smalieditor.data

import com.android.tools.smali.baksmali.Baksmali
import com.android.tools.smali.baksmali.BaksmaliOptions
import com.android.tools.smali.dexlib2.DexFileFactory
import com.android.tools.smali.dexlib2.Opcodes
import com.android.tools.smali.smali.Smali
import com.android.tools.smali.smali.SmaliOptions
import com.dordaria.core.common.AppError
import com.dordaria.core.common.AppResult
import com.dordaria.feature.smalieditor.domain.AssembleSummary
import com.dordaria.feature.smalieditor.domain.DisassembleSummary
import com.dordaria.feature.smalieditor.domain.SmaliEngine
import com.dordaria.feature.smalieditor.domain.SyntaxIssue
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [SmaliEngine] backed by the `smali`/`baksmali` library.
 *
 * Disassembly goes through [Baksmali.disassembleDexFile] and assembly through
 * [Smali.assemble], both configured via [BaksmaliOptions] / [SmaliOptions].
 */
@Singleton
class BaksmaliEngine @Inject constructor() : SmaliEngine {

    /**
     * Loads the DEX at dexFilePath and writes one .smali file per class under outputDir. On
     * success it reports the class count and the absolute output path.
     */
    override suspend fun disassembleDex(
        dexFilePath: String,
        outputDir: String
    ): AppResult<DisassembleSummary> = withContext(Dispatchers.Default) {
        val src = File(dexFilePath)
        if (!src.exists()) {
            return@withContext AppResult.Failure(AppError.NotFound(dexFilePath))
        }
        val out = File(outputDir)
        // The result of mkdirs is ignored, so a directory that already exists is reused as is.
        out.mkdirs()

        runCatching {
            val opcodes = Opcodes.forApi(DEFAULT_API_LEVEL)
            val dexFile = DexFileFactory.loadDexFile(src, opcodes)
            val options = BaksmaliOptions().apply {
                deodex = false
                implicitReferences = false
                parameterRegisters = true
                localsDirective = true
                sequentialLabels = true
                debugInfo = true
                codeOffsets = false
                accessorComments = true
                registerInfo = 0
            }
            // The thread count is the core count capped at MAX_JOBS. For example, 8 cores give 6
            // jobs and 4 cores give 4.
            val jobs = Runtime.getRuntime()
                .availableProcessors()
                .coerceAtMost(MAX_JOBS)
            val success = Baksmali.disassembleDexFile(dexFile, out, jobs, options)
            // Turning a false result into an exception routes it through the same fold branch as a
            // thrown error, so callers always see AppError.Unknown.
            if (!success) {
                throw IllegalStateException("baksmali reported one or more classes failed to disassemble")
            }
            // classCount is the number of classes read from the DEX, not a count of the files
            // actually written.
            DisassembleSummary(
                classCount = dexFile.classes.size,
                outputDir = out.absolutePath
            )
        }.fold(
            onSuccess = { AppResult.Success(it) },
            onFailure = { AppResult.Failure(AppError.Unknown(it)) }
        )
    }

    /**
     * Collects every .smali file under smaliDir and assembles them into one DEX at outputDexPath.
     */
    override suspend fun assembleSmaliDirectory(
        smaliDir: String,
        outputDexPath: String
    ): AppResult<AssembleSummary> = withContext(Dispatchers.Default) {
        val root = File(smaliDir)
        if (!root.isDirectory) {
            return@withContext AppResult.Failure(AppError.NotFound(smaliDir))
        }
        // The walk is recursive and the extension match is case-sensitive, so a file named A.SMALI
        // is skipped.
        val sources = root.walkTopDown()
            .filter { it.isFile && it.extension == "smali" }
            .toList()
        // A directory with no sources fails with Unsupported rather than producing an empty DEX.
        if (sources.isEmpty()) {
            return@withContext AppResult.Failure(
                AppError.Unsupported("No .smali files found under $smaliDir")
            )
        }
        val target = File(outputDexPath)
        // parentFile is null for a bare file name, and in that case no directories are created.
        target.parentFile?.mkdirs()

        runCatching {
            val options = SmaliOptions().apply {
                apiLevel = DEFAULT_API_LEVEL
                jobs = Runtime.getRuntime()
                    .availableProcessors()
                    .coerceAtMost(MAX_JOBS)
                outputDexFile = target.absolutePath
            }
            val success = Smali.assemble(options, sources.map { it.absolutePath })
            if (!success) {
                throw IllegalStateException("smali reported one or more files failed to assemble")
            }
        }.fold(
            onSuccess = {
                AppResult.Success(
                    AssembleSummary(
                        outputDexPath = outputDexPath,
                        assembledFiles = sources.size
                    )
                )
            },
            onFailure = {
                AppResult.Failure(AppError.Unknown(it))
            }
        )
    }

    override suspend fun validateSyntax(
        smaliFilePath: String
    ): AppResult<List<SyntaxIssue>> = withContext(Dispatchers.Default) {
        val file = File(smaliFilePath)
        if (!file.exists()) {
            return@withContext AppResult.Failure(AppError.NotFound(smaliFilePath))
        }
        // Assemble into a scratch DEX and collapse any failure into a
        // single error issue.
        val tempDex = File.createTempFile("syntax_check_", ".dex").apply {
            // The scratch DEX stays on disk until the JVM exits, so each call leaves another temp
            // file behind until then.
            deleteOnExit()
        }
        val outcome = runCatching {
            val options = SmaliOptions().apply {
                apiLevel = DEFAULT_API_LEVEL
                outputDexFile = tempDex.absolutePath
            }
            Smali.assemble(options, listOf(file.absolutePath))
        }
        val issues: List<SyntaxIssue> = when {
            // A thrown exception supplies its own message, falling back to "Assembly failed" when
            // the message is null.
            outcome.isFailure -> listOf(
                SyntaxIssue(
                    line = 0,
                    message = outcome.exceptionOrNull()?.message ?: "Assembly failed",
                    severity = SyntaxIssue.Severity.ERROR
                )
            )
            // A false return from assemble carries no detail, so a generic message is used.
            !outcome.getOrDefault(false) -> listOf(
                SyntaxIssue(
                    line = 0,
                    message = "Assembly failed",
                    severity = SyntaxIssue.Severity.ERROR
                )
            )
            else -> emptyList()
        }
        AppResult.Success(issues)
    }

    companion object {
        private const val DEFAULT_API_LEVEL = 26
        private const val MAX_JOBS = 6
    }
}
