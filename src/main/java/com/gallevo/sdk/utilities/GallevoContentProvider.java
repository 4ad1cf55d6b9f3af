/*
 * Content provider that exists only to capture the application Context. Android creates providers
 * at app start, before Application.onCreate, and onCreate stores getContext() in a static field
 * that getAppContext returns. Every data operation does nothing and returns 0 or null.
 */
package com.gallevo.sdk.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/*
 * This content provider is used to get application context in non android classes using a simple
 * context = GallevoContentProvider.getAppContext()
 */
public class GallevoContentProvider extends ContentProvider {
  public GallevoContentProvider() {
  }

  @Override
  public final int delete(Uri uri, String s, String[] strings) {
    return 0;
  }

  @Override
  public final String getType(Uri uri) {
    return null;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
    return null;
  }

  @Override
  public final boolean onCreate() {
    // Returning true reports that the provider loaded successfully.
    appContext = getContext();
    return true;
  }

  @Override
  public final Cursor query(Uri uri,
                      String[] strings,
                      String s,
                      String[] strings2,
                      String s2) {
    return null;
  }

  @Override
  public final int update(Uri uri,
                    ContentValues contentValues,
                    String s,
                    String[] strings) {
    return 0;
  }

  public static Context getAppContext() {
    // Returns null until this provider's onCreate has run in the current process.
    return appContext;
  }

  private static Context appContext;

}
