/*
 * Activity for the in-call screen that wakes the display, shows above the lock screen, and uses
 * the proximity sensor to hide its content while something is close to the device. The sensor
 * listener is registered in onCreate and unregistered in onDestroy, and each reading in
 * onSensorChanged flips the window between fullscreen-with-hidden-content and
 * normal-with-visible-content. Every failure in these steps is caught and ignored.
 */
package com.lanmelio.mizudroid.sipstack;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class InCallActivity extends Activity implements SensorEventListener 
{
    public SensorManager sensorManager;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{	        
	        super.onCreate(savedInstanceState);
	        
	        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
	        final Sensor mProximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);  
	        sensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);  

	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

       
		}
        catch(Exception ex)
        {
        }

	}

    @Override
    public void onDestroy() {
        
        try
        {
            super.onDestroy();
             sensorManager.unregisterListener(this);
        }
        catch(Exception ex)
        {
        }
        
    }
    

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {

        try
        {
            Window window = this.getWindow();
            android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
            ViewGroup rootView = ((ViewGroup)window.getDecorView().findViewById(android.R.id.content));
            // The first child of the content frame is the layout set with setContentView; if none
            // was set it is null and the exception below is swallowed.
            View root = rootView.getChildAt(0);
            
            float distance = event.values[0];

            // Counts as far when the reading exceeds 4 or reaches the sensor's maximum range, so a
            // sensor reporting only 0 or a maximum of 3 still shows content at 3 and hides it at
            // 0.
            if(distance > 4 || distance >= event.sensor.getMaximumRange()) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                root.setVisibility(View.VISIBLE);

            } else {
                // something is near the proximity sensor: hide the content
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                root.setVisibility(View.INVISIBLE);
            }
            
            // Changed flags take effect only once the modified attributes are written back.
            window.setAttributes(params);
        }
        catch(Exception ex)
        {
        }

  }

     
}
