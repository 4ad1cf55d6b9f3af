/*
 * Scores a trip. The scorer is built from a Config that carries logger settings. score takes a
 * CTripInfo and a CEventDataList and wraps the result in a new CTripScore that owns its pointer.
 * score keeps no state on the Java side, so one scorer can serve repeated calls as far as this
 * class goes.
 */
package com.gallevo.sdk.cdetectorlib;

public final class CTripScorer {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CTripScorer(long native_pointer) {
    nativePointer = native_pointer;
  }

  public final CTripScore score(CTripInfo tripInfo, CEventDataList eventDataList) {
    // Both inputs pass through getPointer helpers. CTripInfo.getPointer has no null check, so a
    // null tripInfo throws NullPointerException before scoring.
    return new CTripScore(cdetectorlibJNI.s300530c_sff96d81(nativePointer, this, CTripInfo.getPointer(tripInfo), tripInfo, CEventDataList.getCPtr(eventDataList), eventDataList));
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s300530c(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public CTripScorer(CTripScorer.Config config) {
    // A null config throws NullPointerException in Config.getPointer, before anything is created.
    this(cdetectorlibJNI.new_s300530c(CTripScorer.Config.getPointer(config), config));
  }

public final static class Config {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected Config(long native_pointer) {
    nativePointer = native_pointer;
  }

  protected static long getPointer(CTripScorer.Config obj) {
    return obj.nativePointer;
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_s300530c_Config(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  public final void setLoggerConfig(CLoggerConfig value) {
    cdetectorlibJNI.s300530c_Config_loggerConfig_set(nativePointer, this, CLoggerConfig.getCPtr(value), value);
  }

  public Config() {
    this(cdetectorlibJNI.new_s300530c_Config());
  }

}

}
