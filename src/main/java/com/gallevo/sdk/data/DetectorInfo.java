/*
 * Records which detector was in use, with its model id, its model environment and whether it runs
 * in production, as an UploadRecord that reports an upload size of 0 bytes. Equality compares all
 * four fields, treating two null strings as equal, and compares modelEnvironment by reference.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.internal.ModelEnvironment;
import com.gallevo.sdk.internal.UploadRecord;

public class DetectorInfo extends UploadRecord {
  public String detectorId;
  public ModelEnvironment modelEnvironment;
  public String modelId;

  public boolean isProd;

  /**
   * Leaves modelEnvironment and modelId null; callers set them directly on the public fields.
   */
  public DetectorInfo(
    String detectorId,
    long timestamp,
    boolean isProd
  ) {
    this.detectorId = detectorId;
    this.timestamp = timestamp;
    this.isProd = isProd;
  }

  public DetectorInfo() {
    // empty constructor
  }

  @Override
  public int uploadSizeBytes() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetectorInfo)) return false;
    if (!super.equals(o)) return false;

    DetectorInfo that = (DetectorInfo) o;

    if (isProd != that.isProd) return false;
    if (detectorId != null ?
        !detectorId.equals(that.detectorId) :
        that.detectorId != null) {
      return false;
    }
    if (modelEnvironment != that.modelEnvironment) return false;
    return modelId != null ? modelId.equals(that.modelId) : that.modelId == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (detectorId != null ? detectorId.hashCode() : 0);
    result = 31 * result + (modelEnvironment != null ? modelEnvironment.hashCode() : 0);
    result = 31 * result + (modelId != null ? modelId.hashCode() : 0);
    result = 31 * result + (isProd ? 1 : 0);
    return result;
  }
}
