/*
 * Retrieves user settings with one POST run on an Android AsyncTask and delivers a
 * GetUserSettingsReply to GetUserSettingsCallback. Call startService, which stores the URL and
 * executes the task. doInBackground posts the request parameters and returns the response or an
 * error message. onPostExecute then parses that text through getUserSettingReplyObject and
 * GetUserSettingsParser on the main thread, adds the sent and received data in debug mode, and
 * calls the callback. Each instance runs at most once.
 */
package com.jaldator.library.login.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.login.callback.GetUserSettingsCallback;
import com.jaldator.library.login.getusersetting.GetUserSettingsReply;
import com.jaldator.library.login.getusersetting.GetUserSettingsRequest;
import com.jaldator.library.login.parser.GetUserSettingsParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetUserSettingsAsync extends
        AsyncTask<Void, Void, String> {
    private String url;
    private GetUserSettingsCallback replyCallback;
    private GetUserSettingsRequest getusersettingrequest;
    private int timeout;
    private String tag="LoginWebServiceAsyncCall";

    /**
     * The URL kept here is replaced when startService is called.
     */
    public GetUserSettingsAsync(GetUserSettingsRequest getusersettingrequest, String urlstring,
                                GetUserSettingsCallback replyCallback,int timeout) {
        this.url = urlstring;
        this.replyCallback = replyCallback;
        this.getusersettingrequest = getusersettingrequest;
        this.timeout = timeout;
    }

    /**
     * Runs on a worker thread using the stored timeout; its return value, body or error text, is
     * passed straight to onPostExecute.
     */
    @Override
    protected String doInBackground(Void... params) {
         // If the request throws, the exception message is returned in place of a body, or its
         // name when it has no message.
         String sresult="";
        try {
        	HttpClientRequest httpclientrequest = new HttpClientRequest();
            sresult = httpclientrequest.getHttpPostResponse(url, Utility.addReqParamOnPostURL(getusersettingrequest),timeout);
        } catch (NullPointerException e) {
        	e.printStackTrace();
            sresult=e.getMessage() != null ? e.getMessage() : e.toString();
        } catch (Exception e) {
        	e.printStackTrace();
            sresult=e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return sresult;
    }

  
      /**
       * Creates a failure reply by giving the parser a null object and the message as raw text; if
       * the parser throws, the exception propagates.
       */
      public GetUserSettingsReply getSettingError(String Msg) throws Exception
      {
      	GetUserSettingsParser  getusersettingparser = new GetUserSettingsParser(); 
      	GetUserSettingsReply getusersettingreply = getusersettingparser.getUserSettingReply(null, Msg);
          return getusersettingreply;
      }

    @Override
    protected void onPostExecute(String sJsonResult) 
    {
        super.onPostExecute(sJsonResult);
        GetUserSettingsReply getusersettingreplyobj = null;
        if (sJsonResult != null)
        {
            // convert Json data into object and return object here
		    	try
		    	{
		          // An exception from parsing or from the debug step below is caught and logged,
		          // and the callback still runs.
		          getusersettingreplyobj = getUserSettingReplyObject(sJsonResult);
		          if(JaldaTor.debug)
		          {
		        	  if(Utility.addReqParamOnPostURL(getusersettingrequest)!=null && sJsonResult!=null){
		        		  getusersettingreplyobj.setSentdata(Utility.addReqParamOnPostURL(getusersettingrequest).toString());
		        		  getusersettingreplyobj.setRecvdata(sJsonResult);
		      
		        	  }
		          }

		    	}
		    	catch(Exception e){	    
		    		e.printStackTrace();
		    	}
        }
        // Runs on every path, with a null reply if the text was null or parsing threw.
        replyCallback.getUserSettingsReply(getusersettingreplyobj);
    }
    
    
    /**
     * Two levels of JSON are read: the outer object's "reply" field is a string holding the inner
     * document. For example, {"reply":"{\"lang\":\"en\"}"} gives the parser {"lang":"en"} plus the
     * full text. Text that does not start as a JSON object, such as an error message, reaches the
     * parser with a null object.
     */
    private GetUserSettingsReply getUserSettingReplyObject(String sresult) throws Exception
    {
    	GetUserSettingsParser  getusersettingparser = new GetUserSettingsParser(); 
    	GetUserSettingsReply getusersettingreply;
    	JSONObject mainobject=null;
    	try 
    	{
    		JSONTokener mainTokener = new JSONTokener(sresult);
	    	Object mainTokenerObject = mainTokener.nextValue();

	    	if(mainTokenerObject instanceof JSONObject)
	    	{
	    		// getString throws JSONException when the key is missing, so such a response ends
	    		// in the error branch.
	    		String replystring = new JSONObject(sresult).getString("reply");
	    		// a "null" reply is passed on to the parser as no object
	    		if(replystring != null && !replystring.equals("null"))
	    		{
	    			mainobject = new JSONObject(replystring);
	    		}
	    		getusersettingreply = getusersettingparser.getUserSettingReply(mainobject,sresult); 
			}
    		else
    		getusersettingreply = getusersettingparser.getUserSettingReply(mainobject,sresult); 
    	}
    	catch (JSONException e) 
    	{ 
    			// Both catches build the reply from the exception message alone; a further
    			// exception here propagates to onPostExecute.
    			getusersettingreply=getSettingError(e.getMessage()); 
    	} 
    	catch(Exception e)
    	{	    
    		getusersettingreply=getSettingError(e.getMessage());
    	}
		return getusersettingreply;
    }
    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
    }

    /**
     * Stores the URL and executes the task; AsyncTask rejects a second execute on the same
     * instance.
     */
    public void startService(String urlstring) 
    {
    	this.url = urlstring;
    	execute();
    }
}
