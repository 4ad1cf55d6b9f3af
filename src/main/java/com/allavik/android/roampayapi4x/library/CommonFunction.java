package com.allavik.android.roampayapi4x.library;

import android.util.Log;

/**
 * Shared helpers of the API library: the log call that the converters and the validator use.
 */
public class CommonFunction {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
