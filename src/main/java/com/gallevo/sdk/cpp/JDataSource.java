package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CDataSourceIf;
import com.gallevo.sdk.cdetectorlib.CGpsList;
import com.gallevo.sdk.cdetectorlib.CMotionList;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.internal.GpsAdapter;
import com.gallevo.sdk.internal.MotionAdapter;
import com.gallevo.sdk.internal.DataStore;

import java.util.ArrayList;

/**
 * Serves data source requests from the detector library (motion/gps).
 */
public class JDataSource extends CDataSourceIf {
  private DataStore dataStore;

  public JDataSource(DataStore store){
    super();

    dataStore = store;
  }

  /**
   * Serve request for location data from the data store
   * @param startTime start of the requested range
   * @param endTime end of the requested range
   * @param ascending false if rows should be returned in descending order
   * @param maxEntries maximum number of rows to return
   * @return list of the requested locations
   */
  @Override
  public CGpsList getGps(long startTime, long endTime, boolean ascending, int maxEntries) {
    // get data
    ArrayList<HighFreqGps> requestedGps = dataStore.getDataPoints(HighFreqGps.class, startTime, endTime, maxEntries, (ascending ? DataStore.SortOrder.ASC : DataStore.SortOrder.DESC));
    // convert to CGps list
    CGpsList gps = new CGpsList();
    gps.reserve(requestedGps.size());
    for (HighFreqGps g: requestedGps) {
      gps.appendGps(new GpsAdapter(g));
    }
    return gps;
  }

  /**
   * Serve request for motion data; parameters as for {@link #getGps}.
   */
  @Override
  public CMotionList getMotion (long startTime, long endTime, boolean ascending, int maxEntries) {
    // get data
    ArrayList<Motion> requestedMotion = dataStore.getDataPoints(Motion.class, startTime, endTime, maxEntries, (ascending ? DataStore.SortOrder.ASC : DataStore.SortOrder.DESC));
    // convert to motion list
    CMotionList motion = new CMotionList();
    motion.reserve(requestedMotion.size());
    for (Motion m: requestedMotion) {
        motion.addMotion(new MotionAdapter(m));
    }
    return motion;
  }

}
