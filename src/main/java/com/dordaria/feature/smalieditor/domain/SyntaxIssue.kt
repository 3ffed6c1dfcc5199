/*
 * One validation finding, tied to a line and graded error or warning.
 */
package com.dordaria.feature.smalieditor.domain

data class SyntaxIssue(val line: Int, val message: String, val severity: Severity) {
    enum class Severity { ERROR, WARNING }
}
