/*
 * Returns newly built ChargeRequest error and success objects without reading the Intent;
 * launchPointOfSale does nothing.
 */
package ralleren.ncs.classes;

import android.content.Intent;

public class PosClient {

	public void launchPointOfSale(){
		
	}
	
	public ChargeRequest.Error parseChargeError(Intent data) {
        return new ChargeRequest.Error();
    }
	
	public ChargeRequest.Success parseChargeSuccess(Intent data) {
        return new ChargeRequest.Success();
    }
	
}
