/*
 * Formats SDK messages into one line per call and writes them to the Android log under a fixed
 * tag, once a per-level gate allows it; the four public methods differ only in the level they
 * pass.
 */
package com.meltaro.sdk.utilities

import android.util.Log

object MeltaroSDKLogger {

    private const val MELTARO = "Meltaro"

    fun debug(message: String, file: String = "", function: String = "", line: Int = 0) =
        log(message, file, function, line, LogLevel.DEBUG)

    fun info(message: String, file: String = "", function: String = "", line: Int = 0) =
        log(message, file, function, line, LogLevel.INFO)

    fun warn(message: String, file: String = "", function: String = "", line: Int = 0) =
        log(message, file, function, line, LogLevel.WARN)

    fun error(message: String, file: String = "", function: String = "", line: Int = 0) =
        log(message, file, function, line, LogLevel.ERROR)

    private fun log(
        message: String,
        file: String = "",
        function: String = "",
        line: Int = 0,
        logLevel: LogLevel
    ) {

        if (!shouldSaveLog(logLevel))
            return

        // Every level is written with Log.d, and the level shows only as the symbol prefix; a zero
        // line number prints as blank, so the default adds nothing.
        Log.d(
            MELTARO,
            logLevel.emoji + ' ' + file + ' ' + function + ' ' + (if (line != 0) line else "") + ' ' + message + " \n"
        )
    }

    private fun shouldSaveLog(logLevel: LogLevel): Boolean {
        return false
    }
}
