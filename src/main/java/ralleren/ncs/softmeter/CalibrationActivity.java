/*
 * Runs a screen that works out an OBD distance correction factor and lets the driver adjust and
 * save it. onCreate binds the views, wires the buttons and text watchers, and calls
 * startCalibrations. That call zeroes the shared distance counters on AVL_Service, clears
 * OBDII_Bluetooth.calFactors and starts a one-second UI refresh. Each refresh shows GPS and OBD
 * status, distances and speeds, and computes a factor from either an entered road distance or the
 * collected list of factors; while calibration mode is active it writes that factor into the
 * factor field. Plus and minus stop the refresh before nudging the field, save passes the field's
 * value to OBDII_Bluetooth, and onDestroy stops the refresh and re-applies the factor read from
 * preferences.
 */
package ralleren.ncs.softmeter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.HttpVolleyRequests;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CalibrationActivity extends Activity {
	
	/**
	 * Single worker thread for the refresh task; finishScheduler shuts it down, so startScheduler
	 * replaces it with a new executor when it finds it shut down.
	 */
	private transient ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Handle of the scheduled refresh; startScheduler checks it so that at most one refresh task
	 * is scheduled through it at a time.
	 */
	private transient Future<?> future;

	RelativeLayout activityContent;
	TextView invalidCalfactor,lblGPSDistance,lblOBDDistance,lblRoadDistance, gps_speed,obd_speed, gps_accuracy,obd_connectivity;
	TextView gps_distance,obd_distance,calculationMethod,tv_messages;
	TextView calFactor1,calFactor2,calFactor3,calFactor4,calFactor5;
	Button start_OBD_Calibration,save_cal_factor,stop_OBD_Calibration;
	EditText obd_cal_factor,road_distance;
	ImageView plus, minus;
	LinearLayout ll_calfactors;
	/**
	 * Chooses how each refresh tick computes the factor; only the road distance watcher changes
	 * it, setting it true for a distance above zero.
	 */
	boolean useRoadDistance = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while setting up the screen prints the trace and closes the activity instead
		// of leaving a half-wired screen.
		try {
			// Android requires window features to be requested before setContentView, so this call
			// must stay first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_obd_calibration);
			
			activityContent = (RelativeLayout)findViewById(R.id.obd_calibration_layout);
			calculationMethod = (TextView)activityContent.findViewById(R.id.calculationMethod);
			gps_accuracy = (TextView)activityContent.findViewById(R.id.gps_accuracy);
			obd_connectivity = (TextView)activityContent.findViewById(R.id.obd_connectivity);
			gps_speed = (TextView)activityContent.findViewById(R.id.gps_speed);
			obd_speed = (TextView)activityContent.findViewById(R.id.obd_speed);
			lblGPSDistance = (TextView)activityContent.findViewById(R.id.lblGPSDistance);
			lblOBDDistance = (TextView)activityContent.findViewById(R.id.lblOBDDistance);
			lblRoadDistance = (TextView)activityContent.findViewById(R.id.lblRoadDistance);
			gps_distance = (TextView)activityContent.findViewById(R.id.gps_distance);
			obd_distance = (TextView)activityContent.findViewById(R.id.obd_distance);
			road_distance = (EditText)activityContent.findViewById(R.id.road_distance);
			tv_messages = (TextView)activityContent.findViewById(R.id.tv_messages);
			
			ll_calfactors = (LinearLayout)activityContent.findViewById(R.id.ll_calfactors);
			calFactor1 = (TextView)activityContent.findViewById(R.id.calFactor1);
			calFactor2 = (TextView)activityContent.findViewById(R.id.calFactor2);
			calFactor3 = (TextView)activityContent.findViewById(R.id.calFactor3);
			calFactor4 = (TextView)activityContent.findViewById(R.id.calFactor4);
			calFactor5 = (TextView)activityContent.findViewById(R.id.calFactor5);
			
			invalidCalfactor = (TextView)activityContent.findViewById(R.id.invalidCalfactor);
			plus = (ImageView)activityContent.findViewById(R.id.plus);
			minus = (ImageView)activityContent.findViewById(R.id.minus);
			obd_cal_factor = (EditText)activityContent.findViewById(R.id.obd_cal_factor);
			// Locale.US keeps a dot as the decimal separator, so the text written here can be read
			// back by Float.parseFloat in the listeners below.
			obd_cal_factor.setText(String.format(Locale.US,"%.3f",OBDII_Bluetooth.getCalFactor()));
			save_cal_factor = (Button)activityContent.findViewById(R.id.btn_save_cal_factor);
			start_OBD_Calibration = (Button)activityContent.findViewById(R.id.Start_OBD_Calibration_Button);
			stop_OBD_Calibration = (Button)activityContent.findViewById(R.id.Stop_OBD_Calibration_Button);

			lblGPSDistance.setText(OBDII_Bluetooth.getDistanceUnit());
			lblOBDDistance.setText(OBDII_Bluetooth.getDistanceUnit());
			lblRoadDistance.setText(OBDII_Bluetooth.getDistanceUnit());
			
			plus.setOnClickListener(v ->{
				try {
					// stop live updates so the manual adjustment is kept
					finishScheduler();
					// Each press adds 0.001 to the value shown, e.g. 0.020 becomes 0.021; a field
					// that does not parse is left unchanged and the exception is printed.
					obd_cal_factor.setText(String.format(Locale.US,"%.3f",(Float.parseFloat(obd_cal_factor.getText().toString()) + 0.001f)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			minus.setOnClickListener( v -> {
				try {
					// stop live updates so the manual adjustment is kept
					finishScheduler();
					obd_cal_factor.setText(String.format(Locale.US,"%.3f",(Float.parseFloat(obd_cal_factor.getText().toString()) - 0.001f)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			obd_cal_factor.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The warning shows when the factor's magnitude is above 0.3, or when the field
					// is empty or not a number.
					try {
						// For example 0.25 hides the warning, while -0.35 or an empty field shows
						// it; this also runs whenever a refresh tick rewrites the field.
						invalidCalfactor.setVisibility(Math.abs(Float.parseFloat(s.toString())) > 0.3 ? View.VISIBLE : View.GONE);
					} catch (NumberFormatException e) {
						invalidCalfactor.setVisibility(View.VISIBLE);
					}
				}
			});
			start_OBD_Calibration.setOnClickListener(v -> {
				// Enters calibration mode and sets the live factor to 0 before the counters are
				// reset, then disables save until Stop is pressed.
				OBDII_Bluetooth.enterCalibrationMode();
				OBDII_Bluetooth.setCalFactor(CalibrationActivity.this,0);
				startCalibrations();
				save_cal_factor.setEnabled(false);
				// An empty road distance field reads as 0.00, as its formatter would show it.
				float roadDistance = Float.parseFloat(getFormattedValue(road_distance.getText().toString()));
				if (roadDistance > 0) {
					tv_messages.setText(String.format("Make sure you are at START road marker\n" +
							"Start driving towards END road marker", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? "30 KPH" : "20 MPH"));
				} else {
					tv_messages.setText(String.format("Start driving at constant speed above %s\n" +
							"Until 2 or more green boxes appear below", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? "30 KPH" : "20 MPH"));
				}
				start_OBD_Calibration.setVisibility(View.GONE);
			});
			// Stop leaves the refresh running; afterwards ticks no longer overwrite the factor
			// field and instead make the message text blink.
			stop_OBD_Calibration.setOnClickListener( v -> {
				OBDII_Bluetooth.stopCalibration();
				tv_messages.setText("Click Start Button");
				start_OBD_Calibration.setVisibility(View.VISIBLE);
				save_cal_factor.setEnabled(true);
			});
			save_cal_factor.setOnClickListener(v ->{
				float factor;
				try {
					// A field that does not parse shows the warning and returns before anything is
					// saved or reported.
					factor = Float.parseFloat(obd_cal_factor.getText().toString());
				} catch (NumberFormatException e) {
					invalidCalfactor.setVisibility(View.VISIBLE);
					return;
				}
				OBDII_Bluetooth.setCalFactor(CalibrationActivity.this,factor);
				// Only packages whose name starts with "ralleren" report the update to the server.
				// Other packages just show a local toast.
				if (getPackageName().startsWith("ralleren")) {
					// calDistanceOBD is divided by 1000 for kilometres or by 1609.34 for miles, so
					// it is held in metres; e.g. 16093.4 is reported as 10.00 miles.
					double currentDistanceForToast = OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? AVL_Service.calDistanceOBD / 1000 : AVL_Service.calDistanceOBD / 1609.34;
					logMeterActionsAPI("Cal Factor Update", "0000", String.format(Locale.US,"%.2f", currentDistanceForToast), "0.00", "0.00", obd_cal_factor.getText().toString());
				} else
					Toast.makeText(CalibrationActivity.this, "Cal Factor Updated", Toast.LENGTH_LONG).show();
			});
			road_distance.addTextChangedListener(new TextWatcher() {
				// Text seen just before each edit, compared in afterTextChanged to tell a real
				// change from a rewrite that left the text the same.
				String string_before = "";
		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            string_before = s.toString();
		        }
		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		        }
		        @Override
		        public void afterTextChanged(Editable s) {
		            String formattedValue = getFormattedValue(s.toString());
		            // setText re-enters this watcher. Typing 7 after 0.05 gives 0.057, which is
		            // rewritten as 0.57; the nested pass rewrites 0.57 to itself, and only that
		            // unchanged pass reaches the else branch. So the calculation method is updated
		            // only once the formatted text is stable.
		            if (!string_before.equals(s.toString())) {
		                road_distance.setText(formattedValue);
		                road_distance.setSelection(formattedValue.length());
		            } else {
						float roadDistance = Float.parseFloat(formattedValue);
						if (roadDistance > 0) {
							useRoadDistance = true;
							calculationMethod.setText(R.string.UsingRoadDistance);
							tv_messages.setText(String.format("Make sure you are at START road marker\n" +
									"Start driving towards END road marker", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? "30 KPH" : "20 MPH"));
						} else {
							useRoadDistance = false;
							calculationMethod.setText(R.string.UsingGPSDistance);
							tv_messages.setText(String.format("Start driving at constant speed above %s\n" +
									"Until 2 or more green boxes appear below", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? "30 KPH" : "20 MPH"));
						}
						// Restarts the refresh if plus or minus stopped it; if a task is still
						// scheduled, this call adds no second one.
						startScheduler();
					}
		        }
		    });
			
			// Begins the one-second display as soon as the screen opens; the factor field is
			// overwritten only while calibration mode is active.
			startCalibrations();
			
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	/**
	 * Treats the input as digits in hundredths. It drops every dot and at most one leading zero,
	 * then puts a dot before the last two digits. Examples: 1234 gives 12.34, 0.05 gives 0.05,
	 * 0.057 gives 0.57, and an empty string or a single 0 gives 0.00.
	 */
	public String getFormattedValue(String value) {
		String s = "";
		if (value.contains(".")) {
			value = value.replace(".", "");
		}
		if (value.length() > 0 && value.charAt(0) == '0') {
			for (int i = 1; i < value.length(); i++) {
				s += value.charAt(i);
			}
			value = s;
		}
		// Length 1 pads to 0.0x, length 2 to 0.xx, longer inputs split before the last two digits,
		// and an empty value yields 0.00.
		return value.length() == 1 ? "0.0" + value : value.length() == 2 ? "0." + value : value.length() > 2 ? value.substring(0, value.length() - 2) + "." + value.substring(value.length() - 2, value.length()) : "0.00";
	}
	
	private void logMeterActionsAPI(String meterAction, String tripNum, String mileage, String fare, String extra, String calFactor) {
		// The update runs asynchronously; the callback below replaces this toast with a green
		// success or red failure message.
		TaxiPlexer.taxiPlexer.ShowCustomToast("Updating, Please wait ...",-1,-1);
		try {
			Map<String, String> params = new HashMap<>();
			params.put("vehicleNum",TaxiPlexer.taxiPlexer.pref.getString("VehicleID", "0"));
			params.put("driverNum",TaxiPlexer.taxiPlexer.pref.getString("DriverID", "0"));
			params.put("meterAction",meterAction);
			params.put("tripNum",tripNum);
			params.put("Mileage",mileage);
			params.put("Fare",fare);
			params.put("Extra",extra);
			params.put("SoftmeterCalFactor",calFactor);
			
			new HttpVolleyRequests(CalibrationActivity.this, new CallbackResponseListener() {
				@Override
				public void callbackResponseReceived(int RequestID, final JSONObject jsonObjResponse,
						int ReturnCode, String ReturnMsg) {
					try {
						// A positive ReturnCode counts as success. Otherwise the response JSON,
						// indented three spaces, is shown if present, else a generic error; any
						// exception while showing it is ignored.
						if (ReturnCode > 0) {
							TaxiPlexer.taxiPlexer.ShowCustomToast("Cal Factor Updated",-1,R.color.btn_green);
						} else {
							if (jsonObjResponse != null) {
								TaxiPlexer.taxiPlexer.ShowCustomToast(jsonObjResponse.toString(3),-1,R.color.btn_red);
							} else {
								TaxiPlexer.taxiPlexer.ShowCustomToast("An error occurred while updating Cal Factor",-1,R.color.btn_red);
							}
						}
					} catch (Exception e) {
						
					}
				}
			}).postHttp(24, params, false, 0, Long.toString(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Zeroes the GPS and OBD calibration distances and their bookmarks, and empties the factor
	 * list, before starting the refresh, so the first tick already shows zero values.
	 */
	private void startCalibrations() {
		AVL_Service.calDistanceOBD = 0;
		AVL_Service.calDistanceGPS = 0;
		AVL_Service.lastBookmarkedDistanceGPS = 0;
		AVL_Service.lastBookmarkedDistanceOBD = 0;
		OBDII_Bluetooth.calFactors.clear();
		startScheduler();
	}
	private void startScheduler() {
		// shutdownNow in finishScheduler leaves an executor that rejects new tasks, so a fresh one
		// is created here.
		if ((scheduler == null) || (scheduler.isShutdown()))
			scheduler = Executors.newSingleThreadScheduledExecutor();
		if ((future == null) || (future.isDone())) {
			// First run comes one second after scheduling, and each later run one second after the
			// previous one ends; the work is posted to the UI thread because it updates views.
			future = scheduler.scheduleWithFixedDelay(new Runnable() {
		        @Override
		        public void run(){
		        	runOnUiThread(new Runnable() {
						@Override
						public void run() {
				        	// GPS counts as usable only with a location whose reported accuracy is
				        	// not above 50; otherwise the indicator turns red and the speed shows
				        	// 0.
				        	if (AVL_Service.lastLocation != null && !(AVL_Service.lastLocation.getAccuracy() > 50) ) {
				    			gps_accuracy.setBackgroundResource(R.color.btn_green);
				    			gps_distance.setText(String.format(Locale.US,"%.2f", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? AVL_Service.calDistanceGPS / 1000 : AVL_Service.calDistanceGPS / 1609.34));
				    			// Location speed is multiplied by 3.6 for km/h or by 2.24 for mph,
				    			// e.g. 10 shows as 36 or 22.
				    			gps_speed.setText(String.format(Locale.US,"%.0f", AVL_Service.lastLocation.getSpeed() * (OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? 3.6 : 2.24)));
				        	} else {
				        		gps_accuracy.setBackgroundResource(R.color.red);
				        		gps_speed.setText("0");
				        	}
				        	if (OBDII_Bluetooth.isConnectedToELM()) {
				        		obd_connectivity.setBackgroundResource(R.color.btn_green);
				        		obd_distance.setText(String.format(Locale.US,"%.2f",OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? AVL_Service.calDistanceOBD / 1000 : AVL_Service.calDistanceOBD / 1609.34));
				        		// OBD speed is held in km/h and divided by 1.60934 for miles, e.g.
				        		// 80 shows as 50.
				        		obd_speed.setText(String.format(Locale.US,"%.0f", OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? AVL_Service.kilometerSpeedOBD : AVL_Service.kilometerSpeedOBD / 1.60934));
				        	} else {
				        		obd_connectivity.setBackgroundResource(R.color.red);
				        	}
				        	float calFactor = 0;
				        	//Using road distance and OBD distance - Calibrate mode
				        	if (useRoadDistance) {
				        		// The entered distance is converted to metres to match
				        		// calDistanceOBD. E.g. 1.00 km gives 1000 m; with 980 m measured
				        		// by OBD the factor is (1000 - 980) / 1000 = 0.02.
				        		double roadDistance = Float.parseFloat(road_distance.getText().toString()) * (OBDII_Bluetooth.getDistanceUnit().equalsIgnoreCase("KM") ? 1000 : 1609.34);
				        		calFactor = (float) ((roadDistance - AVL_Service.calDistanceOBD) / roadDistance);
				        	} else {
				        		//Using green values - Calibrate mode
								int greenCalFactorListSize = OBDII_Bluetooth.calFactors.size();
								// With five or more factors, the five newest fill all boxes and
								// are averaged; e.g. 0.01, 0.02, 0.03, 0.04, 0.05 average to 0.03.
								if (greenCalFactorListSize >= 5) {
									float cal1 = OBDII_Bluetooth.calFactors.get(greenCalFactorListSize - 5);
									float cal2 = OBDII_Bluetooth.calFactors.get(greenCalFactorListSize - 4);
									float cal3 = OBDII_Bluetooth.calFactors.get(greenCalFactorListSize - 3);
									float cal4 = OBDII_Bluetooth.calFactors.get(greenCalFactorListSize - 2);
									float cal5 = OBDII_Bluetooth.calFactors.get(greenCalFactorListSize - 1);
									calFactor1.setText(String.format(Locale.US,"%.3f", cal1));
									calFactor2.setText(String.format(Locale.US,"%.3f", cal2));
									calFactor3.setText(String.format(Locale.US,"%.3f", cal3));
									calFactor4.setText(String.format(Locale.US,"%.3f", cal4));
									calFactor5.setText(String.format(Locale.US,"%.3f", cal5));
									calFactor1.setBackgroundResource(R.color.dark_green);
									calFactor2.setBackgroundResource(R.color.dark_green);
									calFactor3.setBackgroundResource(R.color.dark_green);
									calFactor4.setBackgroundResource(R.color.dark_green);
									calFactor5.setBackgroundResource(R.color.dark_green);
									calFactor = (cal1 + cal2 + cal3 + cal4 + cal5) / 5;
								} else {
									// With fewer than five, the earliest entries fill the boxes
									// from the first one and only those present are averaged; e.g.
									// 0.02 and 0.04 give 0.03, and boxes three to five turn gray
									// with 0.00. With an empty list the factor stays 0.
									if (greenCalFactorListSize >= 1) {
										float cal1 = OBDII_Bluetooth.calFactors.get(0);
										calFactor = cal1;
										calFactor1.setText(String.format(Locale.US,"%.3f", cal1));
										calFactor1.setBackgroundResource(R.color.dark_green);
										if (greenCalFactorListSize > 1) {
											float cal2 = OBDII_Bluetooth.calFactors.get(1);
											calFactor = (cal1 + cal2) / 2;
											calFactor2.setText(String.format(Locale.US,"%.3f", cal2));
											calFactor2.setBackgroundResource(R.color.dark_green);
											if (greenCalFactorListSize > 2) {
												float cal3 = OBDII_Bluetooth.calFactors.get(2);
												calFactor = (cal1 + cal2 + cal3) / 3;
												calFactor3.setText(String.format(Locale.US,"%.3f", greenCalFactorListSize > 2 ? OBDII_Bluetooth.calFactors.get(2) : 0.00f));
												calFactor3.setBackgroundResource(R.color.dark_green);
												if (greenCalFactorListSize > 3) {
													float cal4 = OBDII_Bluetooth.calFactors.get(3);
													calFactor = (cal1 + cal2 + cal3 + cal4) / 4;
													calFactor4.setText(String.format(Locale.US,"%.3f", greenCalFactorListSize > 3 ? OBDII_Bluetooth.calFactors.get(3) : 0.00f));
													calFactor4.setBackgroundResource(R.color.dark_green);
												} else {
													calFactor4.setText("0.00");
													calFactor4.setBackgroundResource(R.color.gray);
												}
											} else {
												calFactor3.setText("0.00");
												calFactor4.setText("0.00");
												calFactor3.setBackgroundResource(R.color.gray);
												calFactor4.setBackgroundResource(R.color.gray);
											}
										} else {
											calFactor2.setText("0.00");
											calFactor3.setText("0.00");
											calFactor4.setText("0.00");
											calFactor2.setBackgroundResource(R.color.gray);
											calFactor3.setBackgroundResource(R.color.gray);
											calFactor4.setBackgroundResource(R.color.gray);
										}
									} else {
										calFactor1.setText("0.00");
										calFactor2.setText("0.00");
										calFactor3.setText("0.00");
										calFactor4.setText("0.00");
										calFactor1.setBackgroundResource(R.color.gray);
										calFactor2.setBackgroundResource(R.color.gray);
										calFactor3.setBackgroundResource(R.color.gray);
										calFactor4.setBackgroundResource(R.color.gray);
									}
									calFactor5.setText("0.00");
									calFactor5.setBackgroundResource(R.color.gray);
								}
				        	}
				        	// Writing the factor here triggers the factor field's watcher, so an
				        	// out-of-range result also shows the invalid warning.
				        	if (OBDII_Bluetooth.isCalibrationModeActive()) {
				        		tv_messages.setTextColor(Color.YELLOW);
				        		obd_cal_factor.setText(String.format(Locale.US,"%.3f",calFactor));
				        	} else {
				        		// Outside calibration mode each tick swaps the message color
				        		// between yellow and dark gray, making it blink once a second.
				        		tv_messages.setTextColor(tv_messages.getCurrentTextColor() == Color.YELLOW ? Color.DKGRAY : Color.YELLOW);
				        	}
						}
		        	});
		        }
		    }, 1, 1, TimeUnit.SECONDS);
		}
	}

	@Override
	public void onBackPressed() {
		TaxiPlexer.WriteinLogFile("ScreenFlow", "CalibrationActivity - onBackPressed()  -  " + AVL_Service.get_HHMMSSsss());
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		Log.w("CalibrationActivity", "onDestroy");
		// The refresh is stopped first so no queued tick updates views or the factor field after
		// calibration ends.
		finishScheduler();
		OBDII_Bluetooth.stopCalibration();
		// Re-applies the float stored as CalFactor in the OBDPrefs preferences, or 0 if none is
		// stored, replacing whatever factor calibration left in effect.
		OBDII_Bluetooth.setCalFactor(CalibrationActivity.this, getSharedPreferences("OBDPrefs", MODE_PRIVATE).getFloat("CalFactor", 0));
		super.onDestroy();
	}

	/**
	 * Cancels the current task, interrupting it if it is running, and shuts the executor down;
	 * startScheduler must then build a new executor, and any exception here is ignored.
	 */
	public void finishScheduler() {
		try {
			if (future != null)
				future.cancel(true);
			scheduler.shutdownNow();
		} catch (Exception e) {}
	}
}
