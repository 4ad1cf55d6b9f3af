package com.belberen.sdk;

/**
 * Card brands; HostResponse chooses the AVS result texts by them.
 */
public enum CreditCardType {
	VISA,
	MASTERCARD,
	AMERICAN_EXPRESS,
	DISCOVER
}
