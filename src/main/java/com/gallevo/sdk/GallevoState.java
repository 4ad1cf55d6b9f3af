/*
 * Groups public mutable SDK state with defaults: null configuration and business hours, false
 * flags, and a pausedTillTimestamp of -1.
 */
package com.gallevo.sdk;

public class GallevoState {
  public GallevoConfiguration gallevoConfiguration = null;
  public boolean isForegroundService = false;
  public boolean isDriveInProgress = false;
  public Long pausedTillTimestamp = -1L;

  public GallevoShiftDetail businessHours = null;
}
