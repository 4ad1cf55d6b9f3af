package com.gallevo.sdk;

public interface GallevoInternalDriveTypePreviewCallback {
	  /**
	   * This method is called with the drive type preview.
	   */
	  void onCompletion(GallevoInternalDriveTypePreview internalDriveTypePreview);
}
