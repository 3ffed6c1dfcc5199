/*
 * Disassembly result: class count, output folder, and warnings, which default to empty.
 */
package com.dordaria.feature.smalieditor.domain

data class DisassembleSummary(
    val classCount: Int,
    val outputDir: String,
    val warnings: List<String> = emptyList(),
)
