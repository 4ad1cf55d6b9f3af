package com.meltaro.sdk.classes

/**
 * Object returned to the callback in case of
 * * Success : The operation succeeded, for example SDK started successfully
 * * Failure : Displays failure message, along with appropriate error code. For example, SDK failed to the start due to
 *             lack of permission.
 */

sealed interface MeltaroOperationResult{
    object Success: MeltaroOperationResult
    data class Failure(
            val error: MeltaroErrorCode,
            val errorMessage: String
    ): MeltaroOperationResult

}
