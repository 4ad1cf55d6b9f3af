/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.google.common.util.concurrent.AbstractFuture;

/** A future the worker completes by hand. */
public class ResultFuture<T> extends AbstractFuture<T> {
  public static <T> ResultFuture<T> create() {
    return new ResultFuture<>();
  }

  @Override
  public boolean set(T value) {
    return super.set(value);
  }
}
