/*
 * Each failure kind carries a fixed screen message. Path cases add the path, e.g. NotFound("/x")
 * gives "Not found: /x"; Unsupported shows its reason as given.
 */
package com.dordaria.core.common

/**
 * Errors the data layer reports; [message] is the text a screen shows.
 */
sealed class AppError(val message: String) {
    data class NotFound(val path: String) : AppError("Not found: $path")
    data class PermissionDenied(val path: String) : AppError("Permission denied: $path")
    data class AlreadyExists(val path: String) : AppError("Already exists: $path")
    /**
     * A cause without a message falls back to its toString.
     */
    data class IoFailure(val path: String, val cause: Throwable) : AppError("I/O error on $path: ${cause.message ?: cause}")
    data class Unsupported(val reason: String) : AppError(reason)
    data class Unknown(val cause: Throwable) : AppError(cause.message ?: cause.toString())
}
