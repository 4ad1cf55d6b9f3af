/*
 * Softmeter computes a taxi fare on a one-second schedule from distance-keyed rate tiers, adding a
 * pickup fee, then time units and distance units once the tier's pickup time and distance are
 * passed. Distance arrives in meters through setDeltaDistance, builds up between ticks, and each
 * tick uses it and zeroes it under the object lock, which clearMeter also holds. Each tick reports
 * through the fare callback, and every 15 ticks the wall clock is compared with
 * last_updated_fare_time. After repeated gaps of 60 s or more, a 60 s countdown starts that ends
 * in clearMeter. Nothing ticks until startFareCalculation is called; finish stops the ticking and
 * shuts the scheduler.
 */
package ralleren.ncs.softmeter;

import android.os.CountDownTimer;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.ClassOfService;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Softmeter {

    public static final String SMVersion = "1.1.2";
    private float ambPickupFee = 0f;//Accumulates Meter Rate's PUF
    private float puMiles = 0f;//Accumulates Meter Rate's PUM in meters
    private double puTime = 0;//Accumulates Meter Rate's PUT
    private float additionalDistanceUnit = 0.25F;//Accumulates Meter Rate's ADU
    private float additionalDistanceUnitCost = 0.50F;//Accumulates Meter Rate's ADC
    private float additionalTimeUnit = 1.07F;//Accumulates Meter Rate's ATU
    private float additionalTimeUnitCost = 0.50F;//Accumulates Meter Rate's ATC
    private int distUnitsCharged = 0;//Keeps track of units charged
    private float accumDeltaD = 0.0F;
    private float accumDeltaMeters = 0.0F;
    private float acccumDeltaT = 0.0F;
    /**
     * Ticks run every 1000 ms, so each tick adds 1/60 of a minute; tripTotalTime, puTime and the
     * time unit are all measured in minutes.
     */
    private final float deltaTime = 1 / 60f; // equivalent to 1 second
    /**
     * Holds the meters reported since the last tick; the tick adds it to the totals and then
     * zeroes it.
     */
    private float deltaDistance = 0f; //update this with distance changes in meters
    private float fare = 0F;
    private float distanceFare = 0F;
    private float timeFare = 0F;
    /**
     * K counts ticks while the meter is on, and 0 means the next tick starts a fresh trip;
     * freeze_Counter counts consecutive gap checks of 60 s or more.
     */
    private int K = 0, freeze_Counter = 0;
    public boolean isSoftMeterMON = false;
    public boolean isSoftMeterTimedOFF = false;
    public boolean isTimeTickAllowed = true;
    public boolean isFreezingRequired = false;
    public boolean announcementON = false;
    public boolean isDistanceTickAllowed = true;
    private boolean useTotalDistance = true;
    private float totalChargedDistance = 0f; //Calculates the total distance charged
    private float totalTravelledDistance = 0f;
    public TreeMap<Float, ClassOfService> TieredRates;

    private float tripTotalTime = 0f;
    private String _tripNumber = "";

    private String distanceUnit = "Mile";
    public String RateName = "";
    public String currencySymbol = "$";
    /**
     * Wall-clock millis of the last check that found no gap; 0 means unset, and the check then
     * measures from now.
     */
    private long last_updated_fare_time = 0L;

    /**
     * Single thread, so one tick never overlaps the next.
     */
    private transient ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private transient Future<?> future;
    private FareUpdateCallbackCallback fare_callback;
    private CountDownTimer freezingTimer = null;

    /**
     * Receives the trip number, the fare, the charged distance (whole distance units times the
     * unit size), the minutes elapsed and the travelled distance cut to two decimals.
     */
    public interface FareUpdateCallbackCallback {
        void onFareChanged(String tripNumber, double totalfare,
                           double TotalNewTicrementDistance,
                           double TotalAccumulatedTime,
                           double TotalAccumulatedDistance);
    }

    public void setFareUpdateCallback(FareUpdateCallbackCallback callback) {
        this.fare_callback = callback;
    }


    /**
     * Stores the rates and units only; no fare is computed until startFareCalculation runs.
     */
    public Softmeter(String tripNumber, TreeMap<Float, ClassOfService> _tieredRates, String currencySymbol, String distanceUnit) {
        this._tripNumber = tripNumber;
        this.TieredRates = _tieredRates;
        this.currencySymbol = currencySymbol;
        this.distanceUnit = distanceUnit;
    }

    /**
     * Posted to the UI thread, where the CountDownTimer is built and its callbacks run; any
     * countdown already running is replaced.
     */
    void startFreezingTimer() {
        try {
            TaxiPlexer.taxiPlexer.runOnUiThread(
                    () -> {
                        if (freezingTimer != null) {
                            stopFreezingTimer();
                        }
                        TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak("Softmeter shutting down in 60 seconds", 0);
                        if (TaxiPlexer.floatingImage != null)
                            TaxiPlexer.floatingImage.changeMeterStatus(false);

                        // Runs 60000 ms in total; the 5000 ms ticks do nothing, and only the
                        // finish clears the meter.
                        freezingTimer = new CountDownTimer(60000, 5000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                clearMeter();
                            }
                        };
                        freezingTimer.start();
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " - [Exception in Softmeter:startFreezingTimer][" + e.getMessage() + "]");
        }
    }

    /**
     * Ends the trip on the meter, on the UI thread: the meter shows For Hire, extras and fees go to
     * 0, the fare breakdown goes to the backend, the backseat and dome light hear the clear and the
     * fare shown goes to 0. The freeze countdown's finish and the Clear button both end a trip here.
     */
    public synchronized void clearMeter() {
        TaxiPlexer.taxiPlexer.translateFromGoogleAndSpeak("Meter cleared", 0);
        isFreezingRequired = false;
        if (TaxiPlexer.floatingImage != null)
            TaxiPlexer.floatingImage.changeMeterStatus(true);
        stopFreezingTimer();
        // With K at 0, the next tick resets the fare to the pickup fee and zeroes every
        // accumulator.
        K = 0;
        TaxiPlexer.currentTrip.Extras = "0.00";
        TaxiPlexer.MeterExtras = "0.00";
        TaxiPlexer.currentTrip.tollAmount = TaxiPlexer.currentTrip.snowEmergency = TaxiPlexer.currentTrip.airportFee = TaxiPlexer.currentTrip.dispatchFee = 0.0F;
        TaxiPlexer.taxiPlexer.sendFareBreakdown(TaxiPlexer.currentTrip);
        TaxiPlexer.taxiPlexer.updateLocalTripList(TaxiPlexer.currentTrip);
        TaxiPlexer.taxiPlexer.meterToBackSeatAndDomeLight("Clear");
        if (fare_callback != null) {
            // Zeros go to the listener so the shown fare and distances reset without waiting for a
            // tick.
            fare_callback.onFareChanged(_tripNumber, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Zeroing last_updated_fare_time makes the next gap check measure from that moment, so it sees
     * no gap.
     */
    void stopFreezingTimer() {
        try {
            Log.d("Freezer", "stopFreezingTimer");
            last_updated_fare_time = 0L;
            if (freezingTimer != null)
                freezingTimer.cancel();
            freezingTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
            TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " - [Exception in Softmeter:stopFreezingTimer][" + e.getMessage() + "]");
        }
    }

    /**
     * Runs only when the softmeter preference is on. A gap check that finds no gap sets the
     * counter to 1 and refreshes the timestamp. A gap check that finds a gap leaves the timestamp
     * alone, so the gap keeps growing. After a good check, the first gap raises the counter to 2
     * and the second gap triggers the freeze, so two gap checks in a row are needed.
     */
    private void isSoftmeterFreezingRequired(long last_updated_fare_time, long current_time) {
        if (TaxiPlexer.taxiPlexer.pref.getBoolean("softMeterCheckbox", AVL_Service.SoftmeterAutoStartup)) {
            try {
                // When the timestamp is 0, the current time stands in for it, so the difference is
                // about 0 and the no-gap branch runs.
                long difference = (current_time - (last_updated_fare_time == 0 ? Calendar.getInstance(Locale.US).getTimeInMillis() : last_updated_fare_time));
                if (!AVL_Service.TIME_CHANGED && Math.abs(difference) >= 60000 && AVL_Service.SDEnableMeterLocking) {

                    if (freeze_Counter >= 2) {
                        freeze_Counter = 0;
                        isFreezingRequired = true;
                        TaxiPlexer.WriteinLogFile("MeterActions", AVL_Service.get_HHMMSSsss() + " -- Softmeter shutting down in 60 seconds  --  difference = " + difference / 1000 + " Seconds");
                        Log.d("Freezer", "startFreezingTimer : " + "Softmeter shutting down in 60 seconds");
                        startFreezingTimer();
                    } else
                        ++freeze_Counter;
                } else {
                    freeze_Counter = 1;
                    isFreezingRequired = false;
                    this.last_updated_fare_time = Calendar.getInstance(Locale.US).getTimeInMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
                TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " - [Exception in Softmeter:isSoftmeterFreezingRequired][" + e.getMessage() + "]");
            }
        }
    }

    /**
     * Rebuilds the scheduler if finish shut it down, and schedules only when no live task exists,
     * so repeated calls never stack ticks.
     */
    public void startFareCalculation() {

        if (scheduler == null || scheduler.isShutdown())
            scheduler = Executors.newSingleThreadScheduledExecutor();


        if (future == null || future.isDone()) {
            if (last_updated_fare_time == 0L)
                last_updated_fare_time = Calendar.getInstance(Locale.US).getTimeInMillis();

            // Starts at once and repeats every 1000 ms; the body holds the object lock, so
            // clearMeter and setDeltaDistance wait for a tick to finish.
            future = scheduler.scheduleAtFixedRate(() -> {
                synchronized (this) {
                try {
                    String ticType = " ";
                    // With no preferences loaded, the tick does nothing.
                    if (AVL_Service.prefs != null) {
                        // While a freeze is flagged, the fare stops changing even though the meter
                        // is on.
                        if (isSoftMeterMON && !isFreezingRequired) {

                            // Tiers are keyed by distance in miles or km (1609.34 m per mile, 1000
                            // m per km), so ceilingEntry picks the first tier whose key is at or
                            // above the distance travelled so far; each key acts as that tier's
                            // upper bound. Past the highest key the last tier goes on charging.
                            Map.Entry<Float, ClassOfService> tier = TieredRates.ceilingEntry(totalTravelledDistance / (distanceUnit.equalsIgnoreCase("Mile") ? 1609.34f : 1000.0f));
                            ClassOfService ClassOfService = (tier != null ? tier : TieredRates.lastEntry()).getValue();
                            puTime = ClassOfService._PUT;
                            RateName = ClassOfService._RateName;
                            // PUM is converted to meters so it compares with
                            // totalTravelledDistance; for example, 0.5 mile becomes 804.67 m.
                            puMiles = distanceUnit.equalsIgnoreCase("Mile") ? ClassOfService._PUM * 1609.34f : ClassOfService._PUM * 1000.0f;
                            additionalDistanceUnit = ClassOfService._ADU;
                            additionalDistanceUnitCost = ClassOfService._ADC;
                            additionalTimeUnit = ClassOfService._ATU;
                            additionalTimeUnitCost = ClassOfService._ATC;

                            // On the first tick, distance reported before the trip starts is
                            // dropped, because deltaDistance is set to 0 here.
                            if (K == 0) {
                                fare = ambPickupFee = ClassOfService._APF;
                                deltaDistance = (acccumDeltaT = tripTotalTime = 0f);
                                distUnitsCharged = 0;//Keeps track of units charged
                                totalChargedDistance = accumDeltaMeters = totalTravelledDistance = 0;
                            } else {
                                // Time advances every tick, even when the car is standing still.
                                tripTotalTime += deltaTime;
                                totalTravelledDistance += deltaDistance;
                                // acccumDeltaT grows only when the earlier conditions hold,
                                // because && stops at the first false one. Both sides are rounded
                                // to 3 places so float drift does not delay a unit. With ATU 1.07,
                                // the 64th tick gives 1.067, which is below the unit, and the 65th
                                // gives 1.083, which charges.
                                if (tripTotalTime > puTime && additionalTimeUnit > 0 && isTimeTickAllowed && !isSoftMeterTimedOFF && round(acccumDeltaT += deltaTime, 3) >= round(additionalTimeUnit, 3)) {
                                    // Whole units in the accumulator times ATC, with the remainder
                                    // carried over: 1.083 / 1.07 gives 1 unit at 0.50, leaving
                                    // 0.013.
                                    timeFare = (int) (round(acccumDeltaT, 3) / round(additionalTimeUnit, 3)) * additionalTimeUnitCost;
                                    acccumDeltaT = (float) (round(acccumDeltaT, 3) % round(additionalTimeUnit, 3));
                                    ticType = "TimeTic";
                                }

                                // With no pickup distance, distance charges start at once. Any
                                // tick that fails this test sets useTotalDistance to false for
                                // good; only setValues can bring it back. After that, units count
                                // only the meters added after the pickup distance, not the trip
                                // total.
                                if ((totalTravelledDistance > puMiles || puMiles == 0) && (additionalDistanceUnit > 0) && isDistanceTickAllowed) {
                                    accumDeltaMeters = accumDeltaMeters + deltaDistance; //Calculates the total accum distance
                                    accumDeltaD = (float) (round((!useTotalDistance ? (accumDeltaMeters) : totalTravelledDistance) / (distanceUnit.equalsIgnoreCase("Mile") ? 1609.34f : 1000.0f), 3));//Converts accumDeltaMeters to Miles/KM
                                    // With ADU 0.25 and 0.812 miles, 3 units have passed; if 2
                                    // were already charged, one more unit is billed at ADC.
                                    int distUnitsPassed = (int) (accumDeltaD / additionalDistanceUnit);//Updates calculates ticCount
                                    if (distUnitsPassed > distUnitsCharged) // checks for checkpoints
                                    {
                                        distanceFare = (distUnitsPassed - (distUnitsCharged)) * additionalDistanceUnitCost;//Calculates the distanceFare
                                        distUnitsCharged = distUnitsPassed;//Keeps track of units charged
                                        totalChargedDistance = distUnitsCharged * additionalDistanceUnit;
                                        ticType = "DistanceTic";
                                        // On a non-hot meter, a distance charge restarts the time
                                        // accumulator, so the same stretch is not billed by both.
                                        if (!ClassOfService._isHotMeter) {
                                            acccumDeltaT = 0F;
                                        }
                                    }
                                } else useTotalDistance = false;

                                // A hot meter adds both charges. Otherwise the distance charge
                                // wins and any time charge in the same tick is dropped: 0.50 and
                                // 0.50 add 0.50 here, against 1.00 on a hot meter.
                                if (ClassOfService._isHotMeter) {
                                    fare = fare + distanceFare + timeFare;
                                } else {
                                    fare += distanceFare > 0.0F ? distanceFare : timeFare;
                                }

                                // Only ticks where the car moved or time was charged are logged.
                                if (deltaDistance != 0.0F || timeFare > 0.0F) {
                                    TaxiPlexer.WriteinLogFile("SoftMeter", AVL_Service.get_HHMMSSsss() + "\t Trip-" + _tripNumber + "\t" + String.format(Locale.US, "%.2f%s", (Math.floor(round((distanceUnit.equalsIgnoreCase("Mile") ? (totalTravelledDistance / 1609.34f) : (totalTravelledDistance / 1000.0f)), 3) * 100) / 100.0), distanceUnit) + "\t" + String.format(Locale.US, "%.3f%s", accumDeltaD, distanceUnit) + "\t" + String.format(Locale.US, "%.2f", tripTotalTime) + "min\t" + AVL_Service.SDUnitOfCurrency + String.format(Locale.US, "%.2f", fare) + "\t" + ticType);
                                }
                            }
                            // Clears the per-tick charges so they are not added again next tick,
                            // and uses up the distance that setDeltaDistance gathered.
                            timeFare = distanceFare = deltaDistance = 0.0F;


                            if (fare_callback != null) {
                                // The last value is meters turned into miles or km, rounded to 3
                                // places, then cut to 2: 1.2379 becomes 1.238 and then 1.23.
                                fare_callback.onFareChanged(_tripNumber,
                                        fare,
                                        totalChargedDistance,
                                        tripTotalTime,
                                        (Math.floor(round((distanceUnit.equalsIgnoreCase("Mile") ? (totalTravelledDistance / 1609.34f) : (totalTravelledDistance / 1000.0f)), 3) * 100) / 100.0));
                                Log.d("Freezer", "startFareCalculation: isSoftmeterFreezingRequired called from inner loop");

                            }

                            // Also moves K past 0 after the first tick, so the trip setup does not
                            // repeat; every 15th tick, about 15 s, checks for a gap.
                            if ((++K % (15)) == 0) {
                                isSoftmeterFreezingRequired(last_updated_fare_time, Calendar.getInstance(Locale.US).getTimeInMillis());
                            }
                        } else if (isFreezingRequired && freezingTimer == null) {
                            // While a freeze is flagged but no countdown exists yet, the gap check
                            // runs every tick.
                            isSoftmeterFreezingRequired(last_updated_fare_time, Calendar.getInstance(Locale.US).getTimeInMillis());
                        } else if (!isSoftMeterMON && !isFreezingRequired) {
                            // With the meter off, the timestamp is kept current so turning the
                            // meter on does not look like a gap.
                            last_updated_fare_time = Calendar.getInstance(Locale.US).getTimeInMillis();
                        }
                        Log.d("Freezer", "startFareCalculation:last_updated_fare_time: " + last_updated_fare_time);
                    }
                } catch (Exception e) {
                    TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " - [Exception in Softmeter:startFareCalculation][" + e.getMessage() + "]");
                    // The failed repeating task is cancelled and startFareCalculation runs again
                    // after 1 s; because future is null, it schedules a new repeating task.
                    if (future != null)
                        future.cancel(true);
                    future = null;
                    scheduler.schedule(this::startFareCalculation, 1000, TimeUnit.MILLISECONDS);
                }
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops the countdown, turns the meter off and shuts the scheduler; a later
     * startFareCalculation builds a new one. K is reset only if a task was ever scheduled.
     */
    public void finish() {
        stopFreezingTimer();
        isSoftMeterTimedOFF = false;
        isSoftMeterMON = false;
        if (future != null) {
            future.cancel(true);
            K = 0;
        }
        scheduler.shutdownNow();
    }

    /**
     * Rounds half up by scaling: round(1.0666f, 3) gives 1066.6, which rounds to 1067 and returns
     * 1.067. Negative places throw.
     */
    public double round(float value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        return (double) Math.round(value * factor) / (double) factor;
    }

    /**
     * Copies running trip state from another instance; the trip number, callback, scheduler,
     * distance unit and rate table stay this instance's own, and the per-unit rates are read again
     * from the tier at the next tick.
     */
    public void setValues(Softmeter softmeter) {
        this.deltaDistance = softmeter.deltaDistance;
        this.K = softmeter.K;
        this.tripTotalTime = softmeter.tripTotalTime;
        this.distUnitsCharged = softmeter.distUnitsCharged;//Keeps track of units charged
        this.totalTravelledDistance = softmeter.totalTravelledDistance;
        this.fare = softmeter.fare;
        this.timeFare = softmeter.timeFare;
        this.distanceFare = softmeter.distanceFare;
        this.acccumDeltaT = softmeter.acccumDeltaT;
        this.accumDeltaMeters = softmeter.accumDeltaMeters;
        this.isSoftMeterMON = softmeter.isSoftMeterMON;
        this.announcementON = softmeter.announcementON;
        this.isSoftMeterTimedOFF = softmeter.isSoftMeterTimedOFF;
        this.puTime = softmeter.puTime;
        this.puMiles = softmeter.puMiles;
        this.RateName = softmeter.RateName;
        this.currencySymbol = softmeter.currencySymbol;
        this.useTotalDistance = softmeter.useTotalDistance;
        this.isTimeTickAllowed = softmeter.isTimeTickAllowed;
        this.isFreezingRequired = softmeter.isFreezingRequired;
        this.isDistanceTickAllowed = softmeter.isDistanceTickAllowed;
        this.totalChargedDistance = softmeter.totalChargedDistance;
        this.last_updated_fare_time = softmeter.last_updated_fare_time;
    }

    /**
     * Adds meters under the lock, so an update never lands halfway through a tick; the sum is used
     * and zeroed at the end of the next tick.
     */
    public synchronized void setDeltaDistance(float deltaDist) {
        deltaDistance += deltaDist;
    }

}
