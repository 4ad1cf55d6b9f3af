/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import com.gallevo.sdk.cdetectorlib.CMotion;
import com.gallevo.sdk.data.Motion;

/** A stored motion sample handed to the native detector (not in the tree: fails there). */
public class MotionAdapter extends CMotion {
  public MotionAdapter(Motion motion) {
    super();
  }
}
