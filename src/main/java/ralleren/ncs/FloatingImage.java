/*
 * Runs a draggable soft-meter panel that floats over other apps as an overlay window added through
 * WindowManager. The Activity constructor inflates the panel and syncs its checkboxes and toggles
 * from TaxiPlexer.currentTrip. It then adds the window. Presses on the panel are mostly forwarded
 * to TaxiPlexer's own controls through performClick. forHire, hired, timeOff and meterOff write
 * the meter flags on both TaxiPlexer and currentTrip.softmeter and restyle the buttons.
 * updateFloatingGUI and updateFareInfo refresh the shown values. The panel expects
 * TaxiPlexer.currentTrip to be set and the activity to be a TaxiPlexer, which the listeners and
 * the error path cast it to.
 */
package ralleren.ncs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import ralleren.npt.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class FloatingImage extends RelativeLayout implements View.OnTouchListener,
		View.OnClickListener {
	private ToggleButton meterOnBtn, timeOffBtn;
	// True while this panel mirrors a state set on the main screen, so its button listeners do not
	// forward the change back.
	private boolean settingFromMeter = false;
	/**
	 * Stays null if the constructor fails before reaching getSystemService, which destroy checks
	 * for.
	 */
	WindowManager windowManager;
	private ImageView addimage, subimage;
	/**
	 * onTouch points paramsF at the same object as params, so moving the window changes params
	 * too.
	 */
	WindowManager.LayoutParams params, paramsF;
	GestureDetector gestureDetector;
	View softmeterGUI;
	/**
	 * Window position recorded at ACTION_DOWN, the base that each drag move is measured from.
	 */
	int initialX, initialY;
	float initialTouchX, initialTouchY;
	private TextView fareVal, extrasVal, meterStatus, softMeterdistance,
			softMetertime;
	LinearLayout custom_extras_ll;
	CheckBox flat_fare_chkbox,stop_time_chkbox;
	final DecimalFormat dFormat = new DecimalFormat("0.00");
	private Activity activity;

	/**
	 * These constructors neither inflate the layout nor add the window, so the view fields stay
	 * null; only the Activity constructor sets up a working panel.
	 */
	public FloatingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Any exception inside the body ends in the catch at the end; the surcharge is shown with two
	 * decimals in the US locale, so 2.5 shows as "2.50".
	 */
	public FloatingImage(final Activity activity,double surcharge) {
		super(activity);
		try {
			this.setOnTouchListener(this);
			this.activity = activity;
			LayoutInflater.from(this.activity).inflate(
					R.layout.softmeter_floating, this, true);
			fareVal = (TextView) findViewById(R.id.fareValue);
			extrasVal = (TextView) findViewById(R.id.extrasValue);
			TextView tv_surcharge = (TextView) findViewById(R.id.tv_Surcharge_floating);
			tv_surcharge.setText(String.format(Locale.US, "%.2f", surcharge));
			softMetertime = (TextView) findViewById(R.id.tvTimeValue);
			softMeterdistance = (TextView) findViewById(R.id.tvDistanceValue);
			
			custom_extras_ll = (LinearLayout) findViewById(R.id.custom_extras_ll);
			flat_fare_chkbox = (CheckBox) findViewById(R.id.flat_fare_chkbox);
			stop_time_chkbox = (CheckBox) findViewById(R.id.stop_time_chkbox);
			// The listener is attached before the initial setChecked below, so that sync writes
			// the same value back to isTimeTickAllowed.
			stop_time_chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					try {
						TaxiPlexer.currentTrip.softmeter.isTimeTickAllowed=stop_time_chkbox.isChecked();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} 
			});
			stop_time_chkbox.setChecked(TaxiPlexer.currentTrip.softmeter.isTimeTickAllowed);
			// An OnClickListener, not a change listener, so the setChecked at startup does not
			// alter the fare text. Checking the box shows estimatedCost on fixed-fare trips and
			// flatFare_softMeter otherwise. Unchecking leaves the text until the next
			// updateFareInfo.
			flat_fare_chkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flat_fare_chkbox.isChecked())
						fareVal.setText(TaxiPlexer.currentTrip.isFixedFare?
								TaxiPlexer.currentTrip.estimatedCost:TaxiPlexer.currentTrip.flatFare_softMeter);
					TaxiPlexer.currentTrip.chargeFlatFare = flat_fare_chkbox.isChecked();
				}
			});
			flat_fare_chkbox.setChecked(TaxiPlexer.currentTrip.chargeFlatFare);
			custom_extras_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((TaxiPlexer) activity).showExtrasDialog();
				}
			});
			meterStatus = (TextView) findViewById(R.id.meterState_Floating);
			meterStatus.setText(TaxiPlexer.meterStatus.getText());
			addimage = (ImageView) findViewById(R.id.add);
			subimage = (ImageView) findViewById(R.id.sub);
			meterOnBtn = (ToggleButton) findViewById(R.id.hiredButton_Floating);
			timeOffBtn = (ToggleButton) findViewById(R.id.timeOffButton_Floating);

			// The initial state is set before the change listener is attached, so it is not
			// forwarded to the main screen.
			if (TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF)
				timeOffBtn.setChecked(true);
			else
				timeOffBtn.setChecked(false);
			timeOffBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button,
						boolean isChecked) {
					if (settingFromMeter)
						return;

					// With no current trip the overlay removes itself instead of forwarding.
					if (TaxiPlexer.currentTrip == null) {
						destroy();
					} else {
						// The press is forwarded to the main screen's Time Off button only while
						// the meter is on.
						if (TaxiPlexer.currentTrip.softmeter.isSoftMeterMON) {
							if (TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF && meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF)))
							    button.setTextColor(Color.BLACK);
							
							TaxiPlexer.timeOffBtn.performClick();
						}
					}
				}
			});

			// Set before the listener below is attached, so this startup sync is not forwarded.
			if (TaxiPlexer.currentTrip.softmeter.isSoftMeterMON) {
				meterOnBtn.setChecked(true);
			} else {
				meterOnBtn.setChecked(false);
			}
			meterOnBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button,
						boolean isChecked) {
					if (settingFromMeter)
						return;
					// In the Time Off or "FOR HIRE" state, a press is forwarded to the main meter
					// button. Otherwise a checked button under a "Hired" status is locked in
					// black.
					if (meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF)) || meterStatus.getText().toString().equalsIgnoreCase("FOR HIRE")) {
						TaxiPlexer.meterOnBtn.performClick();
					} else {
						if (isChecked  && (meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF)) || meterStatus.getText().toString().contains("Hired"))) {
							button.setTextColor(Color.BLACK);
							button.setClickable(false);
						}
					}
					
				}
			});

			addimage.setOnClickListener(this);
			subimage.setOnClickListener(this);
			gestureDetector = new GestureDetector(this.activity,
					new GestureListener(this));
			windowManager = (WindowManager) this.activity
					.getSystemService(Context.WINDOW_SERVICE);
			// From API 26, the overlay type is TYPE_APPLICATION_OVERLAY when overlay permission is
			// granted and TYPE_PHONE otherwise.
			int LAYOUT_FLAG_NEW;
			if (Build.VERSION.SDK_INT >= 26)
				LAYOUT_FLAG_NEW = android.provider.Settings.canDrawOverlays(activity) ?
						WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
						WindowManager.LayoutParams.TYPE_PHONE;
			else
				LAYOUT_FLAG_NEW = WindowManager.LayoutParams.TYPE_PHONE;

			// The 1x1 size given here is replaced below by full width and wrapped height.
			params = new WindowManager.LayoutParams(1, 1,
					LAYOUT_FLAG_NEW,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			// This assignment replaces the FLAG_NOT_FOCUSABLE value given to the constructor.
			params.flags = 196616;
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.windowAnimations = android.R.style.Animation_Toast;
			params.x = 0;
			params.y = 10;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
			// Added last, so a failure here, such as a refused window type, lands in the catch.
			windowManager.addView(this, params);
		} catch (Exception ex) {
			String errorMessage= "[Exception in FloatingImage:] \n[" + ex.getMessage() + "]";
			// A refused window type on API 23+ without overlay permission opens the system overlay
			// settings for this package with request code 2000, and the panel is not shown. Other
			// errors are shown as a toast through TaxiPlexer.
			if(errorMessage.contains("permission denied for window type")){
				if (Build.VERSION.SDK_INT >= 23) {
					if (!Settings.canDrawOverlays(activity)) {
						Intent myIntent = new Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
						activity.startActivityForResult(myIntent, 2000);
					}
				}
			}else ((TaxiPlexer) FloatingImage.this.activity).showToast(errorMessage);
		}
	}

    public String getFareVal() {
        return fareVal.getText().toString();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		paramsF = params;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialX = paramsF.x;
			initialY = paramsF.y;
			initialTouchX = event.getRawX();
			initialTouchY = event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			paramsF.x = initialX
					+ (int) (event.getRawX() - initialTouchX);
			paramsF.y = initialY
					+ (int) (event.getRawY() - initialTouchY);
			windowManager.updateViewLayout(this, paramsF);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * onDown returns true so the detector keeps tracking the gesture; the other callbacks take no
	 * action.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		public GestureListener(View sm) {
			softmeterGUI = sm;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			TaxiPlexer.addimage.performClick();
			break;
		case R.id.sub:
			TaxiPlexer.subimage.performClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Removing a view that is not attached makes WindowManager throw, so the error is printed and
	 * not rethrown.
	 */
	public void destroy() {
		try {
			if(windowManager!=null)
				windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the meter and time-off flags on both the trip and TaxiPlexer. The "FOR HIRE" status
	 * set at the end is the text the meter button listener checks before forwarding the next
	 * press.
	 */
	public void forHire() {
		TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = false;
		TaxiPlexer.isSoftMeterTimedOFF = false;
		TaxiPlexer.currentTrip.softmeter.isSoftMeterMON = false;
		TaxiPlexer.isSoftMeterMON = false;
        timeOffBtn.setText(getResources().getString(R.string.TimeOFF));
        meterOnBtn.setText(getResources().getString(R.string.MeterON));
        timeOffBtn.setTextColor(Color.BLACK);
        meterOnBtn.setTextColor(Color.BLACK);
		// Guard so the two setChecked calls do not send clicks back to the main screen.
		settingFromMeter = true;
		timeOffBtn.setChecked(false);
		timeOffBtn.setClickable(false);
		meterOnBtn.setChecked(false);
		settingFromMeter = false;
		meterOnBtn.setClickable(true);
		meterStatus.setText("FOR HIRE");
	}

	/**
	 * Marks the meter on and not timed off, locks the meter button and enables Time Off, then
	 * starts fare calculation as the last step.
	 */
	public void hired() {
		TaxiPlexer.currentTrip.softmeter.isSoftMeterMON = true;
		TaxiPlexer.isSoftMeterMON = true;
		TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = false;
		TaxiPlexer.isSoftMeterTimedOFF = false;
		meterStatus.setText("Hired");
		// Not guarded by settingFromMeter, so a state change runs the listener, which reads the
		// "Hired" status already set above.
		meterOnBtn.setChecked(true);
		meterOnBtn.setClickable(false);
		meterOnBtn.setTextColor(Color.BLACK);
		meterOnBtn.setText(getResources().getString(R.string.MeterON));
		settingFromMeter = true;
		timeOffBtn.setChecked(false);
		settingFromMeter = false;
		timeOffBtn.setClickable(true);
		timeOffBtn.setText(getResources().getString(R.string.TimeOFF));
		timeOffBtn.setTextColor(Color.BLACK);
		TaxiPlexer.currentTrip.softmeter.startFareCalculation();
	}

	/**
	 * Sets only the time-off flags; the meter-on flags are left as they were.
	 */
	public void timeOff() {
		TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = true;
		TaxiPlexer.isSoftMeterTimedOFF = true;
		// Unguarded, and the status is updated last, so the listener reads the previous status
		// text.
		meterOnBtn.setChecked(true);
		meterOnBtn.setClickable(true);
		settingFromMeter = true;
		timeOffBtn.setChecked(true);
		settingFromMeter = false;
		timeOffBtn.setTextColor(Color.BLACK);
		meterStatus.setText(getResources().getString(R.string.TimeOFF));
	}
	
	/**
	 * Clears every flag and leaves both buttons unchecked and unclickable. Their setChecked calls
	 * are unguarded, so the listeners run with the Meter Off status already set.
	 */
	public void meterOff() {
		TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = false;
		TaxiPlexer.isSoftMeterTimedOFF = false;
		TaxiPlexer.currentTrip.softmeter.isSoftMeterMON = false;
		TaxiPlexer.isSoftMeterMON = false;
        timeOffBtn.setText(getResources().getString(R.string.TimeOFF));
        meterOnBtn.setText(getResources().getString(R.string.MeterON));
        timeOffBtn.setTextColor(Color.BLACK);
        meterOnBtn.setTextColor(Color.BLACK);
		meterStatus.setText(getResources().getString(R.string.MeterOFF));
		meterOnBtn.setChecked(false);
		meterOnBtn.setClickable(false);
		timeOffBtn.setChecked(false);
		timeOffBtn.setClickable(false);
	}

	/**
	 * Only "Hired" and "Time Off" (any case) change the panel; other statuses are ignored, and a
	 * null status is caught and printed.
	 */
	public void updateFloatingGUI(String status) {
		try {
			if (status.equalsIgnoreCase("Hired")) {
				extrasVal.setText(TaxiPlexer.MeterExtras);
				hired();
			} else if (status.equalsIgnoreCase("Time Off")) {
				extrasVal.setText(TaxiPlexer.MeterExtras);
				timeOff();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fare and extras text come from TaxiPlexer.MeterFare and MeterExtras, and distance is shown
	 * with two decimals.
	 */
	public void updateFareInfo(double fare, double distance, double timeMin) {

		try {			
			// update values
			fareVal.setText(TaxiPlexer.MeterFare);
			extrasVal.setText(TaxiPlexer.MeterExtras);
			softMeterdistance.setText(String.format(Locale.US, "%.2f", distance));

			// Minutes are truncated to whole seconds and shown as HH:MM:SS when at least an hour:
			// 75.5 gives 4530 s, shown as "01:15:30". Below an hour it is MM:SS, so 12.25 gives
			// 735 s, shown as "12:15".
			int totalSubtract = (int) (timeMin * 60);
			int theSeconds = totalSubtract % 60;
			int theMinutes = totalSubtract / 60 % 60;
			int theHours = totalSubtract / 3600;

			if (theHours > 0) {
				softMetertime.setText(String.format("%02d", theHours)
						+ ":" + String.format("%02d", theMinutes) + ":"
						+ String.format("%02d", theSeconds));
			} else {
				softMetertime.setText(String.format("%02d", theMinutes)
						+ ":" + String.format("%02d", theSeconds));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
