/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The same engine type (internal.DataStore), under the package name the receivers use. */
public class DataStore extends com.gallevo.sdk.internal.DataStore {
  private static DataStore instance;

  public static synchronized DataStore getInstance() {
    if (instance == null) instance = new DataStore();
    return instance;
  }
}
