package com.meltaro.sdk.metadata.fingerprint.device_id_providers

import android.content.ContentResolver
import android.net.Uri
import com.meltaro.sdk.metadata.fingerprint.tools.executeSafe

private const val URI_GSF_CONTENT_PROVIDER = "content://com.google.android.gsf.gservices"
private const val ID_KEY = "android_id"

/**
 * Reads the Google Services Framework Android id (as hex) from its content provider; null when
 * the provider is absent or has no id.
 */
internal class GsfIdProvider(private val contentResolver: ContentResolver) {

  val gsfAndroidId: String?
    get() = executeSafe({
      contentResolver.query(Uri.parse(URI_GSF_CONTENT_PROVIDER), null, null, arrayOf(ID_KEY), null)
        ?.use { cursor ->
          if (cursor.moveToFirst() && cursor.columnCount >= 2) {
            cursor.getString(1)?.toLongOrNull()?.let { java.lang.Long.toHexString(it) }
          } else null
        }
    }, null)
}
