/*
 * Groups three nested holders for a charge outcome, each preset: a transaction id, an error code
 * with text, and one error-code value.
 */
package ralleren.ncs.classes;

public class ChargeRequest {
	
	public static class Success {
			public String clientTransactionId="xxxxxxxxxxxxx";
		}
	
	public static class Error {
		public int code = 1;
		public String debugDescription = "ERROR";
	}
	
	
	public static class ErrorCode {
		public static int TRANSACTION_ALREADY_IN_PROGRESS = 1;
	}

	

}
