/* Part of the stand-in for the Gallevo telematics engine (see i/SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

/** Where a collision hit, as the detector tells (CCollisionEvent.ImpactDirection). */
public enum DirectionOfImpact {
  UNKNOWN,
  FRONT,
  REAR,
  BROADSIDE
}
