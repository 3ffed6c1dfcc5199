/*
 * Failure extends AppResult<Nothing>, so with out T one Failure fits every AppResult<T>.
 */
package com.dordaria.core.common

/**
 * Outcome of an operation: [Success] with its data, or [Failure] with an [AppError].
 */
sealed class AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>()
    data class Failure(val error: AppError) : AppResult<Nothing>()
}
