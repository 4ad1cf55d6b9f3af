package com.jaldator.applaunch;

import java.io.Serializable;

/**
 * The transaction that Launch.transactionWithJaldaTorApp hands to the payment app under "data".
 * A new one is what Launch sends when the caller gives none.
 */
public class LaunchTransactionRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
