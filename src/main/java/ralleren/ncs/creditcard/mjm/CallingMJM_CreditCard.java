/*
 * Runs one card transaction off the UI thread. onPreExecute shows a progress dialog on every
 * listener in AVL_Service.msg_listeners. doInBackground loads the host settings into the static
 * CreditCard.IP and PORT, then passes the action object to its matching send method. onPostExecute
 * hides the dialogs. The result wraps the raw reply string, or is null if anything in
 * doInBackground throws.
 */
package ralleren.ncs.creditcard.mjm;

import android.os.AsyncTask;

import com.fentetix.transactions.CreditCard;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;

public class CallingMJM_CreditCard extends AsyncTask<Object, Integer, MJM_CreditCardResponse>{

	  private final String msg;
	  private String response;
	  public CallingMJM_CreditCard(String text){
		  this.msg = text;
	  }
	  
	  protected void onPreExecute() {
          for(IMessageListener mListener : AVL_Service.msg_listeners.values()){
              mListener.showProgressDialog(msg);
          }
      }
	  
	  @Override
	  protected MJM_CreditCardResponse doInBackground(Object... params) {

		 try {
			 // Only the first parameter is read. An object of none of the five action types leaves
			 // response null, which is still wrapped and returned. An empty params array throws
			 // here and yields null.
			 Object pAction = params[0];
			 // The card host's address: settings CreditCardIP and CreditCardPort (AVLPrefsFile)
			 CreditCard.IP = AVL_Service.prefs.getString("CreditCardIP", "203.0.113.10");
			 CreditCard.PORT = AVL_Service.prefs.getInt("CreditCardPort", 9991);
			 
			 if (pAction instanceof MJM_Authorize){
				 response = ((MJM_Authorize)pAction).SendAuthorizeRequest();
				}else if (pAction instanceof MJM_PostAuthorize){
					response = ((MJM_PostAuthorize)pAction).SendPostAuthorizeRequest();
				}else if (pAction instanceof MJM_Sale){
					response = ((MJM_Sale)pAction).SendSaleRequest();
				}else if (pAction instanceof MJM_Return){
					response = ((MJM_Return)pAction).SendReturnRequest();
				}else if (pAction instanceof MJM_VoidSale){
					response = ((MJM_VoidSale)pAction).SendVoidSaleRequest();
				}
			 
			 return new MJM_CreditCardResponse(this.response);
		 }catch (Exception me) {
			 return null;
		 } 
	  }

	  protected void onPostExecute(MJM_CreditCardResponse Response) {
		  	try {
		        for(IMessageListener mListener : AVL_Service.msg_listeners.values()){
		            mListener.hideProgressDialog();
		        }
				this.finalize ();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
	  }
}
