/*
 * Part of the stand-in for the Gallevo telematics engine (see SdkCore): an event's type, as the
 * upload records hold it; the values are the detector's (internal.EventType).
 */
package com.gallevo.sdk.i;

public interface EventType {
  EventType Accident = com.gallevo.sdk.internal.EventType.Accident;
  EventType NearAccident = com.gallevo.sdk.internal.EventType.NearAccident;
}
