/*
 * Gives a static createClient that returns null for any context and client id.
 */
package ralleren.ncs.classes;

import android.content.Context;

public final class PosSdk {

	public static PosClient createClient(Context txnActivity, String clientId){
		return null;
	}
	
}
