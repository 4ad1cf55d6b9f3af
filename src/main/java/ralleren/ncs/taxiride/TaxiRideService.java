/*
 * Bridges the app to a taxi meter and a PIM tablet over UDP. onStartCommand loads address and port
 * settings, then opens one receiving socket per device plus one shared sending socket, and starts
 * a receiver thread per device and one sender thread. Outgoing packets for both devices go through
 * the locked out_msg_list queue, which the sender drains one packet at a time while the network is
 * up. PIM text is parsed and handed to this class's listeners. Meter frames are acknowledged,
 * turned into message objects and handed to AVL_Service listeners, and trip-data replies drive a
 * timed re-query while the meter runs.
 */
package ralleren.ncs.taxiride;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;
import ralleren.ncs.bluebamboo.StringUtil;
import ralleren.ncs.taximeter.messages.ByteArray;
import ralleren.ncs.taximeter.messages.CreditCardDataMessage;
import ralleren.ncs.taximeter.messages.MessageId;
import ralleren.ncs.taximeter.messages.MeterBusyNotBusy;
import ralleren.ncs.taximeter.messages.MeterFailureStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taximeter.messages.MeterRunningFare;
import ralleren.ncs.taximeter.messages.MeterStateChangeMessage;
import ralleren.ncs.taximeter.messages.MeterStatsData;
import ralleren.ncs.taximeter.messages.MeterStatus;
import ralleren.ncs.taximeter.messages.MeterTripData;
import ralleren.ncs.taximeter.messages.PrinterStatus;
import ralleren.ncs.taximeter.messages.VeriFonePaymentData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TaxiRideService extends Service {
	
	/**
	 * Set from the first address the resolver returns in connectToPIM and connectToMeter; every
	 * packet queued for that device is addressed here.
	 */
	static InetAddress PIM_Address;
	static InetAddress METER_Address;

	private static ConnectivityManager cnn;
	/**
	 * Queue of packets waiting for the sender thread. It is also the monitor that producers notify
	 * and the sender waits on, so every access goes through synchronized(out_msg_list).
	 */
	protected static final ArrayList<DatagramPacket> out_msg_list = new ArrayList<DatagramPacket>();
	private Thread msgReceiverThread_PIM, msgSenderThread, msgReceiverThread_METER;
	/**
	 * Set true by a successful connect or send, and false when the sender first sees no
	 * connectivity, so a drop is reported to listeners once rather than on every pass.
	 */
	public static boolean isNetworkReachable = false;
	/**
	 * Keyed by listener name through TaxiRideBinder. Only PIM data goes to these listeners; meter
	 * messages and errors go to AVL_Service.msg_listeners.
	 */
	public static Map<String, IMessageListener> msg_listeners = new ConcurrentHashMap<String, IMessageListener>();
	
	// Where the PIM tablet and the meter are (a broadcast address or an IP) and their ports: the
	// defaults of the AVLPrefsFile settings of the same names, read when the service starts
	static String url_TaxiRide_PIM ="192.168.43.255";
	static String url_TaxiRide_METER ="192.168.43.255";
	
	/**
	 * Destination port of packets queued for the PIM; PIM_PORT_RECEIVE is the local port bound to
	 * hear from it.
	 */
	static int PIM_PORT_SEND = 4442;
	static int PIM_PORT_RECEIVE = 4445;
	
	/**
	 * Local port bound to hear from the meter; METER_PORT_SEND is the destination port of packets
	 * to it, and the sender also checks it to choose hex logging.
	 */
	static int METER_PORT_RECEIVE = 4440;
	static int METER_PORT_SEND = 4450;
	
	/**
	 * One socket on any free local port sends to both devices, while the two receiving sockets are
	 * bound to the RECEIVE ports. The connect methods create each one lazily and keep it across
	 * calls.
	 */
	static DatagramSocket sending_socket = null;
	static DatagramSocket receiving_socket_PIM = null;
	static DatagramSocket receiving_socket_METER = null;
	static DatagramSocket socket_meter = null;
	protected static String packetRcvd;
	/**
	 * Follows the last meter state change: '1' sets it and '0' clears it, and trip-data polling
	 * only reschedules while it is true.
	 */
	private static boolean isMeterON = false;
	/**
	 * Becomes true the first time the meter sends a running-fare message, and nothing in this
	 * class clears it; from then on trip data is no longer polled.
	 */
	private static boolean meterSupportsAutoFareUpdate = false;
	
	public enum DeviceType{
		PIM, METER
	}
	
	private final TaxiRideBinder taxiRideBinder = new TaxiRideBinder();
	/**
	 * The pending delayed trip-data query, cancelled and replaced each time trip data arrives.
	 */
	private TimerTask tt;
	
	private final Runnable receiver_Runnable_PIM = new Runnable() {
		
        @Override
        public void run(){

            Thread.currentThread().setName("Receiver_PIM");

			while(!Thread.interrupted()){
				
				try{
					
					// A fresh 4096-byte packet on each pass, so a longer datagram is cut to 4096
					// bytes.
					DatagramPacket pkt=new DatagramPacket(new byte[4096], 4096);
					
					pkt.setLength(4096);
					
					// Blocks until a datagram arrives. Closing the socket in onDestroy makes this
					// throw, and the catch below then ends the loop.
					receiving_socket_PIM.receive(pkt);
					
					Log.w("Bytes from PIM", new String(pkt.getData()));
					
					// Keeps only the text before the first char 4, the terminator that
					// sendMessageToTaxiRide appends.
					packetRcvd=MessageReader.getPIMMessage(pkt);
					
					if (packetRcvd!=null){
						
					PIM_TaxiRide taxiride_data = new TaxiRideMessageHandler(packetRcvd).parse();
					
						for(IMessageListener listener : msg_listeners.values()){
	
							listener.receivedTaxiRideData(taxiride_data);
	
						}
					
					}
			}
				
				catch(Exception e){
					
					Log.e("[TaxiRideService][run]", String.valueOf(e));
					
					// Errors on a live socket, such as a parse failure, are logged and receiving
					// goes on; only a missing or closed socket stops the thread.
					if(receiving_socket_PIM == null || receiving_socket_PIM.isClosed())
						break;
				}
			
        }
      
		}
    	
    	
    };
    
    /**
     * Runs the delayed trip-data queries; onDestroy cancels it.
     */
    private Timer queryTripDataTimer = new Timer();
    
    private final Runnable receiver_Runnable_METER = new Runnable() {

        @Override
        public void run(){
        	
        	Thread.currentThread().setName("Receiver Taxi_Meter");
        	
        	// byteBuffer collects the assembled frame, while meterBuffer wraps the same array that
        	// MeterPkt receives into. Each receive therefore overwrites meterBuffer's bytes from
        	// index 0 without moving its position.
        	byte byteBuffer[] = new byte[1024];
			
			ByteBuffer meterBuffer = ByteBuffer.allocate(1024);
			DatagramPacket MeterPkt=new DatagramPacket(meterBuffer.array(), meterBuffer.array().length);

			while(!Thread.interrupted()){
				
				try{
					
					meterBuffer.clear();
					
					// A frame starts with a three-byte header of start byte, message id and body
					// size; this loop receives until the header is in.
					int totalbytes = 3;  	// STX, message id, size
					int bytesRead = 3;
					
					do{

						receiving_socket_METER.receive(MeterPkt);
						
						totalbytes -= MeterPkt.getLength();
					
					}while(MeterPkt.getLength() < totalbytes);
					
					// StringUtil.returnString turns header byte 2 into a string, which is parsed
					// as a decimal number. A parse failure lands in the outer catch, and that
					// datagram is dropped.
					int messageSize = Integer.parseInt(StringUtil.returnString(meterBuffer.get(2))); // This should get the Size

					// For a body of 5 bytes, messageSize becomes 7, so a whole frame is 3 + 7 = 10
					// bytes.
					messageSize += 2; 		// receiving the checksum and ETX
					
					// Copies the header out first, leaving meterBuffer's position at 3, just after
					// it.
					meterBuffer.position(0);
					meterBuffer.get(byteBuffer, 0, 3);
					
					int writeOffset = 3;
					
					do{	
						
						// When the rest of the frame is in this datagram it is copied in one go.
						// Example: a 10-byte datagram with body size 5 gives messageSize 7 and 10
						// - 3 = 7 bytes left. All 7 are copied and the position ends at 10, so
						// bytesRead becomes 7, messageSize 0, and the loop ends.
						if(MeterPkt.getLength() - bytesRead >= messageSize){
							
							meterBuffer.get(byteBuffer, writeOffset, messageSize);
							
						}else{
							
							// Message continues in the next packet
							meterBuffer.get(byteBuffer, writeOffset, MeterPkt.getLength() - bytesRead);
							// The next datagram overwrites the shared array from index 0, while
							// meterBuffer's position stays where the last copy left it.
							receiving_socket_METER.receive(MeterPkt);
							
						}
						
						bytesRead = meterBuffer.position() - bytesRead;
						messageSize -= bytesRead;
						writeOffset += bytesRead;
						
					}while(bytesRead < messageSize);
					
					// The buffer position is the number of frame bytes copied, header included,
					// and sizes buff.
					int buffSize = meterBuffer.position();
					byte[] buff = new byte[buffSize];
					
					// Take it out of the byteBuffer and place it in the buff array that is
					// the same size as our incoming bytes
					System.arraycopy(byteBuffer, 0, buff, 0, meterBuffer.position());
					
					
					if(buffSize > 0){
						
						Log.w("Bytes from Meter", ByteArray.byteArrayToHexString(buff) + "  -  " + new String(buff,"utf-8"));
						
						// Acknowledgements from the meter are not answered
						if (buff[1] != 90){
							
							// Every frame other than an acknowledgement is acknowledged before it
							// is parsed, including ids the switch does not know. The
							// acknowledgement goes through the same send queue.
							sendBytesToTaxiRide(MessageId.METER_ACKNOWLEDGEMENT, DeviceType.METER);
							
							MeterMessage msg = null;
							
							// The id byte picks the message class. An unknown id leaves msg null,
							// so nothing is dispatched or tracked for it. The VeriFone cases share
							// one class and pass a label that tells them apart.
							switch (buff[1]) {

							case 67:
									msg = new CreditCardDataMessage(buff);
							break;
							
							case 74:
									msg = new MeterStatus(buff);
							break;
							
							case 65:
									msg = new MeterStateChangeMessage(buff, "TaxiMeter");
							break;
							
							case 66:
									msg = new MeterFailureStateChangeMessage(buff);
							break;
							
							case 75:
									msg = new MeterTripData(buff);
									
							break;
							
							case 104:
									// Marks that the meter pushes fares itself, which stops the
									// trip-data polling below.
									meterSupportsAutoFareUpdate = true;
									msg = new MeterRunningFare(buff);
							break;
							
							case 76:
									msg = new MeterBusyNotBusy(buff);
							break;
							
							case 70:
									msg = new PrinterStatus(buff);
							break;
							
							case 79:
									msg = new MeterStatsData(buff);
							break;
							
							case 51:
								
									msg = new VeriFonePaymentData(buff,"3");
							break;

							case 52:
								
									msg = new VeriFonePaymentData(buff,"4");
							break;

							case 55:
								
									msg = new VeriFonePaymentData(buff,"7");
							break;

							case 56:
								
									msg = new VeriFonePaymentData(buff,"8");
							break;

							case 57:
								
									msg = new VeriFonePaymentData(buff,"9");
							break;
							
							case 10:
								
									msg = new VeriFonePaymentData(buff,"10");
							break;
							}
							
							if (msg != null){
								
								for(IMessageListener listener : AVL_Service.msg_listeners.values()){
									
									listener.receivedMeterMessage(msg);
									
								}
								
								try{
									
									// After listeners are told, state changes and trip data also
									// drive polling. A change to state 1 or 2 asks for trip data
									// at once, and each trip-data reply can schedule the next
									// query.
									if(buff[1] == 65){

										// The state char is compared as a one-character string;
										// '0' switches the meter off, so no further query gets
										// scheduled.
										if(Character.toString(((MeterStateChangeMessage) msg).getState()).equalsIgnoreCase("0")){
											
											isMeterON = false;
											
											
										}else if(Character.toString(((MeterStateChangeMessage) msg).getState()).equalsIgnoreCase("1")){
											
											isMeterON = true;
											
											queryMeterTripData();
											
											
										}else if(Character.toString(((MeterStateChangeMessage) msg).getState()).equalsIgnoreCase("2")){
											
											queryMeterTripData();
											
										}
										
									}else if(buff[1] == 75){
										
										// Cancels any query still pending before a new one is
										// scheduled; purge drops cancelled tasks from the timer's
										// queue.
										if (tt != null){
											
											tt.cancel();
											
											queryTripDataTimer.purge();
										}
										
										// Polling continues only while the meter is on and has
										// never sent a running fare. The reply to each query lands
										// here and schedules the next one 3000 ms later.
										if (isMeterON && !meterSupportsAutoFareUpdate){
											
											tt = new TimerTask() {
												
												@Override
												public void run() {
													
													queryMeterTripData();
												}
											};
											
											queryTripDataTimer.schedule(tt, 3000);
											
										}
											
									}
									
								}catch(Exception e){
									
								}
							}
						}
					}
					
				}catch(Exception e){
					
					// Any failure in receiving or parsing is reported to AVL_Service listeners and
					// logged, and then the loop waits for the next frame.
					LogExceptionMSG("[TaxiRideService][run]" + e.getMessage());
					Log.e("[TaxiRideService][run]", String.valueOf(e));
					
				}
					
			}
				
			// Runs once the thread is interrupted. It closes and clears the meter socket so that a
			// later connectToMeter binds a new one.
			try{
						
				if(receiving_socket_METER != null){
					
					receiving_socket_METER.close();
					receiving_socket_METER = null;
				}
					
					}catch(Exception e){
						
						Log.e("[TaxiRideService][run]", e.getMessage());
					}

		}

    };

	
	private boolean network_exception = false;


	private final Runnable sender_Runnable = new Runnable() {
		
        @Override
        public void run(){
        	
          while(!Thread.interrupted()){

        	  try{
        		  
        		  
        		  // If there is network connectivity then execute the 
        		  // logic to deliver messages
          		if(isNetworkConnected()){

          			synchronized(out_msg_list){
                  	
          				// Takes only the oldest packet. Each pass sends one packet and then
          				// releases the lock through wait so producers can add more.
          				if (!out_msg_list.isEmpty()){
          					
          					Iterator<DatagramPacket> iterator = out_msg_list.iterator();
          					
          					if (iterator.hasNext()){
          						
          						
          						
          						DatagramPacket message = iterator.next();
          						
	          						 // Pauses 500 ms before each send by waiting on the thread's
	          						 // own monitor. out_msg_list stays locked during the pause, so
	          						 // callers queueing messages block until it ends.
	          						 synchronized(Thread.currentThread()){
	
	                    					Thread.currentThread().wait(500);
	                    					
	                    				}
					
                    		 
          						// If the send throws, the packet is not removed, and the catch
          						// below lets the next pass retry it from the head of the queue.
          						sending_socket.send(message);
          					
          						// A successful send marks the network reachable again, which
          						// re-arms the one-time connectivity report below.
          						if(network_exception || !isNetworkReachable){
      			                     
                          			network_exception = false;  					        
                          			isNetworkReachable = true;
                          			   
                          		}
          						
          						// Meter frames are binary and logged as hex; anything else is
          						// logged as text.
          						if (message.getPort() == METER_PORT_SEND){
          							
          							Log.w("Bytes to   Meter", ByteArray.byteArrayToHexString(message.getData()));
          							
          						}else{
          							
          							Log.w("Bytes to   PIM",  new String(message.getData()));
          							
          						}
          						
          						out_msg_list.remove(message);
          						
          					}
          					
          					// Wakes any waiters, then releases the lock for up to 500 ms before
          					// the next packet.
          					out_msg_list.notifyAll();
          					out_msg_list.wait(500);
          					
          				}else{
          					// An empty queue waits with no timeout until sendBytesToTaxiRide,
          					// clearMsgQueues or onDestroy calls notifyAll.
          					out_msg_list.wait();
          				}
				
                  	} 
          			
          		}else{
          			
          			// Log the connectivity issue
          			if(isNetworkReachable){
          				
          				// Reported only on the change from reachable to unreachable, with the
          				// current queue size. The queue itself is kept.
          				for(IMessageListener listener : AVL_Service.msg_listeners.values()){
  							listener.exception("[Connectivity Stopped][" + out_msg_list.size() +" msgs in queue to SDHS | sender_Runnable_PIM] ");
  			            }
  						
  						isNetworkReachable = false;
  						
  						
  					}
          			
          		}
	
        	  }catch(InterruptedException e){
        		  // An interrupt from onDestroy ends the thread, whether it comes during the pause
        		  // or a wait. Other exceptions are ignored and the loop goes on.
        		  break;
        	  }catch(Exception e){}
    	 }
      
       	}

	};
	
    /** The PIM and meter addresses and ports are settings: AVLPrefsFile keys of the same names. */
    static void loadSettings(SharedPreferences p){
    	
    	// Each setting falls back to its current value, so missing keys keep the defaults or
    	// earlier values.
    	url_TaxiRide_PIM = p.getString("url_TaxiRide_PIM", url_TaxiRide_PIM);
    	url_TaxiRide_METER = p.getString("url_TaxiRide_METER", url_TaxiRide_METER);
    	PIM_PORT_SEND = p.getInt("PIM_PORT_SEND", PIM_PORT_SEND);
    	PIM_PORT_RECEIVE = p.getInt("PIM_PORT_RECEIVE", PIM_PORT_RECEIVE);
    	METER_PORT_RECEIVE = p.getInt("METER_PORT_RECEIVE", METER_PORT_RECEIVE);
    	METER_PORT_SEND = p.getInt("METER_PORT_SEND", METER_PORT_SEND);
    }

    /** Resolves the TaxiRide PIM address and opens the sockets used to talk to it
     * 
     * @param urlString		A broadcast address or an actual IP address
     * 
     * @return boolean
     */

    public static boolean connectToPIM(String urlString){
    	
    	try{
          	
          	// Resolves a host name or numeric address, which may need the network, and uses only
          	// the first result.
          	InetAddress[] iNet = InetAddress.getAllByName(urlString);
    		
    		if (iNet.length > 0){
    			
    			PIM_Address = iNet[0];
    			
    			// The sending socket is shared with the meter, so whichever connect runs first
    			// creates it and later calls reuse it.
    			if(sending_socket == null)
    				
    				sending_socket = new DatagramSocket();
    			
    			if( receiving_socket_PIM == null){
    				
    				// Binding fails if the port is taken. That exception, like an unknown host,
    				// makes the method return false.
    				receiving_socket_PIM = new DatagramSocket(PIM_PORT_RECEIVE);
    				
    			}
    			
    			isNetworkReachable = true;
    			return true;
    		}
    		
    	}catch(Exception e){
    		
    	}

    	return false;

  	}
    /** Resolves the taxi meter address and opens the sockets used to talk to it
     * 
     * @param urlString		A broadcast address or an actual IP address
     * 
     * @return boolean
     */


    public static boolean connectToMeter(String urlString){
    	
    	try{
          	
          	InetAddress[] iNet = InetAddress.getAllByName(urlString);
    		
    		if (iNet.length > 0){
    			
    			METER_Address = iNet[0];
    			
    			if(sending_socket == null)
    				
    				sending_socket = new DatagramSocket();
    			
    			// Bound once and reused. A failed bind or lookup makes the method return false, so
    			// onStartCommand starts no meter threads.
    			if( receiving_socket_METER == null){
    				
    				receiving_socket_METER = new DatagramSocket(METER_PORT_RECEIVE);
    				
    			}
    			
    			isNetworkReachable = true;

    			return true;
    			
    		}
    		
    	}catch(Exception e){

    	}
    	
    	return false;
    }


    /**  Forwards an exception message to all AVL_Service listeners
     *   
     * @param msg			The exception message
     */

    private void LogExceptionMSG(String msg){

        for(IMessageListener e : AVL_Service.msg_listeners.values()){
        	
            e.exception(msg);
        }

    }

    
 
    private void sendBytesToTaxiRide(byte[] msg, DeviceType deviceType){
    	
    	// The packet takes the device address and port current at enqueue time, so a later
    	// reconnect does not change packets already queued.
    	if(deviceType == DeviceType.PIM){
    		
    		DatagramPacket packet = new DatagramPacket(msg, msg.length, PIM_Address, PIM_PORT_SEND);
        
    		synchronized (out_msg_list){

				out_msg_list.add(packet);
				
				// Wakes the sender if it is waiting on an empty queue.
				out_msg_list.notifyAll();
				
			}
    		
    	}else if(deviceType == DeviceType.METER){
    		
    		DatagramPacket packet = new DatagramPacket(msg, msg.length, METER_Address, METER_PORT_SEND);
            
    		synchronized (out_msg_list){

				out_msg_list.add(packet);
				
				out_msg_list.notifyAll();	
			}
    		
    	}
    	
    }
    
    public Boolean unlockMeter(){
    	
    	// Only queues the frame; delivery happens later on the sender thread, and the method
    	// returns true either way.
    	sendBytesToTaxiRide(MessageId.UNLOCK_METER, DeviceType.METER);
		
		Log.w(getClass().getSimpleName(), "Bytes To Meter --> " + ByteArray.byteArrayToHexString(MessageId.UNLOCK_METER));

		return true;
    	
    }

    public Boolean lockMeter(){
    	
    	sendBytesToTaxiRide(MessageId.LOCK_METER, DeviceType.METER);
    	
		Log.w(getClass().getSimpleName(), "Bytes To Meter --> " + ByteArray.byteArrayToHexString(MessageId.LOCK_METER));
		
		return true;
    	
    }
    
    public void queryMeterTripData(){
    	
    	try{
    	
	    	// The checksum covers the start byte, command byte 'D' and zero size: 2 ^ 68 ^ 0 = 70.
	    	// The frame sent is therefore {2, 'D', 0, 70, 3}, with the 3 closing it.
	    	byte[] message = new byte[]{2,'D', 0};
	    	
	    	message = new byte[]{2, 'D', 0, (byte)calculateBlockChecksum(message), 3};
	    	
	    	sendBytesToTaxiRide(message, DeviceType.METER);
	    	
	    	Log.w(getClass().getSimpleName(), "Bytes To Meter: " + ByteArray.byteArrayToHexString(message));
	    	
    	}catch (Exception e) {
    		
    		for (IMessageListener listener : AVL_Service.msg_listeners.values()) {
    			
    			listener.exception("[TaxiRideService][queryMeterTripData][" + e.getMessage() + "]");
    			
			}
			
		}
		

    }
    
    /**
     * XORs every byte of the array. Bytes are sign-extended into the int, and the caller casts the
     * result back to a byte, which keeps the low eight bits. An empty array gives 0, and on an
     * exception listeners are told and the XOR so far is returned.
     */
    protected int calculateBlockChecksum(byte[] array){

    	int checkSum = 0;
    	
    	try {
    		
    		Log.w(getClass().getSimpleName(), "Calculating - Block Checksum Data: " + ByteArray.byteArrayToHexString(array));
    		
    		for(int i = 0; i < array.length; i++)
        	{
        		checkSum ^= array[i];
        		
        	}
    		
		} catch (Exception e) {
			
			for (IMessageListener listener : AVL_Service.msg_listeners.values()) {
				
				listener.exception("[TaxiRideService][calculateBlockChecksum][" + e.getMessage() + "]");
				
			}
			
		}
		
		return checkSum;
		
    }

    @Override
    public void onDestroy(){
    	
    	try{

    		// Emptying the queue and notifying lets the sender wake from its wait with nothing to
    		// send.
    		synchronized (out_msg_list) {
    			
            	out_msg_list.clear();
            	
            	out_msg_list.notifyAll();
            	
            }
    		
    		// A cancelled Timer takes no new tasks, so a trip-data reply that arrives after this
    		// cannot reschedule a query.
    		queryTripDataTimer.cancel();
    		
    		// Closing the receive sockets makes their blocked receive calls throw. The receiver
    		// loops need this, because interrupt alone does not wake a DatagramSocket receive.
    		if(receiving_socket_PIM != null){
    			receiving_socket_PIM.close();
    			receiving_socket_PIM = null;
    		}
    		
    		if(receiving_socket_METER != null){
    			receiving_socket_METER.close();
    			receiving_socket_METER = null;
    		}
        	
        	// If a thread field is null this throws and the catch prints the trace;
        	// super.onDestroy below runs either way.
        	msgReceiverThread_PIM.interrupt();
        	
        	msgSenderThread.interrupt();
        	
        	msgReceiverThread_METER.interrupt();
        	
        }catch (Exception e) {
    		
			e.printStackTrace();
    	
        }
        
    	super.onDestroy();
    }


    public boolean isNetworkConnected(){
    	
    	boolean response=false;
    	
    	try{
    		
            // The ConnectivityManager is fetched on each call. The result is true only when an
            // active network exists and reports connected, and false on any exception.
            cnn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cnn.getActiveNetworkInfo() != null && cnn.getActiveNetworkInfo().isConnected()){

                response = true;
                
            }

    	}catch(Exception e){
    		
    		e.printStackTrace();
    		
    	}    	
    	
		return response;
    }

    @Override
    public IBinder onBind(Intent intent){

        // Binding and unbinding are announced as toasts to AVL_Service listeners, not to this
        // class's own listeners.
        for(IMessageListener listener : AVL_Service.msg_listeners.values()){
        	
            listener.exceptionToast("TAXIRIDE CONNECTED");
            
        }

        return taxiRideBinder;
    }

    @Override
    public boolean onUnbind(Intent intent){

        for(IMessageListener listener : AVL_Service.msg_listeners.values()){
            listener.exceptionToast("TAXIRIDE DISCONNECTED");
        }

        return super.onUnbind(intent);
    }
    
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Settings are read again on every start command, before the connect thread uses them;
		// mode 0 keeps the file private to the app.
		loadSettings(getSharedPreferences("AVLPrefsFile", 0));
		
		// Name resolution and socket setup run on their own thread, because Android forbids
		// network operations on the main thread.
		Thread t = new Thread(){
			
			public void run() {
				
				try{
					
					setName("onTaxiRideServiceStart");

					if(connectToPIM(url_TaxiRide_PIM)){

						// A thread is rebuilt only when missing or finished, and started only
						// while NEW, so repeated start commands leave running threads alone.
						if (msgReceiverThread_PIM == null || msgReceiverThread_PIM.getState() == Thread.State.TERMINATED){
							
							msgReceiverThread_PIM = new Thread(null, receiver_Runnable_PIM, "TaxiRide_PIM_Receiver_Thread");
						}
						
						if(msgReceiverThread_PIM.getState() == Thread.State.NEW){
							
							msgReceiverThread_PIM.start();
						}
						
						if (msgSenderThread == null || msgSenderThread.getState() == Thread.State.TERMINATED){
							
							msgSenderThread = new Thread(null, sender_Runnable, "TaxiRide_Sender_Thread");
						}
						
						if(msgSenderThread.getState() == Thread.State.NEW){
							
							msgSenderThread.start();
						}
						
					}
					
					if(connectToMeter(url_TaxiRide_METER)){
						
						// Start receiving meter calls
						if (msgReceiverThread_METER == null || msgReceiverThread_METER.getState() == Thread.State.TERMINATED){
							
							msgReceiverThread_METER = new Thread(null, receiver_Runnable_METER, "TaxiRide_METER_Receiver_Thread");
						}
						
						if(msgReceiverThread_METER.getState() == Thread.State.NEW){
							
							msgReceiverThread_METER.start();
						}
						
						// For ACKs
						if (msgSenderThread == null || msgSenderThread.getState() == Thread.State.TERMINATED){
							
							// The sender is also started here, so meter acknowledgements go out
							// even when the PIM connect failed.
							msgSenderThread = new Thread(null, sender_Runnable, "TaxiRide_Sender_Thread");
						}
						
						if(msgSenderThread.getState() == Thread.State.NEW){
							
							msgSenderThread.start();
						}
						
						// Unlock or lock the meter depending on the meter preference settings
						if(AVL_Service.SDEnableMeterLocking){
						
							// The lock or unlock frame is queued right after the meter threads
							// start, chosen by AVL_Service.SDEnableMeterLocking.
							lockMeter();
							
						}else{
							
							unlockMeter();
						}
						
					}
					
	
				}catch(Exception e){

				}
				
				
			}
			
		};
		
		t.start();
		
		// START_STICKY asks Android to recreate the service after it is killed, which runs this
		// method again.
		return START_STICKY;
	}
    
    /**
     * Returned by onBind so that clients can register listeners and queue messages on the running
     * service.
     */
    public class TaxiRideBinder extends Binder {

        public void addMessageListener(IMessageListener messageListener){

            // Listeners are keyed by getName(), so adding one under a name already present
            // replaces the earlier listener.
            if(!msg_listeners.containsKey(messageListener.getName())){

                msg_listeners.put(messageListener.getName(), messageListener);

                String msg="Added new Message Listener.  Count: " + msg_listeners.size();

                Log.w(getClass().getSimpleName(), msg);
            }else{

                msg_listeners.remove(messageListener.getName());

                msg_listeners.put(messageListener.getName(), messageListener);

                String msg="Message Listener already exists.  Count: " + msg_listeners.size();

                Log.w(getClass().getSimpleName(), msg);

            }

        }

        public void removeMessageListener(IMessageListener messageListener){

            // Removal goes by name, so any listener registered under that name is removed, not
            // only this instance.
            if(msg_listeners.containsKey(messageListener.getName())){

                msg_listeners.remove(messageListener.getName());

                String msg="Removed IMessageListener.  Count: " + msg_listeners.size();

                Log.w(getClass().getSimpleName(), msg);

            }else{

                String msg="IMessageListener is not a listener.  Count: " + msg_listeners.size();
                Log.w(getClass().getSimpleName(), msg);

            }

        }
        
        /**
         * Appends the char 4 terminator that getPIMMessage splits on, and encodes with the
         * platform default charset.
         */
        public void sendMessageToTaxiRide(String msg, DeviceType deviceType){
            
        	// Pack the end of Transaction byte to the message
        	byte[] message = (msg + '\004').getBytes();
        	
        	sendBytesToTaxiRide(message, deviceType);
        	
        }
        
        /**
         * Queues the bytes as given, with no terminator added.
         */
        public void sendMessageToTaxiRide(byte[] msg, DeviceType deviceType){
            
        	sendBytesToTaxiRide(msg, deviceType);
        	
        }

        /**
         * Drops every queued packet for both devices and wakes the sender.
         */
        public void clearMsgQueues(){
            
        	synchronized(out_msg_list){
            	
        		out_msg_list.clear();
        		
        		out_msg_list.notifyAll();
        		
            }
        	
        }

    }
    
    /**
     * The static fields keep the last call's results and are shared by all callers.
     */
    public static class MessageReader{
    	
    	
    	static int bytesRead;
    	static String messageRecieved;
    	static String[] msgArray;
    	static String rcvdString;
    	
    	int messageId;
    	
    	
    	
    	/**
    	 * Decodes the received bytes with the default charset and returns the text before the
    	 * first char 4. For example, ab followed by char 4 and cd gives ab. A packet holding only
    	 * terminators splits into an empty array, the index throws, and an empty string is
    	 * returned.
    	 */
    	public static String getPIMMessage(DatagramPacket packet){
    		
    		bytesRead=packet.getLength();
        	byte[] data=new byte[bytesRead];
        	System.arraycopy(packet.getData(), 0, data, 0,bytesRead);
        	messageRecieved="";
			rcvdString=new String(data);
			msgArray=rcvdString.split(Character.toString((char)4));

			try	{
				messageRecieved=msgArray[0];
				rcvdString=null;

			}catch (Exception e)
			{
				e.printStackTrace();
			}

    		return messageRecieved;
    	}
    	
    	
    	
    	/**
    	 * Returns a copy sized to the datagram's length, without the unused tail of the receive
    	 * buffer.
    	 */
    	public static byte[] getMeterMessage(DatagramPacket packet){
    		
    		bytesRead=packet.getLength();
        	byte[] data=new byte[bytesRead];
        	System.arraycopy(packet.getData(), 0, data, 0,bytesRead);
        	
    		return data;
    	}
    	
    }

}
