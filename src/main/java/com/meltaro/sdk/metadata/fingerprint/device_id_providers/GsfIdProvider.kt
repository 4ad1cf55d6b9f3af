package com.meltaro.sdk.metadata.fingerprint.device_id_providers

private const val URI_GSF_CONTENT_PROVIDER = "content://com.google.android.gsf.gservices"
private const val ID_KEY = "android_id"
