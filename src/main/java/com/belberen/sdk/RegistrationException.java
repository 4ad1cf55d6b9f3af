package com.belberen.sdk;

/**
 * This Exception is thrown when a device registration request fails. 
 * A message explaining what went wrong will be contained within this exception's message.
 * 
 */
public final class RegistrationException extends Exception 
{

public RegistrationException(String msg) 
{
    super(msg);
}
}
