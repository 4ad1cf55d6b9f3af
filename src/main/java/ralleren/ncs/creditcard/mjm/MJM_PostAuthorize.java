package ralleren.ncs.creditcard.mjm;

/**
 * Builds a post-authorize request (type 4), which charges an earlier MJM_Authorize named by its
 * approval code and transaction id, with the same fields as the void request.
 */
public class MJM_PostAuthorize extends MJM_VoidSale {

	public MJM_PostAuthorize() {
		TransactionType = 4;
	}

	public String SendPostAuthorizeRequest() {
		return SendVoidSaleRequest();
	}
}
