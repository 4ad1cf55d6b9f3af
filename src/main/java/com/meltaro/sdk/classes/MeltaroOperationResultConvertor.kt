/*
 * Maps a Gallevo operation result to Success, or to a Failure carrying the converted error code
 * and message.
 */
package com.meltaro.sdk.classes

import com.gallevo.sdk.GallevoOperationResult

internal object MeltaroOperationResultConvertor {
    internal fun fromGallevoResult(gallevoOperationResult: GallevoOperationResult): MeltaroOperationResult{
        return when (gallevoOperationResult.isSuccess){
            true ->{
                MeltaroOperationResult.Success
            }
            false -> {
                // Brand words in the message are swapped, so "Gallevo start failed" becomes
                // "Meltaro start failed", while other casings such as "GALLEVO" stay unchanged.
                MeltaroOperationResult.Failure(
                        MeltaroErrorCode.Convertor.fromInternalObject(gallevoOperationResult.errorCode),
                        gallevoOperationResult.errorMessage
                                .replace("Gallevo", "Meltaro")
                                .replace("gallevo", "meltaro")
                )

            }
        }

    }
}
