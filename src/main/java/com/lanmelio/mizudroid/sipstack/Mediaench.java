/*
 * Background thread that loads the speex_jni native library and exposes static native entry points
 * for it. Each instance tracks progress in loadStatus, and the static globalState keeps the
 * highest status any instance reached, since every assignment only raises it. The constructor
 * starts the thread only while no instance has begun loading; run then loads the library and idles
 * until shutdown sets stopRequested. shutdown also calls GDestroy once a load has succeeded and
 * AppContext.nativeRefCount is zero or below.
 */
package com.lanmelio.mizudroid.sipstack;

import android.os.SystemClock;

public class Mediaench extends Thread 
{
	public static int globalState=0; //highest state set by any instance (same values as loadStatus)
	public static boolean globalFlag=false;	
	public AppContext app=null;	
	public volatile boolean stopRequested=false;
    public int loadStatus=0;  //0=startup 1=loadlib run 2=loadlib failed 3=loadlib ok
    public final int threadIndex;
      
	public native static int GAudioCheckVolume(int handle);
	public native static int GDestroy(int globalflag);
	public native static int GMizuSpeexDestroy(int threadindex);
	public native static int GMizuSpeexInit(int threadindex, int sampling_rate, int meddet, int noicon, int sleeptime, int threadprio, float noicdb, int frm, int enable_denoise);
	public native static int GMizuSpeexProcess(int threadindex, byte[] in, int in_off, byte[] out, int out_off);

 
	public Mediaench(int threadindex, AppContext applink, boolean run) 
	{
		// Negative indexes are clamped to 0.
		threadIndex = threadindex < 0 ? 0 : threadindex;
		try
		{
			app=applink;
			
			// Once any instance has reached state 1 or higher, later instances are constructed
			// without starting their thread.
			if (globalState<1 && run)
				start();   
			 
		} catch (Throwable e) {
			app.logException(3, "mediaench.ctor", e);				
		} 
	}
	
	 
	public final void logEvent(String text)
	{
		AppContext ja=app;
		if (ja!=null)
			if (5 <= ja.logLevel)
			{
				ja.log(5, text+" [mediaench "+Integer.toString(threadIndex)+"]", false);
			}
	}

	
	public final void shutdown() 
	{
		try
		{
			stopRequested=true;
			// After this, loadNativeLibrary on this instance returns -1 instead of loading again,
			// unless nativeLibMode is 0.
			loadStatus=1;
			if (1 > globalState) globalState = 1;	
									
			// globalState 3 means some instance loaded the library, so the global native cleanup
			// runs only after a successful load and when no native users remain counted.
			if (globalState >= 3 && AppContext.nativeRefCount<=0)
			{
				if (app.traceLevel>=5)
				    logEvent("EVENT,mediaench global destroy "+Integer.toString(AppContext.nativeRefCount));
					   
				GDestroy(0);
		    }	    
   			
		}
		catch (Throwable e) {				
		}		
	}
	
	@Override
	public void run() 
	{
		try
		{			
			app.registerThread("mediaench");
			app.markThread("mediaench1");
			int ret=0;

			if (app.traceLevel>=5)						 	
				logEvent("EVENT,mediaench thread start");  
				
			
			ret=loadNativeLibrary();			
			 
			if (ret>0)
			{			
				if (app.traceLevel>=5)
					logEvent("EVENT,mediaench thread stop with succ " + Integer.toString(0));
			}
			else			
			{
				if (app.traceLevel>=5)
					logEvent("EVENT,mediaench thread stop with fail " + Integer.toString(ret));
			}

		} 
		catch (Throwable e) 
		{		
		    try
		    {
			    app.logException(3, "mediaench.run", e);
			} catch (Throwable e2) {AppContext.logFatal("FATALCATCH: gf45t44");return;}
		}		

		try 
		{
			app.unregisterThread("mediaench122");
						 
			// Keeps the thread alive, polling every 100 ms, until shutdown; an interrupt ends the
			// loop through the catch.
			while (!stopRequested)
			    Thread.sleep(100);
				    		 
		} catch (Throwable e) {
		}		

   		 
	}
	
	public final int loadNativeLibrary()
	{   
		// Result codes: 1 loaded, -1 load already in progress or stopped, -11 native mode off, -3
		// when loading threw.
		int ret = -3;
		try
        {
		    if (AppContext.nativeLibMode==0)
		    {
		        loadStatus=2;		        
			    if (2 > globalState) globalState = 2;
			    ret=-11;		   
			    return ret;
		    }
	        
		    
			if (loadStatus>=3)
			{				
				return 1; //library already loaded
			}
						
			if (loadStatus>=1)
			{				
				return -1;  //loading still in progress
			}
			
			
		    SystemClock.elapsedRealtime();
		    loadStatus=1;
		    if (1 > globalState) globalState = 1;
		    
		    System.loadLibrary("speex_jni");

		    loadStatus=3;
		    if (3 > globalState) globalState = 3;
		    ret=1;
		}
		catch (Throwable e)
        {
		    app.logException(3, "mediaench.loadlib "+Integer.toString(1), e);

			loadStatus=2;
			if (2 > globalState) globalState = 2;
		    
		    // The value 7 is stored and saved only if nothing was recorded before, keeping any
		    // earlier value, while useNativeAudio is cleared on every failure.
		    if (app.nativeAudioTurnedOffAt==0)
		    {
			    app.nativeAudioTurnedOffAt = 7;		    
			    app.saveSetting("usenativeaudioturnedoffat", Integer.toString((int)7));		    		    
		    }
		    app.useNativeAudio=0;
		}
		
		return  ret;
    }
	
		        
}
