/*
 * Assembly result: the written dex path and how many files were assembled.
 */
package com.dordaria.feature.smalieditor.domain

data class AssembleSummary(val outputDexPath: String, val assembledFiles: Int)
