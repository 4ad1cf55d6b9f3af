/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.GallevoVehicleType;

public class VehicleTypeMapper {
  public static String getVersion() {
    return "stand-in";
  }

  /** An id (driver, tracking, session, vehicle) is 1..256 characters, not blank, no controls. */
  public static boolean isValid(String value) {
    return value != null && !value.trim().isEmpty() && value.length() <= 256
        && value.chars().noneMatch(Character::isISOControl);
  }

  public static void reportResult(GallevoOperationResult result) {
    if (!result.isSuccess()) {
      Logger.error("Gallevo", "reportResult", "%s: %s", result.getErrorCode(),
          result.getErrorMessage());
    }
  }

  public static GallevoVehicleType fromValue(int value) {
    for (GallevoVehicleType type : GallevoVehicleType.values()) {
      if (type.getValue() == value) return type;
    }
    return null;
  }

  public static int toValue(GallevoVehicleType type) {
    return type.getValue();
  }
}
