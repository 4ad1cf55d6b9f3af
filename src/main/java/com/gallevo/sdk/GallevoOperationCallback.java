package com.gallevo.sdk;

/** Reports the outcome of an SDK operation. */
public interface GallevoOperationCallback {
  void onCompletion(GallevoOperationResult result);
}
