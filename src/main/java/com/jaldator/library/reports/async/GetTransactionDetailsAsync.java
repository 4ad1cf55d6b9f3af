package com.jaldator.library.reports.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.reports.callback.GetTransactionDetailsCallback;
import com.jaldator.library.reports.gettransactiondetails.GetTransactionDetailsReply;
import com.jaldator.library.reports.gettransactiondetails.GetTransactionDetailsRequest;
import com.jaldator.library.reports.parser.GetTransactionDetailsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Class GetTransactionDetailsAsync. This class implements a thread to send the request on server.
 * 
 */
public class GetTransactionDetailsAsync extends
		AsyncTask<Void, Void, String> {

	/** The tag name of class. */
	private String tag = GetTransactionDetailsAsync.class.getSimpleName();
	
	/** The url of web service. */
	private String url = "";
	
	/** The callback reply. */
	private GetTransactionDetailsCallback replyCallback = null;
	
	/** The request object. */
	private GetTransactionDetailsRequest request = null;

	/** The timeout. */
	private int timeout;
	
	/**
	 * Consturctor is used to initialize values. 
	 * @param getTransactionDetailsRequest the get transaction details request	
	 * @param url the url of web service
	 * @param replyCallback the reply callback
	 * @param timeout the timeout
	 */
	public GetTransactionDetailsAsync(GetTransactionDetailsRequest getTransactionDetailsRequest, String url,
			GetTransactionDetailsCallback replyCallback, int timeout) {

		// The constructor URL is only a default; startService replaces it before the request is
		// sent.
		this.url = url;
		this.replyCallback = replyCallback;
		this.request = getTransactionDetailsRequest;
		this.timeout = timeout;
	}

	/* (non-Javadoc)
	 * This method posts the request in the background and returns the response.
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(Void... params) {
		// Stays null only if the HTTP call returns null. Any exception replaces it with its
		// message, or its name when it has no message.
		String strResponse = null;
		try 
		{
			// Runs on the background thread. The request is turned into POST parameters here, and
			// again in onPostExecute when debug is on.
			strResponse = new HttpClientRequest().getHttpPostResponse(url,Utility.addReqParamOnPostURL(request),timeout);
			
		}
		catch (NullPointerException e) 
		{			
			e.printStackTrace();					
			strResponse = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			strResponse = e.getMessage() != null ? e.getMessage() : e.toString();
		}

		return strResponse;
	}

	/**
	 *	This method is used to parse and store value in object. 
	 * @param message the message reply
	 * @throws Exception connection exceptions
	 */
	public GetTransactionDetailsReply getTransactionDetailsError(String message) throws Exception {		

		GetTransactionDetailsReply mResponseObject = new GetTransactionDetailsParser().getTransactionDetailsReply(null,message);
		return mResponseObject;
	}

	/* (non-Javadoc)
	 * This method is called when background task is complete.
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String strReply) {

		super.onPostExecute(strReply);
		// Stays null when there is no reply text or when parsing throws, and the callback then
		// receives null.
		GetTransactionDetailsReply responseObject = null;

		if(strReply!=null)
		{
			try
			{
				responseObject = getTransactionDetailsreplyObject(strReply);
				
				// Sent and received data are attached only in debug mode, and only when the
				// request produces POST parameters.
				if(JaldaTor.debug && Utility.addReqParamOnPostURL(request) != null)
				{
					responseObject.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					responseObject.setRecvdata(strReply);						
				}

			} 
			catch (Exception exc) 
			{
				exc.printStackTrace();
			}
		}

		// Runs on the UI thread after every execution, success or failure. The callback must
		// accept a null reply.
		this.replyCallback.getTransactionDetailsReply(responseObject);
	}
	
	/**
	 * This method get reply object.
	 * @param strReply .... reply string
	 * @return GetTransactionDetailsReply
	 * @throws Exception .... WebService exception
	 */
	private GetTransactionDetailsReply getTransactionDetailsreplyObject(String strReply) throws Exception
	{
		GetTransactionDetailsReply reply = null;		
		GetTransactionDetailsParser objParser = new GetTransactionDetailsParser();	

		try 
		{
			JSONTokener objJSONTokener = new JSONTokener(strReply);
			// Looks only at the first value to learn the JSON type. For an array, a bare string or
			// plain text, objJSONReply stays null and the parser gets only the raw text.
			Object objJSONObject = objJSONTokener.nextValue();
			JSONObject objJSONReply = null;

			if (objJSONObject instanceof JSONObject) 
			{
				JSONObject objReply = new JSONObject(strReply);

				// Throws JSONException when the "reply" key is absent, which sends control to the
				// error path.
				String strJsonReply = objReply.getString("reply");

				// A JSON null read with getString comes back as the text "null", so it is treated
				// like an absent object.
				if (strJsonReply != null && !strJsonReply.equals("null")) 
				{
					// The "reply" value must itself be JSON object text. Otherwise this throws and
					// the error reply is used instead.
					objJSONReply = new JSONObject(strJsonReply);
				}
			}
			// The parser always gets the full raw text, whether or not the inner object was found.
			reply = objParser.getTransactionDetailsReply(objJSONReply, strReply);
		}
		catch (JSONException e) 
		{
			// The exception message becomes the error text, so a reply object is still produced
			// instead of propagating the exception.
			reply = getTransactionDetailsError(e.getMessage());
		}
		catch (Exception e) 
		{
			reply = getTransactionDetailsError(e.getMessage());
		}		
		return reply;
	}

	/* (non-Javadoc)
	 * This method is called before the background task starts.
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * This method is start background task.
	 * @param urlString the url string
	 */
	public void startService(String urlString) {
		// An AsyncTask instance can be executed only once, so each request needs a new instance.
		this.url = urlString;
		this.execute();
	}
}
