package com.meltaro.sdk.metadata.fingerprint.tools

/**
 * Executes the given block of code and returns its result, catching any exceptions and returning a default value instead.
 *
 * @param T The return type of the block of code.
 * @param code The block of code to execute.
 * @param defaultValue The value to return if an exception is thrown.
 * @return The result of the block of code, or the default value if an exception is thrown.
 */
fun <T> executeSafe(code: () -> T, defaultValue: T): T {
  return try {
    code()
  } catch (e: Exception) {
    defaultValue
  }
}
