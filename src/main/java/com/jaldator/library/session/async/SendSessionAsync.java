package com.jaldator.library.session.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.session.callback.SendSessionCallback;
import com.jaldator.library.session.parser.SendSessionParser;
import com.jaldator.library.session.sendsession.SendSessionReply;
import com.jaldator.library.session.sendsession.SendSessionRequest;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SendSessionAsync extends AsyncTask<Void, Void, String>
{
	/*ivars*/
	private SendSessionCallback replyCallback;
	private SendSessionRequest request;
	private int timeout;
	private String url;
	private String tag = "SendSessionAsync";

	/** 
	* object constructor
	* @param request, reqObj object
	* @param url, server address
	* @param replyCallback, callback for active request
	* @param timeout, request timeout response
	*/
	public SendSessionAsync(SendSessionRequest request,
			String url, SendSessionCallback replyCallback, int timeout) 
	{
		this.url = url;		
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeout;
	}

	/** 
	* getSendSessionError(): manage information for error
	* @param msg error message
	* @return SendSessionReply built from the error message
	*/
	public SendSessionReply getSendSessionError(String msg)throws Exception
	{
		return new SendSessionParser().getSendSessionReply(null, msg);
	}//end of method getSendSessionError()

	/** 
	* onPreExecute(): running on the main thread
	*/
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}//end of method onPreExecute()

	/** 
	* doInBackground(): returns the result back to onPostExecute()
	* @param params, unused
	* @return String
	*/
	@Override
	protected String doInBackground(Void... params)
	{
		String result= "";		
		try 
		{
			result =    new HttpClientRequest().getHttpPostResponse(url, 
					Utility.addReqParamOnPostURL(request), this.timeout);
		}//end of try block
		catch (NullPointerException e) 
		{
			e.printStackTrace();
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		}	
		catch (Exception e)
		{
			e.printStackTrace();
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		}//end of catch block
		return result;
	}//end of method doInBackground()


	/**
	 * getSendSessionReplyObject()
	 * @param response, represting the final response
	 * @return SendSessionReply
	 * @throws Exception 
	 */
	private SendSessionReply getSendSessionReplyObject(String response) throws Exception 
	{
		SendSessionReply reply;
		SendSessionParser parser= new SendSessionParser();
		JSONObject apiReplyJsonObj = null;

		try
		{
			Object json = new JSONTokener(response).nextValue();
			// we can check json obj or json array here
			if(json instanceof JSONObject)
			{
				JSONObject jsonObj = new JSONObject(response);
				String apiReply = jsonObj.getString("reply");

				if(apiReply==null || apiReply.equals("null"))
				{
					apiReplyJsonObj = null;
				}//end of if
				else
				{
					apiReplyJsonObj = new JSONObject(apiReply);
				}//end of else
			}//end of if
			reply = parser.getSendSessionReply(apiReplyJsonObj, response);
		}//end of try
		catch(JSONException e)
		{
			reply = getSendSessionError(e.getMessage());
		}//end of catch
		catch(Exception e) 
		{
			reply = getSendSessionError(e.getMessage());
		}//end of catch

		return reply;
	}//end of method getSendSessionReplyObject()

	/** 
	* onPostExecute(String response): manage the response, if available
	* @param response
	*/
	protected void onPostExecute(String response) 
	{
		super.onPostExecute(response);
		SendSessionReply reply = null;		
		if(response != null)
		{
			try 
			{
				reply = getSendSessionReplyObject(response);		
				if(JaldaTor.debug && (Utility.addReqParamOnPostURL(request) != null))
				{
					reply.setSentdata(Utility.addReqParamOnPostURL(request).toString());
					reply.setRecvdata(response);								
				}//end of if
			}//end of try
			catch (Exception e) 
			{
				e.printStackTrace();
			}//end of catch
		}//end of if
		replyCallback.getSendSessionReply(reply);
	}//end of method onPostExecute()

	/** 
	* startService(): set the url and start the request
	* @param urlText
	*/
	public void startService(String urlText)
	{
		url = urlText;
		execute();
	}//end of method startService()

}//end of class SendSessionAsync
