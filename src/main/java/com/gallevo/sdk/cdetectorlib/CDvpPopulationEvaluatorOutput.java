/*
 * Read-only view of an evaluation result created by CDvpPopulationEvaluator.evaluate. Status and
 * verdict are read from the native object on each call and converted through DvpStatus.swigToEnum
 * and DvpVerdict.swigToEnum. finalize frees the native result while this wrapper owns it.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.DvpStatus;
import com.gallevo.sdk.internal.DvpVerdict;

public final class CDvpPopulationEvaluatorOutput {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CDvpPopulationEvaluatorOutput(long cPtr) {
    this.cPtr = cPtr;
  }

  public final DvpStatus getStatus() {
    return DvpStatus.swigToEnum(cdetectorlibJNI.s5ea37d2_status_get(cPtr, this));
  }

  public final DvpVerdict getVerdict() {
    return DvpVerdict.swigToEnum(cdetectorlibJNI.s5ea37d2_verdict_get(cPtr, this));
  }

  @Override
  protected final void finalize() {
    // Zeroing cPtr after the owned free keeps a repeated finalize from freeing again.
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_s5ea37d2(cPtr);
        }
        cPtr = 0;
      }
    }
  }

}
