/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.internal;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GallevoBluetoothDevice;
import com.gallevo.sdk.data.GeofenceBreach;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The engine's record store, kept in memory: records by class, in timestamp order. */
public class DataStore {
  public enum SortOrder {
    ASC,
    DESC
  }

  private final Map<Class<?>, List<UploadRecord>> records = new HashMap<>();
  private boolean dataPending;

  protected DataStore() {
  }

  public static DataStore getInstance() {
    return com.gallevo.sdk.i.DataStore.getInstance();
  }

  public synchronized void insert(UploadRecord record) {
    List<UploadRecord> list = records.computeIfAbsent(record.getClass(), c -> new ArrayList<>());
    list.add(record);
    list.sort(Comparator.comparingLong(r -> r.timestamp));
  }

  /** Replaces the record of the same class and timestamp. */
  public synchronized void update(UploadRecord record) {
    List<UploadRecord> list = records.get(record.getClass());
    if (list != null) list.removeIf(r -> r.timestamp == record.timestamp);
    insert(record);
  }

  public synchronized <T extends UploadRecord> T getRecord(Class<T> type, long timestamp) {
    for (T r : getDataList(type, timestamp, timestamp, -1)) return r;
    return null;
  }

  /** The records of a class from start to end (both included), oldest first; max < 0: all. */
  public synchronized <T extends UploadRecord> List<T> getDataList(Class<T> type, long start,
      long end, int max) {
    return getDataPoints(type, start, end, max, SortOrder.ASC);
  }

  public synchronized <T extends UploadRecord> ArrayList<T> getDataPoints(Class<T> type,
      long start, long end, int max, SortOrder order) {
    ArrayList<T> found = new ArrayList<>();
    for (UploadRecord r : records.getOrDefault(type, Collections.emptyList())) {
      if (r.timestamp >= start && r.timestamp <= end) found.add(type.cast(r));
    }
    if (order == SortOrder.DESC) Collections.reverse(found);
    while (max >= 0 && found.size() > max) found.remove(found.size() - 1);
    return found;
  }

  public ArrayList<Event> getEvents(long start, long end, boolean ascending) {
    return getDataPoints(Event.class, start, end, -1, ascending ? SortOrder.ASC : SortOrder.DESC);
  }

  public void storeGps(GPS gps, boolean pending) {
    insert(gps);
    if (pending) setDataPending(true);
  }

  public void storeGeofenceBreach(GeofenceBreach breach) {
    insert(breach);
  }

  public void storeDevice(GallevoBluetoothDevice device) {
    insert(device);
  }

  public synchronized void setDataPending(boolean pending) {
    dataPending = pending;
  }

  public synchronized boolean isDataPending() {
    return dataPending;
  }

  /** Kept in memory only: there is nothing to write out. */
  public void flush(boolean force) {
  }
}
