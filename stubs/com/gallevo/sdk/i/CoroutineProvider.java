/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The coroutine context engine jobs run in. */
public class CoroutineProvider {
  public CoroutineContext getContext() {
    return Dispatchers.getDefault();
  }
}
