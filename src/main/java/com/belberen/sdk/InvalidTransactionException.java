package com.belberen.sdk;

/**
 * This exception is thrown if any of the parameters of a request are invalid for a transaction.
 * The exception will contain a message with the reason why the 
 * SDK is rejecting the attempt to perform the transaction.
 * 
 */
public final class InvalidTransactionException extends Exception 
{

public InvalidTransactionException(String msg) 
{
	super(msg);
}         
          
}
