/*
 * Pairs a success flag with an optional exception for failures.
 */
package com.gallevo.sdk.data

data class Response(val isSuccess: Boolean, val exception:  Exception?)
