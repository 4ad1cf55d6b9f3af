/*
 * Runs a per-trip taxi meter that, once started, wakes every second on one background thread to
 * advance trip time and distance and add fare ticks. Rates come from a distance-keyed map of
 * service classes. Callers feed distance through setDeltaDistance between ticks, toggle the on and
 * timed-off flags, and receive each new total through the registered callback. finish stops the
 * schedule, and setValues copies running totals from another meter so a trip can continue.
 */
package ralleren.ncs;

import android.util.Log;

import ralleren.ncs.classes.ClassOfService;

import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Softmeter {

	private FareUpdateCallbackCallback fare_callback;
	private transient Future<?> future;

	private float 	ambPickupFee 			= 0.0f;
	private double 	puMiles 				= 0.000d;
	private double 	puTime 		 			= 0.000d;
	private double 	additionalDistanceUnit 	= 0.200d;
	private float 	additionalDistanceUnitCost = (float) 0.400d;
	private double 	additionalTimeUnit 		= 1.070;
	private float 	additionalTimeUnitCost 	= (float) 0.500d;
	private double 	accumDeltaD 				= 0.000d; //Accumulated distance tics
	private double 	acccumDeltaT 			= 0.000d; //Accumulated time tics

	/**
	 * One sixtieth of a minute per one-second tick, so trip time is counted in minutes, as the
	 * log's "min" tag shows.
	 */
	private float 	deltaTime 		 		= 0.016666668f;
	private float 	deltaDistance 			= 0.00f;
	private float 	fare 					= 0.00f;
	private float 	distanceFare 			= 0.00f;
	private float 	timeFare 	 			= 0.00f;

	private int 	updateCount				= 0;

	boolean			isSoftMeterMON			= false;
	boolean			isSoftMeterTimedOFF 	= false;
	boolean			isTimeTickAllowed 		= true;

	private float		tripTotalDistance	= 0.00f;
	private float		tripTotalTime 		= 0.00f;
	private String 		_tripNumber			= "";

	private transient ScheduledExecutorService 		scheduler 		= Executors.newSingleThreadScheduledExecutor();
	private TreeMap<Float, ClassOfService> 			TieredRates;	

	Softmeter(){}
	
	Softmeter(String tripNumer, TreeMap<Float, ClassOfService> _tieredRates){
		_tripNumber = tripNumer;
		TieredRates = _tieredRates;
	}
	void startFareCalculation(){
		
		if(scheduler == null){
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		// Schedules only when no task is pending, so repeated start calls do not stack tasks.
		if(future == null || future.isDone()){	
			future = scheduler.scheduleWithFixedDelay(new Runnable() {
				
				@Override
				public void run() {
					try {
						
						// Returning here skips updateCount and all totals, so the meter is simply
						// paused.
						if(AVL_Service.pref == null || !isSoftMeterMON) return;
						
						// Picks the smallest key at or above the distance so far: with keys 2.0
						// and 10.0, a distance of 3.5 uses the 10.0 rates. Above every key the
						// lookup yields null, the call throws, and the catch below skips the tick.
						ClassOfService coService = TieredRates.ceilingEntry(tripTotalDistance).getValue();
						
						puMiles 				=  coService._PUM;  
						puTime 					=  coService._PUT;	 			
						additionalDistanceUnit 	=  coService._ADU; 
						additionalDistanceUnitCost = coService._ADC;
						additionalTimeUnit 		=  coService._ATU;
						additionalTimeUnitCost 	=  coService._ATC;
						
						
						// The first active tick only seeds the fare with the pickup fee and drops
						// any distance reported before metering began.
						if(updateCount == 0){		
							fare =  ambPickupFee =  (float)coService._APF;
							deltaDistance = 0.00f;
							
						}else{
							
							
							// While timed off, nothing accumulates and deltaDistance is kept, so
							// distance reported meanwhile is counted once the meter resumes.
							if(!isSoftMeterTimedOFF){ 	
								String ticType = " ";
								
								tripTotalTime += deltaTime;
								tripTotalDistance += deltaDistance;
								
								// Until the included pickup time or distance is passed, totals
								// grow but no charge is added.
								if(tripTotalTime > puTime || tripTotalDistance > puMiles){

									if(additionalTimeUnit > 0 && isTimeTickAllowed){ 
										acccumDeltaT += deltaTime;
										if(CabDispatch.round(acccumDeltaT, 3)  >= CabDispatch.round(additionalTimeUnit, 3)){ //Lapsed time has exceeded or equal to additionalTimeUnit
											// Example: unit 1.07 and accumulated 1.083 give one
											// unit, one unit cost charged, and 0.013 carried as
											// remainder.
											timeFare = ((int)(CabDispatch.round(acccumDeltaT, 3) / CabDispatch.round(additionalTimeUnit, 3))*additionalTimeUnitCost);
											acccumDeltaT = CabDispatch.round(acccumDeltaT, 3) % CabDispatch.round(additionalTimeUnit, 3);
											ticType = "TimeTic";

										}
									}

									if(additionalDistanceUnit > 0 ){
										accumDeltaD = accumDeltaD + deltaDistance;
										if( CabDispatch.round(accumDeltaD, 3) >= CabDispatch.round(additionalDistanceUnit, 3)){ //One additionalDistanceUnit or multiple distanceUnit tic 
											distanceFare = ( (int)( CabDispatch.round(accumDeltaD, 3) / CabDispatch.round(additionalDistanceUnit, 3))*additionalDistanceUnitCost);
											accumDeltaD = CabDispatch.round(accumDeltaD, 3) % CabDispatch.round(additionalDistanceUnit, 3);

											if(!coService._isHotMeter){
												acccumDeltaT = 0; //Without hot meter, a distance tic resets the accumulated time tics
											}
											ticType = "DistanceTic";
										}
									}
									// Only the larger of the two charges is added, so a tick
									// crossing both units bills one of them.
									fare = fare+(Double.compare(distanceFare,timeFare) > 0 ? distanceFare : timeFare);
									
			
									try {
										String s = "Trip-"+_tripNumber+"\t"+String.format(Locale.US, "%.2f",tripTotalDistance)+AVL_Service.SDUnitOfDistance+"\t"+String.format(Locale.US, "%.2f", tripTotalTime)+"min\t"+String.format(Locale.US, "%.2f", fare)+"\t"+ticType+"\n";
										TaxiPlexer.WriteinLogFile("SoftMeterLogs" , s);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Charges are cleared here; the distance delta is also cleared
									// after every tick, so a reported delta is counted only once.
									timeFare = 0;
									distanceFare = 0;
									deltaDistance = 0;
								}
								// Also clears the delta while still within the pickup allowance,
								// so that distance is never charged later.
								deltaDistance = 0;

							}
							
						}

						if(fare_callback != null){
							fare_callback.onFareChanged(_tripNumber, fare, tripTotalDistance, tripTotalTime);
						}
						
						Log.d("Softmeter", "Fare Update: "+_tripNumber+" | "+String.format(Locale.US, "%.2f", fare) +" | "+String.format(Locale.US, "%.2f", tripTotalDistance) +" | "+String.format(Locale.US, "%.2f", tripTotalTime));

						updateCount++;
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			}, 0L, 1L, TimeUnit.SECONDS);
		}
	}


	public void finish(){
		if(future != null){
			future.cancel(true);
			updateCount = 0;
		}
		scheduler.shutdownNow();	
	}

	/**
	 * Copies totals, accumulators and flags, but not the callback, the pickup fee or
	 * isTimeTickAllowed; the per-unit rates are reloaded from the map on every tick.
	 */
	void setValues(Softmeter sm){
		
			deltaDistance			=  sm.deltaDistance;
			updateCount 			=  sm.updateCount;

			tripTotalTime 			=  sm.tripTotalTime;
			tripTotalDistance		=  sm.tripTotalDistance;

			fare 					=  sm.fare;
			distanceFare 			=  sm.distanceFare;
			timeFare 				=  sm.timeFare;

			acccumDeltaT 			=  sm.acccumDeltaT;
			accumDeltaD				=  sm.accumDeltaD;

			isSoftMeterMON	 		=  sm.isSoftMeterMON;
			isSoftMeterTimedOFF		=  sm.isSoftMeterTimedOFF;

			puTime 					=  sm.puTime;
			puMiles 				=  sm.puMiles;	

	}
	/**
	 * Consumed by the next tick; a second call before that tick replaces the earlier value rather
	 * than adding to it.
	 */
	void setDeltaDistance(float d){
		deltaDistance = d;
	}
	void setFareUpdateCallback(FareUpdateCallbackCallback c){
		this.fare_callback = c;
	}
	/**
	 * Called on the scheduler thread after every active tick, including ticks that add no charge.
	 */
	interface FareUpdateCallbackCallback{
		void onFareChanged(String tripNumber, double fare, double tripDistance, double time);
	}
	

}
