package ralleren.ncs.creditcard.mjm;

/**
 * Builds an authorize request (type 3): the sale request's fields, holding the amount for a later
 * MJM_PostAuthorize instead of charging it.
 */
public class MJM_Authorize extends MJM_Sale {

	public MJM_Authorize() {
		TransactionType = 3;
	}

	public String SendAuthorizeRequest() {
		return SendSaleRequest();
	}
}
