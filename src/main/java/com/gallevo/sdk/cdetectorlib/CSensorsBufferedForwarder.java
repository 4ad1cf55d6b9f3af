/*
 * Pushes sensor readings into the CTripProcessor that the constructor binds it to. Three overloads
 * of process100HzData accept growing sets of sensors. The first takes GPS, accelerometer and
 * gyroscope; the second adds gravity, magnetometer and linear acceleration; the third adds
 * rotation vector, game rotation vector, and uncalibrated gyroscope and magnetometer. Each sensor
 * arrives as a has-flag, a timestamp and its values. Each overload forwards every argument
 * unchanged and in the same order to its own cdetectorlibJNI entry point.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CSensorsBufferedForwarder {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  /**
   * The class is final, so only this package can wrap an existing pointer this way; memoryOwned
   * stays true, so the wrapper will release it.
   */
  protected CSensorsBufferedForwarder(long native_pointer) {
    nativePointer = native_pointer;
  }

  /**
   * Smallest overload, with 15 arguments: GPS gives flag, timestamp, latitude, longitude and
   * accuracy in metres, and the accelerometer and gyroscope each give flag, timestamp and three
   * axes. A false has-flag does not drop that sensor's arguments from the call, so callers still
   * fill them, for example with 0.
   */
  public final void process100HzData(boolean hasGpsReading, long gpsTimestamp, double gpsLatitude, double gpsLongitude, double gpsAccuracyInM, boolean hasAccelerometerReading, long accelerometerTimestamp, double accelerometerX, double accelerometerY, double accelerometerZ, boolean hasGyroscopeReading, long gyroscopeTimestamp, double gyroscopeRotationRateX, double gyroscopeRotationRateY, double gyroscopeRotationRateZ) {
    cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_0(nativePointer, this, hasGpsReading, gpsTimestamp, gpsLatitude, gpsLongitude, gpsAccuracyInM, hasAccelerometerReading, accelerometerTimestamp, accelerometerX, accelerometerY, accelerometerZ, hasGyroscopeReading, gyroscopeTimestamp, gyroscopeRotationRateX, gyroscopeRotationRateY, gyroscopeRotationRateZ);
  }

  /**
   * Releases the forwarder only while it is owned, then zeroes the pointer, so a repeated call
   * does nothing.
   */
  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_CSensorsBufferedForwarder(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  /**
   * Appends the gravity, magnetometer and linear-acceleration groups after the first overload's 15
   * arguments. Each group is again a flag, a timestamp and three axes, giving 15 + 3 × 5 = 30
   * arguments.
   */
  public final void process100HzData(boolean hasGpsReading, long gpsTimestamp, double gpsLatitude, double gpsLongitude, double gpsAccuracyInM, boolean hasAccelerometerReading, long accelerometerTimestamp, double accelerometerX, double accelerometerY, double accelerometerZ, boolean hasGyroscopeReading, long gyroscopeTimestamp, double gyroscopeRotationRateX, double gyroscopeRotationRateY, double gyroscopeRotationRateZ, boolean hasGravityReading, long gravityTimestamp, double gravityX, double gravityY, double gravityZ, boolean hasMagnetometerReading, long magnetometerTimestamp, double magnetometerX, double magnetometerY, double magnetometerZ, boolean hasLinearAccelerationReading, long linearAccelerationTimestamp, double linearAccelerationX, double linearAccelerationY, double linearAccelerationZ) {
    cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_1(nativePointer, this, hasGpsReading, gpsTimestamp, gpsLatitude, gpsLongitude, gpsAccuracyInM, hasAccelerometerReading, accelerometerTimestamp, accelerometerX, accelerometerY, accelerometerZ, hasGyroscopeReading, gyroscopeTimestamp, gyroscopeRotationRateX, gyroscopeRotationRateY, gyroscopeRotationRateZ, hasGravityReading, gravityTimestamp, gravityX, gravityY, gravityZ, hasMagnetometerReading, magnetometerTimestamp, magnetometerX, magnetometerY, magnetometerZ, hasLinearAccelerationReading, linearAccelerationTimestamp, linearAccelerationX, linearAccelerationY, linearAccelerationZ);
  }

  /**
   * Appends four more five-argument groups, giving 30 + 4 × 5 = 50 arguments. The shared prefix
   * keeps the same order as the smaller overloads, so moving a call to a larger overload only
   * means appending groups.
   */
  public final void process100HzData(boolean hasGpsReading, long gpsTimestamp, double gpsLatitude, double gpsLongitude, double gpsAccuracyInM, boolean hasAccelerometerReading, long accelerometerTimestamp, double accelerometerX, double accelerometerY, double accelerometerZ, boolean hasGyroscopeReading, long gyroscopeTimestamp, double gyroscopeRotationRateX, double gyroscopeRotationRateY, double gyroscopeRotationRateZ, boolean hasGravityReading, long gravityTimestamp, double gravityX, double gravityY, double gravityZ, boolean hasMagnetometerReading, long magnetometerTimestamp, double magnetometerX, double magnetometerY, double magnetometerZ, boolean hasLinearAccelerationReading, long linearAccelerationTimestamp, double linearAccelerationX, double linearAccelerationY, double linearAccelerationZ, boolean hasRotationVectorReading, long rotationVectorTimestamp, double rotationVectorX, double rotationVectorY, double rotationVectorZ, boolean hasGameRotationVectorReading, long gameRotationVectorTimestamp, double gameRotationVectorX, double gameRotationVectorY, double gameRotationVectorZ, boolean hasUncalibratedGyroscopeReading, long uncalibratedGyroscopeTimestamp, double uncalibratedGyroscopeX, double uncalibratedGyroscopeY, double uncalibratedGyroscopeZ, boolean hasUncalibratedMagnetometerReading, long uncalibratedMagnetometerTimestamp, double uncalibratedMagnetometerX, double uncalibratedMagnetometerY, double uncalibratedMagnetometerZ) {
    cdetectorlibJNI.CSensorsBufferedForwarder_process100HzData__SWIG_2(nativePointer, this, hasGpsReading, gpsTimestamp, gpsLatitude, gpsLongitude, gpsAccuracyInM, hasAccelerometerReading, accelerometerTimestamp, accelerometerX, accelerometerY, accelerometerZ, hasGyroscopeReading, gyroscopeTimestamp, gyroscopeRotationRateX, gyroscopeRotationRateY, gyroscopeRotationRateZ, hasGravityReading, gravityTimestamp, gravityX, gravityY, gravityZ, hasMagnetometerReading, magnetometerTimestamp, magnetometerX, magnetometerY, magnetometerZ, hasLinearAccelerationReading, linearAccelerationTimestamp, linearAccelerationX, linearAccelerationY, linearAccelerationZ, hasRotationVectorReading, rotationVectorTimestamp, rotationVectorX, rotationVectorY, rotationVectorZ, hasGameRotationVectorReading, gameRotationVectorTimestamp, gameRotationVectorX, gameRotationVectorY, gameRotationVectorZ, hasUncalibratedGyroscopeReading, uncalibratedGyroscopeTimestamp, uncalibratedGyroscopeX, uncalibratedGyroscopeY, uncalibratedGyroscopeZ, hasUncalibratedMagnetometerReading, uncalibratedMagnetometerTimestamp, uncalibratedMagnetometerX, uncalibratedMagnetometerY, uncalibratedMagnetometerZ);
  }

  /**
   * The processor is passed both as a pointer and as the object itself. A null processor gives
   * pointer 0, because CTripProcessor.getPointer checks for null.
   */
  public CSensorsBufferedForwarder(CTripProcessor processor) {
    this(cdetectorlibJNI.new_CSensorsBufferedForwarder(CTripProcessor.getPointer(processor), processor));
  }

}
