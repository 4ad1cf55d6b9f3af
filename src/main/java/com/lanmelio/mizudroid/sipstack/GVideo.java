/*
 * Fragment that fills its view with a single WebView, loads a page whose URL is built from the
 * "destination" argument, and lets Java code run JavaScript in that page. onCreateView creates the
 * WebView, onActivityCreated configures it, loads the URL and registers the JavaScript bridge, and
 * callWebphoneFunction queues scripts onto it afterwards. Because webView is only assigned in
 * onCreateView, both later steps depend on that call having succeeded first; otherwise they log an
 * error or the exception is caught and logged. The static current field tracks the most recent
 * instance and is cleared when that instance is destroyed.
 */
package com.lanmelio.mizudroid.sipstack;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lanmelio.jvoip.SipStack;

public class GVideo extends Fragment {
	/**
	 * Set in both onCreate and onCreateView, so it points at the latest created fragment;
	 * onDestroy clears it only if it still refers to the instance being destroyed.
	 */
	public static GVideo current = null;
	public String destination = "";
	public String webphoneUrl = "";
	public WebView webView = null;
	public SipStack sipStack = null;

	public GVideo() {
		new Handler();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			 
		current = this;
		
		AppContext.getInstance().log(5, "EVENT, gvideo created", false);
	}
	
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);          
                        
        } catch (Throwable e) {
            AppContext.getInstance().logException(2, "gvideo onConfigurationChanged", e);
        }
    }

	
	/**
	 * Returns true only when the script was queued, not when it ran or succeeded; for example
	 * "hangup()" is sent as "javascript:hangup()", while a null or empty function, or a missing
	 * WebView, logs an error and returns false.
	 */
	public boolean callWebphoneFunction(String function)
	{
		boolean ret=false;
		
		try
		{
			if (webView==null)
				AppContext.getInstance().log(2, "ERROR, call webphone function: "+function+"; webview is NULL", false);
			else if (function==null || function.length()<1)
				AppContext.getInstance().log(2, "ERROR, call webphone function, invalid function: "+function, false);
			else 
			{
				String fullfunctionname="javascript:"+function;
				AppContext.getInstance().log(2, "EVENT, call webphone function: "+fullfunctionname, false);
				// View.post places the task on the UI thread's queue, so this method may be called
				// from any thread while the WebView is only touched on the UI thread.
				webView.post(new JsEvalTask(this, fullfunctionname));  //this is thread safe solution to call js
				ret=true;
			}
		}
		catch(Throwable e)
		{
			AppContext.getInstance().logException(2, "gvideo MyJavaScriptInterface jstoandroidEvents", e);            
		}
		return ret;						    			
	}

	
	
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
	   try {
		   	
		   AppContext.getInstance().log(3, "EVENT, gvideo onCreateView", false);
		   
		   current = this;
					        
	        LinearLayout linearlayout = new LinearLayout(getActivity());
	        // The only place webView is assigned; onActivityCreated and callWebphoneFunction use
	        // this instance.
	        webView = new WebView(getActivity());	                               
	        linearlayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));	                
	        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        webView.setLayoutParams(pm);
	        webView.setScrollContainer(false);	         				                
	        linearlayout.addView(webView);	                               		                
	                                    
	        return linearlayout;					

	     } catch (Throwable e) {
	     	AppContext.getInstance().logException(3, "phone onCreateView", e);
	     }

		// Reached only when building the layout threw, leaving the fragment with no view.
		return null;

   }

  
	@Override
	@JavascriptInterface
	public void onActivityCreated(Bundle savedInstanceState)
	{
	   	try
	   	{
		   	super.onActivityCreated(savedInstanceState);
	   		
			AppContext.getInstance().log(5, "EVENT, gvideo started", false);
							   		
			// Without arguments, destination stays empty and is still passed to buildWebphoneUrl.
			Bundle b=getArguments();
			if (b!=null)
				destination = b.getString("destination", "");
							
			webphoneUrl = SipStack.GetObj().GetGUtilityObj().buildWebphoneUrl(destination);
			AppContext.getInstance().log(2, "EVENT, AjVoip SDK Initiate WebRTC video call to: "+destination, false);
			AppContext.getInstance().log(4, "EVENT, AjVoip SDK Initiate WebRTC video call with webphone url: "+webphoneUrl, false);
					
			webView.clearCache(true);    
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setAllowContentAccess(true);
			webView.getSettings().setAllowFileAccess(true);									  
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			webView.getSettings().setSupportMultipleWindows(true);
			
							
			webView.setWebChromeClient(new ChromeClient(this));            			
			
			// An empty or null URL skips loading, but the JavaScript interface below is still
			// registered.
			if (webphoneUrl!=null && webphoneUrl.length()>0)
			{
				if (webphoneUrl.indexOf("http:")!=0 && webphoneUrl.indexOf("https:")!=0)
					webphoneUrl="https://"+webphoneUrl;
				
				AppContext.getInstance().log(4, "EVENT, gvideo load url (GET): "+webphoneUrl, false);
											
				webView.loadUrl(webphoneUrl);
			}
			
						                
		    AppContext.getInstance().log(4, "EVENT, gvideo Javascript interface added", false);
		    // The page reaches this bridge under the name AndroidWebphoneJsInterface.
		    webView.addJavascriptInterface(new JsInterface(this), "AndroidWebphoneJsInterface");
		    
   		} catch (Throwable e) {
   	    	AppContext.getInstance().logException(2, "gvideo oncreate", e);
   		}
	}
	

	@Override
	public void onDestroy()
	{
	   	try {
		   	
			super.onDestroy();            
											    
			// Compared by reference so that destroying an older instance does not clear a newer
			// one.
			if (current==this) current=null;
			
	        if (sipStack!=null)
	        {
	        	sipStack.OnVideoRemoved(this);
	        }
	        
            AppContext.getInstance().log(5, "EVENT, gvideo destroyed", false);
			
				         					
        } catch (Throwable e) {
        	AppContext.getInstance().logException(2, "gvideo destroy", e);
        }
	}

	@Override
	public void onPause()
	{
	   	try {
		   	
			super.onPause();
			
            AppContext.getInstance().log(5, "EVENT, gvideo paused", false);
        		        					
        } catch (Throwable e) {
        	AppContext.getInstance().logException(2, "gvideo pause", e);
        }
	}

	@Override
	public void onStop()
	{
	   	try {
		   	
			super.onStop();
	        // Only notified when sipStack has been assigned; onDestroy repeats the same call.
	        if (sipStack!=null)
	        {
	        	sipStack.OnVideoRemoved(this);
	        }
			
            AppContext.getInstance().log(5, "EVENT, gvideo stopped", false);
											    
        } catch (Throwable e) {
        	AppContext.getInstance().logException(2, "gvideo stop", e);
        }
	}


	@Override
	public void onResume()
	{
	   	try {
		   	
			super.onResume();
			
            AppContext.getInstance().log(5, "EVENT, gvideo resumed", false);
        		        					
        } catch (Throwable e) {
        	AppContext.getInstance().logException(2, "gvideo resume", e);
        }
	}


}
