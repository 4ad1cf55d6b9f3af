/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** A collision's severity, as the detector grades it (CCollisionEvent.CollisionSeverity). */
public enum CollisionSeverity {
  UNKNOWN,
  LOW,
  HIGH
}
