/*
 * Fetches the user's clients through one GetUserClients POST on an AsyncTask and reports the
 * result to GetUserClientsCallback. startService sets the URL and calls execute. The background
 * step returns the response text or an exception message, and onPostExecute on the main thread
 * parses it with getUserClientObjectReply and GetUserClientsParser. In debug mode it also attaches
 * the sent parameters and the received text. An instance can run only once, as with any AsyncTask.
 */
package com.jaldator.library.login.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.login.callback.GetUserClientsCallback;
import com.jaldator.library.login.getuserclient.GetUserClientsReply;
import com.jaldator.library.login.getuserclient.GetUserClientsRequest;
import com.jaldator.library.login.parser.GetUserClientsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetUserClientsAsync extends
        AsyncTask<Void, Void, String> {
    private String url;
    private GetUserClientsCallback replyCallback;
    private GetUserClientsRequest getuserclientrequest;
    private int timeout;
    private String tag="GetUserClientAsync";

    /**
     * startService overwrites the URL saved here before the task executes.
     */
    public GetUserClientsAsync(GetUserClientsRequest getuserclientrequest, String urlstring,
                               GetUserClientsCallback replyCallback, int timeout) {
        this.url = urlstring;
        this.replyCallback = replyCallback;
        this.getuserclientrequest = getuserclientrequest;
        this.timeout = timeout;
    }

    /**
     * Executes on a background thread; the stored timeout is passed to the POST, and the returned
     * string, body or error text, is what onPostExecute receives.
     */
    @Override
    protected String doInBackground(Void... params) {
         // Any exception leaves its message here instead of a response body, or its name when it
         // has no message.
         String sresult="";
        try {
        	HttpClientRequest httpclientrequest = new HttpClientRequest();
            sresult = httpclientrequest.getHttpPostResponse(url, Utility.addReqParamOnPostURL(getuserclientrequest),timeout);
          }
		 catch (NullPointerException e) {
        	e.printStackTrace();
			sresult=e.getMessage() != null ? e.getMessage() : e.toString();
		} catch (Exception e) {
        	e.printStackTrace();
		    sresult=e.getMessage() != null ? e.getMessage() : e.toString();
		}
        return sresult;
    }

  
  /**
   * Produces a reply for a failure by calling the parser with a null object and the message in
   * place of response text; any parser exception is thrown to the caller.
   */
  public GetUserClientsReply getUserClientError(String Msg) throws Exception
  {
  	GetUserClientsParser  getuserclientparser = new GetUserClientsParser(); 
  	GetUserClientsReply getuserclientsreply = getuserclientparser.getUserClientReply(null, Msg);
      return getuserclientsreply;
  }

    @Override
    protected void onPostExecute(String sJsonResult) 
    {
        super.onPostExecute(sJsonResult);
        GetUserClientsReply getuserreplyobj = null;
	    	// One try covers both parsing and the debug step, so any exception is logged and the
	    	// callback still gets called.
	    	try
	    	{
		        // Unlike the sibling tasks, the debug block below runs even when the result is
		        // null. The resulting exception is logged, leaving the reply null.
		        if (sJsonResult != null)
		        {
		          getuserreplyobj = getUserClientObjectReply(sJsonResult);
                }
		          if(JaldaTor.debug)
		          {
		        	  if(Utility.addReqParamOnPostURL(getuserclientrequest)!=null){
		        	  getuserreplyobj.setSentdata(Utility.addReqParamOnPostURL(getuserclientrequest).toString());
		        	  getuserreplyobj.setRecvdata(sJsonResult);
		        	  }
                }

	    	}
	    	catch(Exception e){	    
	    		e.printStackTrace();
	    	}
        // Called once per run, with null if the result was null or parsing threw.
        replyCallback.getUserClientsReply(getuserreplyobj);
    }   

  /**
   * The outer text must be a JSON object whose "reply" value is itself a JSON document stored as a
   * string; for {"reply":"{\"n\":2}"} the parser gets {"n":2} and the full text. Anything that is
   * not an object, such as an exception message, is handed to the parser with a null object.
   */
  private GetUserClientsReply getUserClientObjectReply(String sresult)
          throws Exception
     {
     	GetUserClientsParser  getuseclientparser = new GetUserClientsParser(); 
     	GetUserClientsReply getuserclientreply;
     	JSONObject mainobject=null;
     	try 
     	{
     		JSONTokener mainTokener = new JSONTokener(sresult);
 	    	Object mainTokenerObject = mainTokener.nextValue();
 	    	if(mainTokenerObject instanceof JSONObject)
 	    	{
 	    		// A missing "reply" key makes getString throw JSONException, which leads to the
 	    		// error reply below.
 	    		String replystring = new JSONObject(sresult).getString("reply");
 	    		// a "null" reply is passed on to the parser as no object
 	    		if(replystring != null && !replystring.equals("null"))
 	    		{
 	    			mainobject = new JSONObject(replystring);
 	    		}
 	    		getuserclientreply = getuseclientparser.getUserClientReply(mainobject, sresult); 
 		    		
 			}
     		else
     			getuserclientreply = getuseclientparser.getUserClientReply(mainobject, sresult); 

     	}
     	catch (JSONException e) 
     	{ 
     		// The reply is rebuilt from the exception message only, and the response text is
     		// dropped; an exception from the error helper escapes to onPostExecute.
     		getuserclientreply=getUserClientError(e.getMessage()); 
     	} 
     	catch(Exception e )
     	{	    
     		getuserclientreply=getUserClientError(e.getMessage());
     	}
		return getuserclientreply;
     }
    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
    }

    /**
     * Sets the URL, then starts the task; AsyncTask refuses a second execute on the same instance.
     */
    public void startService(String urlstring) {
	    	this.url = urlstring;
	    	execute();
    }
}
