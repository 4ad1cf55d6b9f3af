/*
 * Shows the trip meter as a draggable overlay window that sits above other apps. The constructor
 * inflates the panel and fills fare, extras, surcharge, time, distance and rate from the shared
 * TaxiPlexer.currentTrip and static TaxiPlexer fields, then adds itself to the WindowManager near
 * the top of the screen. Most overlay buttons forward presses to their main-screen twins through
 * performClick. The main screen in turn drives the overlay through changeMeterStatus, hired,
 * timeOff, updateFloatingGUI and updateFareInfo, and settingFromMeter is raised around those
 * programmatic setChecked calls so the overlay does not echo them back. Touches drag the window by
 * editing its layout params, and destroy removes it.
 */
package ralleren.ncs.softmeter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.banner.BackSeatStatus;
import ralleren.ncs.banner.StatusHeadService;
import ralleren.ncs.classes.ClassOfService;
import ralleren.ncs.itc.backseat.BackSeatService;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Acts as its own touch listener, which drags the window, and its own click listener, which
 * forwards the extras plus and minus taps.
 */
public class FloatingImage extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

    final DecimalFormat dFormat = new DecimalFormat("0.00");
    View softmeterGUI;
    /**
     * Set to true on the first drag movement and never reset in this class.
     */
    public boolean floatingGUIMovedByTouch = false;
    public View floatSoftmeter;
    private TextView tvFareCurrency;
    private TextView fareVal;
    private TextView tvExtraCurrency;
    private TextView extrasVal;
    private TextView tvSurchargeCurrency;
    private TextView softMeterTime;
    private TextView softMeterDistance;
    LinearLayout custom_extras_ll, ll_surcharge;
    private TextView tvRateName;
    private TextView tvNtpCertify, tvAlertMessage;
    CheckBox announcement_chkbox, flat_fare_chkbox, stop_time_chkbox;
    private TextView meterStatus;
    private ImageView addExtras, subExtras;
    public ImageView ivSealed;
    private ToggleButton meterOnBtn, timeOffBtn, distanceOffBtn;
    /**
     * Window position and raw finger position captured at ACTION_DOWN; each move is measured
     * against these anchors.
     */
    int initialX, initialY;
    float initialTouchX, initialTouchY;
    GestureDetector gestureDetector;
    public WindowManager windowManager;
    /**
     * Assigned from params on every touch, so both names refer to the same object and drag edits
     * change params too.
     */
    WindowManager.LayoutParams paramsF;
    public WindowManager.LayoutParams params;
    // True while this panel mirrors a state set on the main screen, so its button listeners do not
    // forward the change back.
    private boolean settingFromMeter = false;


    /**
     * Expects TaxiPlexer.currentTrip to be non-null, since its softmeter is read throughout. Any
     * exception aborts the remaining setup and is handled by the catch at the end, so the panel
     * may then never be added to the window.
     */
    public FloatingImage(Context context, double mSurcharge) {
        super(context);
        try {
            setOnTouchListener(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            floatSoftmeter = inflater.inflate(R.layout.softmeter_floating, this, true);
            tvFareCurrency = (TextView) findViewById(R.id.tv_fare_currency);
            fareVal = (TextView) findViewById(R.id.fareValue);
            tvExtraCurrency = (TextView) findViewById(R.id.tv_extra_currency);
            extrasVal = (TextView) findViewById(R.id.extrasValue);
            tvSurchargeCurrency = (TextView) findViewById(R.id.tv_surcharge_currency);
            TextView tvSurchargeLabel = (TextView) findViewById(R.id.tv_surcharge_label);
            TextView tvSurchargeFloating = (TextView) findViewById(R.id.tv_Surcharge_floating);
            String fmtPattern = "%.2f";
            // Locale.US keeps a period as the decimal separator, so Double.parseDouble can read
            // the text back further down; for example 1.5 becomes "1.50".
            tvSurchargeFloating.setText(String.format(Locale.US, fmtPattern, mSurcharge));
            softMeterTime = (TextView) findViewById(R.id.tvTimeValue);
            TextView tvDistanceLbl = (TextView) findViewById(R.id.tvDistanceLbl);
            tvDistanceLbl.setText(AVL_Service.SDUnitOfDistance);
            softMeterDistance = (TextView) findViewById(R.id.tvDistanceValue);
            custom_extras_ll = (LinearLayout) findViewById(R.id.custom_extras_ll);
            ll_surcharge = (LinearLayout) findViewById(R.id.ll_surcharge);
            tvRateName = (TextView) findViewById(R.id.tv_taxi_rate_val);
            TextView tvMeterVersion = (TextView) findViewById(R.id.tv_meter_version);
            tvNtpCertify = (TextView) findViewById(R.id.tv_ntp_certify);
            tvAlertMessage = (TextView) findViewById(R.id.tv_alert_message);
            announcement_chkbox = (CheckBox) findViewById(R.id.announcement_chkbox);
            LinearLayout llstop_time_chkbox = (LinearLayout) findViewById(R.id.llstop_time_chkbox);
            stop_time_chkbox = (CheckBox) findViewById(R.id.stop_time_chkbox);

            // Must run after the three currency views are found above, since it writes into them.
            setCurrencyLabels();

            // beforeTextChanged saves the old text and afterTextChanged compares against it, so
            // setting the same value again, such as "12.50" over "12.50", never triggers an
            // announcement.
            fareVal.addTextChangedListener(new TextWatcher() {
                String beforeChange = "";

                @Override
                public void onTextChanged(CharSequence ts, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence ts, int start,
                                              int count, int after) {
                    beforeChange = ts.toString();
                }

                @Override
                public void afterTextChanged(Editable e) {
                    if (!e.toString().equals(beforeChange)) {
                        // Speaks only while the backseat connection is flagged as failed and
                        // announcements are on.
                        if (BackSeatService.backseat_connection_error) {
                            if (TaxiPlexer.currentTrip.softmeter.announcementON) {
                                // Announces the static TaxiPlexer.MeterFare rather than the field
                                // text.
                                TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak("Fare " + TaxiPlexer.MeterFare, 1);
                            }
                        }
                    }

                }
            });

            // Mirrors the fare watcher: it announces TaxiPlexer.MeterExtras only when the extras
            // text really changes, the backseat connection is flagged as failed, and announcements
            // are on.
            extrasVal.addTextChangedListener(new TextWatcher() {
                String beforeChange = "";

                @Override
                public void onTextChanged(CharSequence ts, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence ts, int start,
                                              int count, int after) {
                    beforeChange = ts.toString();
                }

                @Override
                public void afterTextChanged(Editable e) {
                    if (!e.toString().equals(beforeChange)) {
                        if (BackSeatService.backseat_connection_error) {
                            if (TaxiPlexer.currentTrip.softmeter.announcementON) {
                                TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak("Extras " + TaxiPlexer.MeterExtras, 1);
                            }
                        }
                    }
                }
            });

            announcement_chkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                TaxiPlexer.currentTrip.softmeter.announcementON = isChecked;
            });
            // The listener is already attached, so this call can fire it, which only writes the
            // same flag value back.
            announcement_chkbox.setChecked(TaxiPlexer.currentTrip.softmeter.announcementON);

            // Writes the time-tick flag and, when announcements are on, speaks the matching state.
            // Errors are printed, not rethrown.
            stop_time_chkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    TaxiPlexer.currentTrip.softmeter.isTimeTickAllowed = stop_time_chkbox.isChecked();
                    if (TaxiPlexer.currentTrip.softmeter.announcementON) {
                        String str = stop_time_chkbox.isChecked() ? getResources().getString(R.string.TimeON) : getResources().getString(R.string.TimeOFF);
                        TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak(str, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Because the listener is attached first, restoring a state that differs from the
            // layout's initial one runs it and may speak.
            stop_time_chkbox.setChecked(TaxiPlexer.currentTrip.softmeter.isTimeTickAllowed);

            // The extras dialog opens from the row only when the package name starts with
            // "ralleren".
            if (context.getPackageName().startsWith("ralleren")) {
                custom_extras_ll.setOnClickListener(v -> TaxiPlexer.taxiPlexer.showExtrasDialog());
            }
            meterStatus = (TextView) findViewById(R.id.meterState_Floating);
            // Starts with the same status text the main screen shows.
            meterStatus.setText(TaxiPlexer.meterStatus.getText());
            addExtras = (ImageView) findViewById(R.id.add);
            subExtras = (ImageView) findViewById(R.id.sub);
            ivSealed = (ImageView) findViewById(R.id.ivSealed);
            meterOnBtn = (ToggleButton) findViewById(R.id.hiredButton_Floating);
            timeOffBtn = (ToggleButton) findViewById(R.id.timeOffButton_Floating);
            distanceOffBtn = (ToggleButton) findViewById(R.id.distanceOffButton_Floating);
            // Set before its listener is attached further down, so this initial state is not
            // forwarded to the main screen.
            timeOffBtn.setChecked(TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF);
            TreeMap<Float, ClassOfService> tempListofCOFS;
            tempListofCOFS = TaxiPlexer.currentTrip.softmeter.TieredRates;
            // Takes the rate of the lowest tier key at or above 0; with keys {0.0, 5.0} that is
            // the 0.0 tier. When there is no such entry the name is empty, and the label falls
            // back to "Taxi".
            TaxiPlexer.currentTrip.softmeter.RateName = (tempListofCOFS.ceilingEntry(0F) != null) ? (tempListofCOFS.ceilingEntry(0F).getValue())._RateName : "";
            tvRateName.setText(TaxiPlexer.currentTrip != null && !TaxiPlexer.currentTrip.softmeter.RateName.isEmpty() ?
                    TaxiPlexer.currentTrip.softmeter.RateName : "Taxi");
            tvMeterVersion.setText("iMeter Version " + "1.1.2");

            if (AVL_Service.AllowSoftmeterSealing) {
                ivSealed.setVisibility(VISIBLE);
                TaxiPlexer.taxiPlexer.updateSealStatus(ivSealed);
                // The sealing page URL gets the version and the calibration factor, formatted with
                // three decimals in Locale.US; for example 1.0 becomes "1.000".
                ivSealed.setOnClickListener(p1 -> TaxiPlexer.taxiPlexer.openWebview(AVL_Service.SDSoftmeterSealingUrl + "&smversion=1.1.2&smcalfactor=" + String.format(Locale.US, "%.3f", OBDII_Bluetooth.getCalFactor()), "Softmeter Sealing Utility"));
            } else {
                ivSealed.setVisibility(GONE);
            }

            if (AVL_Service.SDHideTimeTickBtn) {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                llstop_time_chkbox.setVisibility(INVISIBLE);
            } else {
                llstop_time_chkbox.setVisibility(VISIBLE);
            }
            if (AVL_Service.SDHideDistOffBtn) {
                distanceOffBtn.setVisibility(INVISIBLE);
            } else {
                distanceOffBtn.setVisibility(VISIBLE);
            }

            // Reads back the formatted surcharge; only values above zero show the surcharge row,
            // while zero or negative values hide it.
            double tvSurcharge = Double.parseDouble(tvSurchargeFloating.getText().toString());
            if (tvSurcharge > 0) {
                ll_surcharge.setVisibility(VISIBLE);
            } else {
                ll_surcharge.setVisibility(GONE);
            }


            // Ignored while settingFromMeter is raised. With no trip the overlay removes itself.
            // While the meter is on, the main Time Off button does the real work and this listener
            // only speaks the new state.
            timeOffBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (settingFromMeter)
                    return;
                if (TaxiPlexer.currentTrip == null) {
                    destroy();
                } else {
                    if (TaxiPlexer.currentTrip.softmeter.isSoftMeterMON) {
                        if (TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF) {
                            // Turns the text black when the panel already reads time-off.
                            if (meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF)))
                                buttonView.setTextColor(Color.BLACK);
                        }
                        TaxiPlexer.timeOffBtn.performClick();
                        if (TaxiPlexer.currentTrip.softmeter.announcementON) {
                            String str = isChecked ? getResources().getString(R.string.TimeOFF) : getResources().getString(R.string.TimeON);
                            TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak(str, 1);
                        }
                    }
                }

            });

            // Unlike the other toggles this one has no settingFromMeter guard, so programmatic
            // setChecked calls also run it. While the meter is on it updates the status text,
            // writes a log line and may speak.
            distanceOffBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                String nullConfirmNumber = "NULL";
                if (TaxiPlexer.currentTrip == null)
                    return;
                if (TaxiPlexer.currentTrip.softmeter.isSoftMeterMON) {
                    if (isChecked) {
                        meterStatus.setText(getResources().getString(R.string.DistanceOFF));
                        TaxiPlexer.WriteinLogFile("MeterActions", AVL_Service.get_HHMMSSsss() + " -- Trip: " + (TaxiPlexer.currentTrip != null ? TaxiPlexer.currentTrip.ConfirmNumber : nullConfirmNumber) + " -- DISTANCE OFF");
                        if (TaxiPlexer.currentTrip.softmeter.announcementON)
                            TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak("Distance OFF", 1);

                    } else {
                        TaxiPlexer.WriteinLogFile("MeterActions", AVL_Service.get_HHMMSSsss() + " -- Trip: " + (TaxiPlexer.currentTrip != null ? TaxiPlexer.currentTrip.ConfirmNumber : nullConfirmNumber) + " -- DISTANCE ON");
                        // When distance is turned back on, the status returns to time-off or
                        // hired, depending on the trip's time-off flag.
                        if (TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF) {
                            meterStatus.setText(getResources().getString(R.string.TimeOFF));
                        } else {
                            meterStatus.setText(getResources().getString(R.string.hired));
                        }
                        if (TaxiPlexer.currentTrip.softmeter.announcementON)
                            TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak(getResources().getString(R.string.DistanceON), 1);
                    }

                }
                // Runs whether or not the meter is on, so the distance-tick flag always follows
                // the button, inverted.
                TaxiPlexer.currentTrip.softmeter.isDistanceTickAllowed = !isChecked;
            });
            // The listener is already attached, so restoring a checked state here runs it and,
            // with the meter on, logs and may announce.
            distanceOffBtn.setChecked(!TaxiPlexer.currentTrip.softmeter.isDistanceTickAllowed);

            // Set before the listener is attached, so the initial state is not forwarded.
            meterOnBtn.setChecked(TaxiPlexer.currentTrip.softmeter.isSoftMeterMON);
            // When the status reads time-off or for-hire, the press is passed to the main meter
            // button. Otherwise a checked button whose status reads time-off or "Hired" turns
            // black and stops being clickable.
            meterOnBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (settingFromMeter)
                    return;
                if (meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF))
                        || meterStatus.getText().toString().equalsIgnoreCase(getResources().getString(R.string.for_hire))) {
                    TaxiPlexer.meterOnBtn.performClick();
                } else {
                    if (isChecked) {
                        if (meterStatus.getText().toString().contains(getResources().getString(R.string.TimeOFF))
                                || meterStatus.getText().toString().contains("Hired")) {
                            buttonView.setTextColor(Color.BLACK);
                            buttonView.setClickable(false);
                        }
                    }
                }
            });
            addExtras.setOnClickListener(this);
            subExtras.setOnClickListener(this);
            setGUIComponents();
            // The detector is fed every touch from onTouch and is constructed with this view.
            gestureDetector = new GestureDetector(context, new GestureListener(this));
            // Defaults to 10 pixels from the top. When the status head is visible the overlay goes
            // under it: with paramsY 40 and head height 60, y is 100.
            int y = 10;
            if (StatusHeadService.chat_head_root != null) {
                if (StatusHeadService.chat_head_root.getVisibility() == VISIBLE) {
                    y = BackSeatStatus.paramsY + StatusHeadService.chat_head_root.getHeight();
                }
            }
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The overlay type is used from Android O onward when overlay permission is granted,
            // and the system-alert type otherwise. The 1x1 size and the flags passed here are
            // replaced by the lines below.
            params = new WindowManager.LayoutParams(1, 1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(context) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 8, -3);
            // Not focusable, so key input stays with whatever window is underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

            // Anchored at top centre, so x and y act as offsets from that point when dragging.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.windowAnimations = android.R.style.Animation_Toast;
            params.x = 0;
            params.y = y;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            // Added last so the window appears only after every view is set up.
            windowManager.addView(FloatingImage.this, params);
        } catch (Exception e) {
            String message = "[Exception in FloatingImage:] \n[" + e.getMessage() + "]";
            // A window-type permission error opens the overlay permission screen on Android M and
            // above when permission is still missing. The overlay is not shown, so it has to be
            // built again after permission is granted. Any other error is shown as a toast.
            if (message.contains("permission denied for window type")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())));
                }
            } else {
                TaxiPlexer.taxiPlexer.exceptionToast(message);
            }
        }
    }

    /**
     * The inflation constructors only call super and leave every view field unset; only the
     * (Context, double) constructor builds the panel.
     */
    public FloatingImage(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FloatingImage(Context context, AttributeSet attr, int res) {
        super(context, attr, res);
    }


    /**
     * Uses the same currency symbol on all three labels and does nothing without a current trip.
     */
    private void setCurrencyLabels() {
        try {
            if (TaxiPlexer.currentTrip != null) {
                tvFareCurrency.setText(TaxiPlexer.currentTrip.softmeter.currencySymbol);
                tvExtraCurrency.setText(TaxiPlexer.currentTrip.softmeter.currencySymbol);
                tvSurchargeCurrency.setText(TaxiPlexer.currentTrip.softmeter.currencySymbol);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the displayed text, which updateFareInfo formats with two decimals.
     */
    public String getFareVal() {
        return fareVal.getText().toString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View p_v, MotionEvent p_event) {
        gestureDetector.onTouchEvent(p_event);
        paramsF = params;
        switch (p_event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = paramsF.x;
                initialY = paramsF.y;
                initialTouchX = p_event.getRawX();
                initialTouchY = p_event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                paramsF.x = initialX + (int) (p_event.getRawX() - initialTouchX);
                paramsF.y = initialY + (int) (p_event.getRawY() - initialTouchY);
                windowManager.updateViewLayout(FloatingImage.this, paramsF);
                floatingGUIMovedByTouch = true;

                break;
        }
        // Returning false lets the touch carry on to child views, so the buttons still get their
        // clicks.
        return false;
    }


    @Override
    public void onClick(View p_v) {
        // Forwards to the main screen's plus and minus images, so the extras logic stays in one
        // place.
        int id = p_v.getId();
        if (id == R.id.add) {
            TaxiPlexer.addimage.performClick();
        } else if (id == R.id.sub) {
            TaxiPlexer.subimage.performClick();
        }
    }

    /**
     * Errors, such as removing a view that is not attached, are printed rather than thrown.
     */
    public void destroy() {
        try {
            if (windowManager != null)
                windowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true state shows for-hire and leaves the meter button clickable with extras enabled; false
     * shows meter-off and disables them. The meter-on flags are cleared only when freezing is not
     * required, while the time-off flags are always cleared.
     */
    public void changeMeterStatus(boolean state) {
        TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = false;
        TaxiPlexer.isSoftMeterTimedOFF = false;
        if (!TaxiPlexer.currentTrip.softmeter.isFreezingRequired) {
            TaxiPlexer.currentTrip.softmeter.isSoftMeterMON = false;
            TaxiPlexer.isSoftMeterMON = false;
        }
        meterStatus.setText(state ? getResources().getString(R.string.for_hire) : getResources().getString(R.string.MeterOFF));
        // The guard keeps the meter listener from forwarding this reset to the main screen.
        settingFromMeter = true;
        meterOnBtn.setChecked(false);
        settingFromMeter = false;
        meterOnBtn.setClickable(state ? true : false);
        meterOnBtn.setText(getResources().getString(R.string.MeterON));
        // Copies the new status to the main screen as well.
        TaxiPlexer.meterStatus.setText(meterStatus.getText().toString());
        TaxiPlexer.taxiPlexer.showMeterOnStartTab();
        timeOffBtn.setText(getResources().getString(R.string.TimeOFF));
        settingFromMeter = true;
        timeOffBtn.setChecked(false);
        settingFromMeter = false;
        timeOffBtn.setClickable(false);
        // Set without the guard, so a checked distance button runs its listener here and turns
        // distance ticking back on.
        distanceOffBtn.setChecked(false);

        addExtras.setEnabled(state);
        subExtras.setEnabled(state);
        custom_extras_ll.setEnabled(state);
    }

    /**
     * Sets both copies of the meter flags, then updates the buttons. Fare calculation starts only
     * after the panel shows hired.
     */
    public void hired() {
        TaxiPlexer.currentTrip.softmeter.isSoftMeterMON = true;
        TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = false;
        TaxiPlexer.isSoftMeterMON = true;
        TaxiPlexer.isSoftMeterTimedOFF = false;
        meterStatus.setText(R.string.hired);
        // Set outside the guard, so the meter listener runs against the new hired status.
        meterOnBtn.setChecked(true);
        meterOnBtn.setClickable(false);
        meterOnBtn.setText(getResources().getString(R.string.MeterON));
        settingFromMeter = true;
        timeOffBtn.setChecked(false);
        settingFromMeter = false;
        timeOffBtn.setClickable(true);
        timeOffBtn.setText(getResources().getString(R.string.TimeOFF));
        TaxiPlexer.currentTrip.softmeter.startFareCalculation();
    }


    /**
     * Marks both copies of the time-off flag and checks the time-off button under the guard, so
     * the main screen is not clicked again.
     */
    public void timeOff() {
        TaxiPlexer.currentTrip.softmeter.isSoftMeterTimedOFF = true;
        TaxiPlexer.isSoftMeterTimedOFF = true;
        meterOnBtn.setChecked(true);
        meterOnBtn.setClickable(true);
        settingFromMeter = true;
        timeOffBtn.setChecked(true);
        settingFromMeter = false;
        meterStatus.setText(getResources().getString(R.string.TimeOFF));
    }

    /**
     * The mode is matched ignoring case against "Hired" and "Time Off"; any other mode changes
     * nothing.
     */
    public void updateFloatingGUI(String meterMode) {
        try {
            if (meterMode.equalsIgnoreCase("Hired")) {
                extrasVal.setText(TaxiPlexer.MeterExtras);
                hired();
            } else if (meterMode.equalsIgnoreCase("Time Off")) {
                extrasVal.setText(TaxiPlexer.MeterExtras);
                timeOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    public void updateFareInfo(String fare, double totalMiles, double totalTimeInMinutes) {
        try {
            fareVal.setText(String.format(Locale.US, "%.2f", Double.parseDouble(fare)));
            extrasVal.setText(TaxiPlexer.MeterExtras);
            softMeterDistance.setText(String.format(Locale.US, "%.2f", totalMiles));
            tvRateName.setText(TaxiPlexer.currentTrip != null && !TaxiPlexer.currentTrip.softmeter.RateName.isEmpty() ?
                    TaxiPlexer.currentTrip.softmeter.RateName : "Taxi");

            // Minutes become whole seconds, dropping any fraction. For example, 75.5 minutes gives
            // 4530 seconds and shows "01:15:30", while 12.25 minutes gives 735 seconds and shows
            // "12:15", because hours appear only when above zero.
            int time = (int) (60 * totalTimeInMinutes);

            int seconds = time % 60;

            int minutes = (time / 60) % 60;

            int hours = (time / 3600);
            if (hours > 0)
                softMeterTime.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
            else
                softMeterTime.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));

            // Refreshes the certification and alert visibility on every fare update.
            setGUIComponents();
        } catch (Exception e) {
            TaxiPlexer.taxiPlexer.exception("[Exception in FloatingImage:updateFareInfo ][" + e.getMessage() + "]");
        }
    }


    // Shows the certification label when the odometer link is alive, otherwise the alert message
    private void setGUIComponents() {
        if (AVL_Service.SDEnableOBD) {
            if ((AVL_Service.obd != null) && AVL_Service.obd.isConnectionAlive()) {
                tvAlertMessage.setVisibility(GONE);
                tvNtpCertify.setVisibility(View.VISIBLE);
            } else {
                tvNtpCertify.setVisibility(GONE);
                tvAlertMessage.setVisibility(View.VISIBLE);
                // Without the GPS softmeter option the alert is shown with whatever text it
                // already had.
                if (AVL_Service.SDEnableGPSSoftmeter) {
                    tvAlertMessage.setText(getResources().getString(R.string.odometer_disconnected_using_gps_based_calculation));
                }
            }
        } else {
            tvNtpCertify.setVisibility(GONE);
            tvAlertMessage.setVisibility(GONE);
        }
    }

    /**
     * Stores the given view in the outer softmeterGUI field. onDown returns true so the detector
     * keeps tracking the gesture, single taps are consumed with no action, and double taps and
     * long presses do nothing.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener(View softmeterGUI) {
            FloatingImage.this.softmeterGUI = softmeterGUI;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    }
}
