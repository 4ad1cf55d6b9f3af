package com.gallevo.sdk;

/**
 * An object that represents the result of an operation. It can either be
 * <code>GallevoOperationResult#isSuccess()</code> to be <code>true</code>, which indicates
 * that the operation was successful. Or it can be <code>false</code> which indicates that
 * there was an error carrying out the operation.
 * In this case, it can be further inspected by calling
 * <code>GallevoOperationResult#getErrorCode()</code> and <code>GallevoOperationResult#getErrorMessage()</code>
 */
public class GallevoOperationResult {

  private GallevoOperationResult(OperationStatus status, GallevoErrorCode errorCode,
      String errorMessage) {
    this.status = status;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }


  public GallevoErrorCode getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Indicates if the operation resulted in success.
   */
  public boolean isSuccess() {
    return this.status == OperationStatus.SUCCESS;
  }

  private GallevoErrorCode errorCode;

  private String errorMessage;

  private enum OperationStatus {
    SUCCESS, ERROR
  }

  /**
   * Creates an object that represents an operation of error status and provides error details
   */
  public static GallevoOperationResult createError(GallevoErrorCode errorCode, String errorMessage) {
    return new GallevoOperationResult(OperationStatus.ERROR, errorCode,
        errorMessage);
  }

  /**
   * Creates an object that represents an operation of success result
   */
  public static GallevoOperationResult createSuccess() {
    return new GallevoOperationResult(OperationStatus.SUCCESS, null, null);
  }

  private OperationStatus status;
}
