/*
 * Holds library-wide settings as mutable public statics: a debug switch and base addresses for
 * transaction and statistics requests.
 */
package com.jaldator.library;

public class JaldaTor {
	
	public static String version = "1.0.0";
	
	/**
	 * When true, the async tasks copy sent and received data into each reply.
	 */
	public static boolean debug = false;
	
	public static String transURL = "https://trans.payments.example";
	
	public static String statsURL = "https://stats.payments.example";
	
	public static String getTransURL() {
		
		return transURL;
	}
	
	public static String getStatsURL() {
		
		return statsURL;
	}
	
	@Override
	public String toString() {
		return "JaldaTor [" + "getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
}
