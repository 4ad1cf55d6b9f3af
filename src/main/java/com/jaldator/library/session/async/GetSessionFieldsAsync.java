package com.jaldator.library.session.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.session.callback.GetSessionFieldsCallback;
import com.jaldator.library.session.getsessionfields.GetSessionFieldsReply;
import com.jaldator.library.session.getsessionfields.GetSessionFieldsRequest;
import com.jaldator.library.session.parser.GetSessionFieldsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetSessionFieldsAsync extends AsyncTask<Void, Void, String>
{
	/*ivars*/
	private GetSessionFieldsCallback replyCallback;
	private GetSessionFieldsRequest request;
	private int timeout;
	private String url;
	private String tag = "GetSessionFieldsAsync";

	/** 
	* object constructor
	* @param request, reqObj object
	* @param url, server address
	* @param replyCallback, callback for active request
	* @param timeout, request timeout response
	*/
	public GetSessionFieldsAsync(GetSessionFieldsRequest request,
			String url, GetSessionFieldsCallback replyCallback, int timeout) 
	{
		this.url = url;		
		this.replyCallback = replyCallback;
		this.request = request;
		this.timeout = timeout;
	}

	/** 
	* getSessionFieldsError(): manage information for error
	* @param msg error message
	* @return GetSessionFieldsReply built from the error message
	*/
	public GetSessionFieldsReply getSessionFieldsError(String msg)throws Exception
	{
		return new GetSessionFieldsParser().getSessionFieldsReply(null, msg);
	}//end of method getSessionFieldsError()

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
	 * getSessionFieldsReplyObject()
	 * @param response, represting the final response
	 * @return GetSessionFieldsReply
	 * @throws Exception 
	 */
	private GetSessionFieldsReply getSessionFieldsReplyObject(String response) throws Exception 
	{
		GetSessionFieldsReply reply;
		GetSessionFieldsParser parser= new GetSessionFieldsParser();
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
			reply = parser.getSessionFieldsReply(apiReplyJsonObj, response);
		}//end of try
		catch(JSONException e)
		{
			reply = getSessionFieldsError(e.getMessage());
		}//end of catch
		catch(Exception e) 
		{
			reply = getSessionFieldsError(e.getMessage());
		}//end of catch

		return reply;
	}//end of method getSessionFieldsReplyObject()

	/** 
	* onPostExecute(String response): manage the response, if available
	* @param response
	*/
	protected void onPostExecute(String response) 
	{
		super.onPostExecute(response);
		GetSessionFieldsReply reply = null;		
		if(response != null)
		{
			try 
			{
				reply = getSessionFieldsReplyObject(response);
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
		replyCallback.getSessionFieldsReply(reply);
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

}//end of class GetSessionFieldsAsync
