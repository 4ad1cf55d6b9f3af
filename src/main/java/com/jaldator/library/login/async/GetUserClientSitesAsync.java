/*
 * Performs one GetUserClientSites request on an Android AsyncTask and passes the parsed reply to a
 * callback. startService stores the URL and calls execute. doInBackground then POSTs the
 * parameters that Utility.addReqParamOnPostURL builds from the request and returns the response
 * text or an error message. onPostExecute, on the main thread, turns that text into a
 * GetUserClientSitesReply via getUserClientSiteReplyObject and GetUserClientSitesParser before
 * calling the callback. AsyncTask lets each instance execute only once.
 */
package com.jaldator.library.login.async;

import android.os.AsyncTask;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.connection.HttpClientRequest;
import com.jaldator.library.login.callback.GetUserClientSitesCallback;
import com.jaldator.library.login.getuserclientsite.GetUserClientSitesReply;
import com.jaldator.library.login.getuserclientsite.GetUserClientSitesRequest;
import com.jaldator.library.login.parser.GetUserClientSitesParser;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetUserClientSitesAsync extends
        AsyncTask<Void, Void, String> {
    private String url;
    private GetUserClientSitesCallback replyCallback;
    private GetUserClientSitesRequest getusersettingrequest;
    private int timeout;
    private String tag="GetUserClientSiteAsync";

    /**
     * The URL stored here is replaced by the one passed to startService.
     */
    public GetUserClientSitesAsync(GetUserClientSitesRequest getusersettingrequest, String urlstring,
                                   GetUserClientSitesCallback replyCallback,int timeout) {
        this.url = urlstring;
        this.replyCallback = replyCallback;
        this.getusersettingrequest = getusersettingrequest;
        this.timeout = timeout;
    }

    /**
     * Runs off the main thread with the stored timeout; whatever string it returns, a body or an
     * error text, becomes the argument of onPostExecute.
     */
    @Override
    protected String doInBackground(Void... params) {
         // On failure, this becomes the exception message, or the exception's name when it has
         // no message.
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
       * Builds an error reply by giving the parser no JSON object and the message as the raw text;
       * exceptions from the parser propagate.
       */
      public GetUserClientSitesReply getUserClientSitesError(String Msg) throws Exception
      {
      	GetUserClientSitesParser  getuserclientsitesparser = new GetUserClientSitesParser(); 
      	GetUserClientSitesReply getuserclientsitesreply = getuserclientsitesparser.getUserClientSiteReply(null, Msg);
          return getuserclientsitesreply;
      }

    @Override
    protected void onPostExecute(String sJsonResult) 
    {
        super.onPostExecute(sJsonResult);
        GetUserClientSitesReply getusersettingreplyobj = null;
        // A null result means no text came back, so the callback gets a null reply.
        if (sJsonResult != null)
        {
            // convert Json data into object and return object here
		    	try
		    	{
		          // Parsing and the debug step share one try, so an exception from either is
		          // logged and the callback below still runs with the reply built so far.
		          getusersettingreplyobj = getUserClientSiteReplyObject(sJsonResult);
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
        // Reached on every path, with null when no text arrived or when parsing threw.
        replyCallback.getUserClientSitesReply(getusersettingreplyobj);
    }
    
    /**
     * Decodes two layers: the outer text is a JSON object whose "reply" field holds another JSON
     * document as a string. For example, {"reply":"{\"id\":1}"} gives the parser {"id":1} together
     * with the full text. Text that is not an object, such as an exception message from
     * doInBackground, reaches the parser with a null object.
     */
    private GetUserClientSitesReply getUserClientSiteReplyObject(String sresult) throws Exception
    {
    	GetUserClientSitesParser  getuserclientsiteparser = new GetUserClientSitesParser(); 
    	GetUserClientSitesReply getuserclientsitereply;
    	JSONObject mainobject=null;
    	try 
    	{
    		JSONTokener mainTokener = new JSONTokener(sresult);
	    	Object mainTokenerObject = mainTokener.nextValue();
	    	if(mainTokenerObject instanceof JSONObject)
	    	{
	    		// getString throws JSONException when "reply" is absent, which sends control to
	    		// the error branch.
	    		String replystring = new JSONObject(sresult).getString("reply");
	    		// a "null" reply is passed on to the parser as no object
	    		if(replystring != null && !replystring.equals("null"))
	    		{
	    			mainobject = new JSONObject(replystring);
	    		}
	    		getuserclientsitereply = getuserclientsiteparser.getUserClientSiteReply(mainobject, sresult); 
	       			
			}
    		else
    		getuserclientsitereply = getuserclientsiteparser.getUserClientSiteReply(mainobject, sresult); 

    	}
    	catch (JSONException e) 
    	{ 
    			// Both catches rebuild the reply from the exception message alone; if that also
    			// throws, the exception leaves this method.
    			e.printStackTrace(); 
    			getuserclientsitereply=getUserClientSitesError(e.getMessage()); 
    	} 
    	catch(Exception e)
    	{	    
    		e.printStackTrace(); 
    		getuserclientsitereply=getUserClientSitesError(e.getMessage());
    	}
		return getuserclientsitereply;
    }
    
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
    }

    public void startService(String urlstring) 
    {
    	this.url = urlstring;
    	execute();
    }
}
