/*
 * Stand-in for the budiyev code scanner library (not served): keeps the scanner's settings and
 * runs the camera preview through android.hardware.Camera, reporting a camera that can't be
 * opened to the error callback. The library's barcode decoder is not here, so no frame is decoded
 * and the decode callback is only kept.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;

public class CodeScanner {
    /** Camera ids as android.hardware.Camera numbers them. */
    public static final int CAMERA_BACK = 0, CAMERA_FRONT = 1;
    public static final List<String> ALL_FORMATS = Arrays.asList("QR_CODE", "CODE_128", "PDF_417", "DATA_MATRIX");

    private final CodeScannerView view;
    private int cameraId = CAMERA_BACK;
    private List<String> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true, flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    public int getCamera() {
        return cameraId;
    }

    /** Switching cameras restarts a running preview on the new one. */
    public void setCamera(int cameraId) {
        this.cameraId = cameraId;
        if (camera != null) startPreview();
    }

    public void setFormats(List<String> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
        autoFocusMode = mode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void startPreview() {
        releaseResources();
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            if (errorCallback != null) errorCallback.onError(e);
        }
    }

    public void releaseResources() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
