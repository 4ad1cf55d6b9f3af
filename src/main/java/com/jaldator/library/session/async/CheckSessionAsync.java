package com.jaldator.library.session.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.session.callback.CheckSessionCallback;
import com.jaldator.library.session.checksession.CheckSessionReply;
import com.jaldator.library.session.checksession.CheckSessionRequest;
import com.jaldator.library.session.parser.CheckSessionParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckSessionAsync extends AsyncTask<Void, Void, String>
{
	/*ivars*/
	private CheckSessionCallback replyCallback;
	private CheckSessionRequest request;
	private int timeout;
	private String url;
	private String tag = "CheckSessionAsync";

	/** 
	* object constructor
	* @param request, reqObj object
	* @param url, server address
	* @param replyCallback, callback for active request
	* @param timeout, request timeout response
	*/
	public CheckSessionAsync(CheckSessionRequest request,
			String url, CheckSessionCallback replyCallback, int timeout) 
	{
		this.url = url;		
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeout;
	}

	/** 
	* getCheckSessionError(): manage information for error
	* @param msg error message
	* @return CheckSessionReply built from the error message
	*/
	public CheckSessionReply getCheckSessionError(String msg)throws Exception
	{
		return new CheckSessionParser().getCheckSessionReply(null, msg);
	}//end of method getCheckSessionError()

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
	 * getCheckSessionReplyObject()
	 * @param response, represting the final response
	 * @return CheckSessionReply
	 * @throws Exception 
	 */
	private CheckSessionReply getCheckSessionReplyObject(String response) throws Exception 
	{
		CheckSessionReply reply;
		CheckSessionParser parser= new CheckSessionParser();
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
			reply = parser.getCheckSessionReply(apiReplyJsonObj, response);
		}//end of try
		catch(JSONException e)
		{
			reply = getCheckSessionError(e.getMessage());
		}//end of catch
		catch(Exception e) 
		{
			reply = getCheckSessionError(e.getMessage());
		}//end of catch

		return reply;
	}//end of method getCheckSessionReplyObject()

	/** 
	* onPostExecute(String response): manage the response, if available
	* @param response
	*/
	protected void onPostExecute(String response) 
	{
		super.onPostExecute(response);
		CheckSessionReply reply = null;		
		if(response != null)
		{
			try 
			{
				reply = getCheckSessionReplyObject(response);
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
		replyCallback.getCheckSessionReply(reply);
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

}//end of class CheckSessionAsync
