package com.belberen.sdk;

/**
 * This class is used to hold information representing what went wrong when there is a transaction error.
 * The getErrorType() method can be used to retrieve the type of error that has occurred.
 * Creators of SDK applications should use these codes to 
 * decide what sorts of error messages to show to the user. If you are displaying the entire error
 * message that the SDK returns, the getMessage() method of the TransactionError can be used to 
 * return a brief description of the error.
 * 
 */
public final class TransactionError 
{
    /**
     * This constant should be used to identify the fact that no error has occurred.
     */
    public static final int NO_ERROR = 0;

    /**
     * This constant should be used to identify the fact that the SDK received a 
     * response from the server that it did not recognize.
     */
    public static final int UNEXPECTED_HOST_RESPONSE_ERROR = 1;

    /**
     * This constant should be used to indicate that an unexpected error has occurred.
     */
    public static final int UNKNOWN_ERROR = 2;

    /**
     * This constant should be used to indicate that either the server or the device did not
     * establish a network connection during the attempt to transmit or receive data.
     */
    public static final int NO_RESPONSE_FROM_SERVER_ERROR = 3;

    private String errorMessage;
	private int errorType;

public TransactionError(int errorType, String msg) 
{
	errorMessage = msg;
	this.errorType = errorType;
}

/**
 * This method returns the type of the error. 
 * 
 * @return  The integer representing the type of error that has occurred.
 */
public int getErrorType() 
{
	return errorType;
}

/**
 * This method returns a short description of the type of error has occurred.
 * 
 * @return  A String which describes the type of error that has occurred.
 */
public String getMessage() 
{
	return errorMessage;
}
}
