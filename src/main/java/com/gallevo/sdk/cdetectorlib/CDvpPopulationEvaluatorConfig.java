/*
 * Wraps a native configuration built from a config string. CDvpPopulationEvaluator reads its
 * address through getCPtr, and finalize frees the native object.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CDvpPopulationEvaluatorConfig {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CDvpPopulationEvaluatorConfig(long cPtr) {
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CDvpPopulationEvaluatorConfig obj) {
    // A null argument throws NullPointerException here, whereas CEvent.getCPtr maps null to 0.
    return obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_sfd56c96(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  public CDvpPopulationEvaluatorConfig(final String config) {
    this(cdetectorlibJNI.new_sfd56c96(config));
  }

}
