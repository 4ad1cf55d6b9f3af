/*
 * Severity levels for SDK logging, each mapped to a symbol the logger puts in front of its lines.
 */
package com.meltaro.sdk.utilities

enum class LogLevel {

    DEBUG,

    INFO,

    WARN,

    ERROR;

    val emoji: String
        get() = when (this) {
            DEBUG -> "\uD83D\uDC1E"
            INFO -> "\u2139\uFE0F"
            WARN -> "\u26A0\uFE0F"
            ERROR -> "\u274C"
        }
}
