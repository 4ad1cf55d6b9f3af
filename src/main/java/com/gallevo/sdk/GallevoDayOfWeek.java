package com.gallevo.sdk;

/** Day of the week of a business-hours shift time. */
public enum GallevoDayOfWeek {
  SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}
