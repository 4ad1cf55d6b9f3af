package com.meltaro.sdk.classes

import android.content.Intent

/**
 * SettingError subclass for all the errors which can be resolved by the user
 *
 * Unlike the gallevo SDK, no error is thrown. please take a look at the [error codes][com.meltaro.sdk.classes.MeltaroErrorCode] to get an idea of errors thrown by the SDK.
 *
 * @property navigableIntent the intent to navigate to resolve this error
 */

class MeltaroResolvableError internal constructor(
        override val type: MeltaroIssueType,
        val navigableIntent: Intent): MeltaroSettingError(type)
