/*
 * Exposes the feature set returned by CTripProcessor.getTripFeatures. getFeatureList returns the
 * feature names as a CStringList, while hasFeature and lookupFeature each query a single name.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CTripFeatures {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CTripFeatures(long native_pointer) {
    nativePointer = native_pointer;
  }

  public final CStringList getFeatureList() {
    // The returned list owns its own pointer, so it is released when that list is finalized, apart
    // from this object.
    return new CStringList(cdetectorlibJNI.s25154b9_s0d8b52c(nativePointer, this));
  }

  public final String lookupFeature(String feature) {
    return cdetectorlibJNI.s25154b9_s9905a4d(nativePointer, this, feature);
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s25154b9(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final boolean hasFeature(String feature) {
    return cdetectorlibJNI.s25154b9_s070c826(nativePointer, this, feature);
  }

}
