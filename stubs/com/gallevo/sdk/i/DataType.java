/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

public enum DataType {
  GPS,
  Motion,
  AccidentMotion,
  AccidentRawAccelerometer,
  RecognizedActivity,
  Event,
  Battery,
  Driver,
  Trip,
  TripSummary,
  SdkLog,
  SpeedBand,
  TripFeedback,
  EventFeedback,
  InsurancePeriodEvent,
  PhoneScreenTap,
  Barometer,
  GeoFence,
  SdkHealth,
  PauseTrackingInfo,
  DistractedDrivingPhoneState
}
