package com.jaldator.applaunch;

import java.io.Serializable;

/**
 * The configuration that Launch.transactionWithJaldaTorApp hands to the payment app under
 * "config". A new one is what Launch sends when the caller gives none.
 */
public class LaunchConfigRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
