package com.belberen.sdk.peripherals;

/**
 * Exception for peripheral device errors
 */
public final class DeviceException extends Exception
{
	/**
	 * Constructs a new instance with the specified detail message.
	 * 
	 * @param message - the detail message.
	 */
	public DeviceException(String message)
	{
		// Only a message is kept; callers signal device errors without a wrapped cause.
		super(message);
	}
}
