/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

/** The insurance periods (names shared with GallevoInsurancePeriod). */
public enum InsurancePeriod {
  Period1, Period2, Period3
}
