/*
 * Wraps one native trip processor. The public constructor takes a Config (sensors, logger, device
 * type and country code) and a callback. Input arrives through start and the process methods:
 * motion and GPS samples, distance, sensor availability, events, raw bytes or a data source. State
 * is read back through nine state getters, seven level getters, isRunning, isReady, isValid and
 * isFinished. Results come through getEvents, getAlerts, getTripFeatures and getTripSummary, and
 * each of these wraps a new owned pointer. A CSensorsBufferedForwarder can also be bound to an
 * instance to push sensor readings into it.
 */
package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.internal.GpsSource;
import com.gallevo.sdk.internal.ProcessorLevel;
import com.gallevo.sdk.internal.ProcessorMode;
import com.gallevo.sdk.internal.ProcessorState;

public class CTripProcessor {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CTripProcessor(long native_pointer) {
    nativePointer = native_pointer;
  }

  protected static long getPointer(CTripProcessor obj) {
    // Returns 0 for null; the CSensorsBufferedForwarder constructor passes its processor through
    // this.
    return (obj == null) ? 0 : obj.nativePointer;
  }

  public final void start() {
    cdetectorlibJNI.s9cad45b_sbb38267(nativePointer, this);
  }

  public final ProcessorState getStateOne() {
    // Each state getter converts the native integer with ProcessorState.swigToEnum. The nine
    // getters differ only in which cdetectorlibJNI entry point they call.
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_sb521f9d(nativePointer, this));
  }

  public final ProcessorState getStateTwo() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_s0486cb0(nativePointer, this));
  }

  public final ProcessorState getStateThree() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_sc1d7742(nativePointer, this));
  }

  public final ProcessorState getStateFour() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_sce86399(nativePointer, this));
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s9cad45b(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final ProcessorState getStateFive() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_sc2c7d7c(nativePointer, this));
  }

  public final ProcessorState getStateSix() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_sc9a0730(nativePointer, this));
  }

  public final ProcessorState getStateSeven() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_s5abf553(nativePointer, this));
  }

  public final ProcessorState getStateEight() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_s7ca687e(nativePointer, this));
  }

  public final ProcessorState getStateNine() {
    return ProcessorState.swigToEnum(cdetectorlibJNI.s9cad45b_s59c230a(nativePointer, this));
  }

  public final ProcessorLevel getLevelOne() {
    // The level getters work the same way, converting through ProcessorLevel.swigToEnum.
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_sb441ca9(nativePointer, this));
  }

  public final ProcessorLevel getLevelTwo() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_s7f08cb3(nativePointer, this));
  }

  public final ProcessorLevel getLevelThree() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_s4f2aa1a(nativePointer, this));
  }

  public final ProcessorLevel getLevelFour() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_s111158b(nativePointer, this));
  }

  public final ProcessorLevel getLevelFive() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_s774d518(nativePointer, this));
  }

  public final ProcessorLevel getLevelSix() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_s6719a59(nativePointer, this));
  }

  public final ProcessorLevel getLevelSeven() {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_sb0f8bca(nativePointer, this));
  }

  public final CStringList getEvents() {
    // getEvents and getAlerts build a fresh CStringList on each call. The list owns its pointer
    // and is released when it is finalized.
    return new CStringList(cdetectorlibJNI.s9cad45b_s94fdfd0(nativePointer, this));
  }

  public final CStringList getAlerts() {
    return new CStringList(cdetectorlibJNI.s9cad45b_sdb6b31d(nativePointer, this));
  }

  public final CTripFeatures getTripFeatures() {
    return new CTripFeatures(cdetectorlibJNI.s9cad45b_s6c7db63(nativePointer, this));
  }

  public final CTripProcessor.TripSummary getTripSummary() {
    // Returns a new TripSummary that owns its pointer, so repeated calls give separate objects.
    return new CTripProcessor.TripSummary(cdetectorlibJNI.s9cad45b_scba4555(nativePointer, this));
  }

  public final boolean isFinished() {
    return cdetectorlibJNI.s9cad45b_s6746d52(nativePointer, this);
  }

  /**
   * Unlike the other queries, this one is not final, so a subclass may override it.
   */
  public boolean isRunning() {
    return cdetectorlibJNI.s9cad45b_s71a2322(nativePointer, this);
  }

  public final boolean isValid() {
    return cdetectorlibJNI.s9cad45b_sc27b068(nativePointer, this);
  }

  public final boolean isReady() {
    return cdetectorlibJNI.s9cad45b_sa7afadf(nativePointer, this);
  }

  public final ProcessorLevel processDataSource(CDataSourceIf source) {
    // Passes the source as both a pointer and an object, and converts the returned integer through
    // ProcessorLevel.swigToEnum.
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_sf2f3614(nativePointer, this, CDataSourceIf.getCPtr(source), source));
  }

  public final boolean processBytes(byte[] bytes_) {
    return cdetectorlibJNI.s9cad45b_s49238d5(nativePointer, this, bytes_);
  }

  public CTripProcessor(CTripProcessor.Config config, CTripProcessorCallbackIf callback) {
    // Config.getPointer has no null check, so a null config throws NullPointerException before the
    // processor is created; the callback goes through CTripProcessorCallbackIf.getCPtr.
    this(cdetectorlibJNI.new_s9cad45b(CTripProcessor.Config.getPointer(config), config, CTripProcessorCallbackIf.getCPtr(callback), callback));
  }

  public final ProcessorLevel processEvent(String event, String time) {
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_sd4a02a3(nativePointer, this, event, time));
  }

  public final ProcessorLevel processEventWithTime(String event, String time, String timezone, long millis) {
    // Extends processEvent with a timezone and a time in milliseconds, both passed on as given.
    return ProcessorLevel.swigToEnum(cdetectorlibJNI.s9cad45b_se10ea44__SWIG_0(nativePointer, this, event, time, timezone, millis));
  }

  public final boolean checkEvent(String jsonEvent, long buildNumber) {
    return cdetectorlibJNI.s9cad45b_se4eb826(nativePointer, this, jsonEvent, buildNumber);
  }

  public final void flush() {
    cdetectorlibJNI.s9cad45b_s092d604(nativePointer, this);
  }

  public final void setMode(long timestamp, ProcessorMode mode) {
    // A null mode throws NullPointerException at swigValue, before the call is forwarded.
    cdetectorlibJNI.s9cad45b_s2fc397f(nativePointer, this, timestamp, mode.swigValue());
  }

  public final void processGps(long gpsProcessStartTime, CGps gps, GpsSource source) {
    // This overload adds a start time and a GpsSource, which is sent as its swigValue integer. The
    // one-argument overload below sends only the reading.
    cdetectorlibJNI.s9cad45b_s3c421d5(nativePointer, this, gpsProcessStartTime, CGps.getCPtr(gps), gps, source.swigValue());
  }

  public final void processGps(CGps gps) {
    cdetectorlibJNI.s9cad45b_sd0127f3(nativePointer, this, CGps.getCPtr(gps), gps);
  }

  public final void processMotion(CMotion motion) {
    // A null motion is forwarded as pointer 0, because CMotion.getPointer checks for null.
    cdetectorlibJNI.s9cad45b_s5f34d99(nativePointer, this, CMotion.getPointer(motion), motion);
  }

  public final void processDistance(long timestamp, double distance) {
    cdetectorlibJNI.s9cad45b_s89b7118__SWIG_1(nativePointer, this, timestamp, distance);
  }

  public final void processSensorAvailability(long timestamp, boolean gpsAvailable, boolean accelerometerAvailable, boolean gyroscopeAvailable, boolean magnetometerAvailable) {
    // Covers four sensors; gravity and proximity, which CSensors can also flag, are not part of
    // this call.
    cdetectorlibJNI.s9cad45b_s388f818__SWIG_1(nativePointer, this, timestamp, gpsAvailable, accelerometerAvailable, gyroscopeAvailable, magnetometerAvailable);
  }

/**
 * Read-only results for a trip: car-mount fraction, distance fraction and non-idle time. Each
 * getter makes its own cdetectorlibJNI call.
 */
public final static class TripSummary {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected TripSummary(long native_pointer) {
    nativePointer = native_pointer;
  }

  public final double getCarMountFraction() {
    return cdetectorlibJNI.s9cad45b_TripSummary_carMountFraction_get(nativePointer, this);
  }

  public final long getNonIdleTimeMilliseconds() {
    return cdetectorlibJNI.s9cad45b_TripSummary_nonIdleTimeMilliseconds_get(nativePointer, this);
  }

  public final double getPgrDistanceFraction() {
    return cdetectorlibJNI.s9cad45b_TripSummary_pgrDistanceFraction_get(nativePointer, this);
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s9cad45b_TripSummary(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

}

  /**
   * Holds the settings that the CTripProcessor constructor receives by pointer. Each setter writes
   * one field of a native object, which the public constructor creates and owns.
   */
  public final static class Config {
    protected transient boolean memoryOwned = true;
    private transient long nativePointer;

    protected Config(long native_pointer) {
      nativePointer = native_pointer;
    }

    protected static long getPointer(CTripProcessor.Config obj) {
      return obj.nativePointer;
    }

    public final void setDeviceType(String value) {
      cdetectorlibJNI.s9cad45b_Config_deviceType_set(nativePointer, this, value);
    }

    @Override
    protected final void finalize() {
      synchronized (this) {
        if (nativePointer != 0) {
          if (memoryOwned) {
            memoryOwned = false;
            cdetectorlibJNI.delete_s9cad45b_Config(nativePointer);
          }
          nativePointer = 0;
        }
      }
    }

    public final void setLoggerConfig(CLoggerConfig value) {
      // Logger settings are passed as both a pointer and an object, via CLoggerConfig.getCPtr.
      cdetectorlibJNI.s9cad45b_Config_loggerConfig_set(nativePointer, this, CLoggerConfig.getCPtr(value), value);
    }

    public final void setSensors(CSensors value) {
      // CSensors.getPointer has no null check, so a null value throws NullPointerException.
      cdetectorlibJNI.s9cad45b_Config_sensors_set(nativePointer, this, CSensors.getPointer(value), value);
    }

    public Config() {
      this(cdetectorlibJNI.new_s9cad45b_Config());
    }

    public final void setCountryCode(String value) {
      cdetectorlibJNI.s9cad45b_Config_countryCode_set(nativePointer, this, value);
    }

  }

}
