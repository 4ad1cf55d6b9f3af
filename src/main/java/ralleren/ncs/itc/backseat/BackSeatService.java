/*
 * Runs a bound Android service that exchanges EOT-terminated JSON messages over UDP with a
 * backseat device on the local network. BackSeatBinder.startService opens one shared
 * DatagramSocket, starts a receiver thread and a sender thread, then schedules a timer that sends
 * heartbeats across the local subnet until a reply is accepted. The receiver accepts a heartbeat
 * reply whose source address and vehicle number match, stores that address and restarts a
 * 35-second watchdog; it acknowledges other messages and dispatches them by MessageType to
 * registered listeners. Outgoing messages wait in out_msg_list, where the sender sends the
 * smallest key first and keeps non-ACK messages until a matching ACK removes them. Almost all
 * state is static and shared by the threads, the timers and the binder; onDestroy stops the
 * timers, clears the queue, interrupts the threads and closes the socket.
 */
package ralleren.ncs.itc.backseat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BackSeatService extends Service {

    /**
     * Text of the last datagram up to its first EOT character, written by the receiver thread just
     * before it is parsed.
     */
    protected static String packetRcvd;
    /**
     * Outgoing queue ordered by key, where the smallest key is sent next: application messages use
     * their MsgTag, and ACKs use Long.MIN_VALUE plus nanoTime. Its monitor is also what the sender
     * waits on and what producers notify.
     */
    protected static final Map<Long, byte[]> out_msg_list =  new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so the receiver thread and the timer threads can iterate a stable snapshot
     * while the binder adds or removes listeners.
     */
    public static List<BackSeatMessage> msg_listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until a matching heartbeat reply is accepted. While it is null, the receiver accepts
     * packets from any source and the sender transmits nothing. The watchdog,
     * findBackSeatIPAddress, loggedOff and removeMessageListener set it back to null.
     */
    public static InetAddress BackSeat_Address = null;
    BroadcastReceiver wifiFinderReceiver;

    /**
     * Destination port for every packet. startService overwrites it from the BackSeatPort
     * preference before the socket is bound; the local bind port comes from BackSeatLocalPort and
     * falls back to this value.
     */
    static int BACKSEAT_PORT = 4442;
    /**
     * Created once by connectToBackSeat and shared by receive, queued sends and heartbeats;
     * onDestroy closes it and sets it to null.
     */
    static DatagramSocket BackSeatSocket = null;
    private static Thread msgReceiverThread_PIM;
    private static Thread msgSenderThread_PIM;

    public enum DeviceType {
        PIM, METER
    }

    /**
     * Starts true so that the first accepted heartbeat reply is announced to listeners as a
     * connection; the watchdog and sender failures set it back to true.
     */
    public static boolean backseat_connection_error = true;
    private final BackSeatBinder backSeatBinder = new BackSeatBinder();
    /**
     * Static, so every instance shares it; findBackSeatIPAddress cancels the previous scan task
     * before it schedules a new one.
     */
    private static Timer timerForBackSeatAddress = new Timer();
    private static TimerTask timertaskForBackSeatAddress = null;
    /**
     * Watchdog timer for this instance, which holds at most one pending disconnection task at a
     * time.
     */
    private Timer pimStatusCheckerScheduler = new Timer();
    private TimerTask pimStatusCheckerTimerTask;

    /**
     * Loops until interrupted and blocks in receive. Any exception, such as a malformed JSON
     * packet, is printed and the loop moves on to the next datagram.
     */
    private final Runnable receiver_Runnable_PIM = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("Receiver_PIM");
            while (!Thread.interrupted()) {
                try {
                    // A fresh 4096-byte buffer is used on each pass, so a longer datagram is
                    // truncated to 4096 bytes.
                    byte[] buf = new byte[4096];
                    DatagramPacket datagramPacket = new DatagramPacket(buf, buf.length);
                    datagramPacket.setLength(buf.length);
                    BackSeatSocket.receive(datagramPacket);

                    // The string decodes the whole buffer, including unused trailing zeros, so the
                    // log trims it to the datagram's length.
                    String mRcvdMessage = new String(datagramPacket.getData());
                    Log.w("Bytes from PIM", mRcvdMessage.substring(0, datagramPacket.getLength()));
                    BackSeatService.packetRcvd = MessageReader.getPIMMessage(datagramPacket);
                    // once the backseat is known, only its packets are heard
                    if (BackSeat_Address != null && !BackSeat_Address.equals(datagramPacket.getAddress()))
                        continue;

                    if (packetRcvd != null) {
                        // A blank or malformed message makes this constructor throw; the outer
                        // catch drops that one packet.
                        JSONObject jObj = new JSONObject(packetRcvd);

                        if (jObj.has("MessageType")) {
                            //heartbeats are handled first
                            if (jObj.getInt("MessageType") == 100) {

                                if (jObj.has("whichIP"))
                                    continue;

                                try {
                                    InetAddress[] addresses = InetAddress.getAllByName(jObj.getString("ipAddress"));

                                    if (addresses.length > 0 && addresses[0].equals(datagramPacket.getAddress()) && jObj.has("vehicleNumber") && jObj.getString("vehicleNumber").equalsIgnoreCase(AVL_Service.prefs.getString("VehicleID", "0"))) {
                                        BackSeat_Address = addresses[0];

                                        // Listeners are told only on the change from error to
                                        // connected, so steady heartbeats do not repeat the
                                        // announcement.
                                        if (backseat_connection_error) {
                                            backseat_connection_error = false;
                                            for (BackSeatMessage bsm : msg_listeners) {
                                                bsm.ITCBackseatConnectionStatus(true);
                                            }
                                        }
                                        // Every accepted heartbeat restarts the 35-second
                                        // watchdog, even when the connection is already up.
                                        updateBackSeatConnectionStatus();

                                        //in case swiper was not available on applicatoin open.
                                        TaxiPlexer.taxiPlexer.updateSwiperStatus();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Heartbeats are neither acknowledged nor dispatched to listeners.
                                continue;
                            }

                            // AckType 0 marks a message that needs an acknowledgement, and AckType
                            // 2 marks the acknowledgement itself. If a non-heartbeat message has
                            // no AckType, getInt throws and the packet is dropped.
                            if (jObj.getInt("AckType") == 0) {

                                //build ACK and send back to the originating source
                                if (jObj.getInt("MessageType") != 3016) {
                                    // The ACK is the received object with AckType changed, so it
                                    // returns the sender's own MsgTag. Because put changes jObj in
                                    // place, the listeners below see AckType 2 for every type
                                    // except 3016.
                                    jObj.put("AckType", 2);
                                    // The EOT terminator is the delimiter that getPIMMessage
                                    // splits on at the other end.
                                    byte[] bytesmessage = (jObj.toString() + (char) 4).getBytes();
                                    synchronized (out_msg_list) {
                                        out_msg_list.put(Long.MIN_VALUE + System.nanoTime(), bytesmessage);  //below every MsgTag, sent first
                                        // Wakes the sender so the ACK goes out without waiting for
                                        // its 3-second timeout.
                                        BackSeatService.out_msg_list.notifyAll();
                                    }
                                }
                                // The ACK above is sent even for another vehicle's number, but a
                                // message is dispatched only on a match. Each known MessageType
                                // calls one listener method on every listener; unknown types are
                                // acknowledged and then dropped.
                                if (jObj.has("vehicleNumber") && jObj.getString("vehicleNumber").equalsIgnoreCase(AVL_Service.prefs.getString("VehicleID", "0"))) {
                                    if (jObj.getInt("MessageType") == 3001) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receiveTipFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3000) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receiveDropOffAddressFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3002) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivePaymentMethodSelectionFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3003) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivePromoCodeFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3004) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedClosePaymentRequestFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3005) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receiveIngenicoPaymentSuccessfulFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 2009) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receiveCreditCardInfoFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3006) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receiveBackseatUpdateRequiredFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3007) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedDecryptedCardDataFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3011) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedSwipeResponseFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3012) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedPreAuthResponseFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3013) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedPrePaySaleResponseFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3015) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedSwipeCancelledResponseFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3008) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedIngenicoConnectivityStatusFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3009) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedShutDownCallFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3010) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedMeterDataFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3016) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedBannerMessageFromBackseat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3017) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedTripSynStatusRequestFromBackSeat(jObj);
                                        }
                                    } else if (jObj.getInt("MessageType") == 3018) {
                                        for (BackSeatMessage b1 : msg_listeners) {
                                            b1.receivedSignatureStatusRequestFromBackSeat(jObj);
                                        }
                                    }
                                }

                            } else if (jObj.getInt("AckType") == 2) {
                                // The queued message whose key equals the ACK's MsgTag is removed,
                                // which ends its retransmission. For example, a message queued
                                // under key 123456789 by sendMessageToBackSeat is removed by an
                                // ACK carrying MsgTag 123456789. ConcurrentHashMap allows removal
                                // while its entry set is being iterated.
                                synchronized (out_msg_list) {
                                    for (Map.Entry e : out_msg_list.entrySet()) {
                                        if (jObj.getLong("MsgTag") == (Long) e.getKey()) {
                                            out_msg_list.remove(e.getKey());
                                        }
                                    }
                                    BackSeatService.out_msg_list.notifyAll();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Called for each accepted heartbeat. It asks the backseat for swiper status if the swiper is
     * not connected, then replaces any pending watchdog with a new 35-second one. When the
     * watchdog fires on the Timer thread, it marks the link lost and clears the address, so the
     * sender pauses and the receiver accepts any source again. It then notifies listeners, and
     * shows a toast and speaks an announcement only when there are listeners.
     */
    private void updateBackSeatConnectionStatus() {
        try {
            if (!TaxiPlexer.taxiPlexer.isSwiperConnected) {
                TaxiPlexer.taxiPlexer.sendSwiperStatusInquiryRequestToBackSeat();
            }
            // Cancelling first stops an older task from firing 35 seconds after an earlier
            // heartbeat; purge removes the cancelled task from the timer's queue.
            if (pimStatusCheckerTimerTask != null) {
                pimStatusCheckerTimerTask.cancel();
                pimStatusCheckerScheduler.purge();
            }

            TaxiPlexer.WriteinLogFile("updateBackSeatConnectionStatus", AVL_Service.get_HHMMSSsss()+"Connected -- cancelled and purged disconnection announcement timer");
            pimStatusCheckerTimerTask = new TimerTask() {
                @Override
                public void run() {
                    backseat_connection_error = true;
                    BackSeat_Address = null;
                    for (BackSeatMessage bsm : msg_listeners) {
                        bsm.ITCBackseatConnectionStatus(false);
                    }
                    if (!msg_listeners.isEmpty()) {
                        TaxiPlexer.taxiPlexer.ShowCustomToast(getString(R.string.pim_app_connection_lost), -1, R.color.btn_red);
                        TaxiPlexer.taxiPlexer.mTTS.speak(getString(R.string.pim_app_connection_lost), TextToSpeech.QUEUE_ADD, null);
                    }
                    TaxiPlexer.WriteinLogFile("updateBackSeatConnectionStatus", AVL_Service.get_HHMMSSsss()+"Disconnected -- "+getString(R.string.pim_app_connection_lost));
                }
            };
            //connection is announced lost if no heartbeat arrives within 35 seconds
            pimStatusCheckerScheduler.schedule(pimStatusCheckerTimerTask, 35000);
        }catch (Exception e){
            e.printStackTrace();
            TaxiPlexer.WriteinLogFile("updateBackSeatConnectionStatus", AVL_Service.get_HHMMSSsss()+"\nException in updateBackSeatConnectionStatus:\n"+ Arrays.toString(e.getStackTrace()));
        }
    }

    //------------------------------------------------------------
    // UDP ---->>>>  TO PIM
    //------------------------------------------------------------
    private final Runnable sender_Runnable = new Runnable(){

        @Override
        public void run() {

            while (!Thread.interrupted()) {
                try {
                    synchronized (out_msg_list) {
                        if (!out_msg_list.isEmpty() ) {
                            if (BackSeat_Address != null) {
                                  Long mostPriorityMsg = Collections.min(out_msg_list.keySet());
                                  byte[] outdata = out_msg_list.get(mostPriorityMsg);
                                  DatagramPacket sendPacket = new DatagramPacket(outdata, outdata.length, BackSeat_Address, BACKSEAT_PORT);
                                  BackSeatSocket.send(sendPacket);

                                  String sentMessage = new String(sendPacket.getData());
                                  Log.w("Bytes to PIM", sentMessage);
                                  JSONObject jObj2 = new JSONObject(sentMessage);
                                //ACKs are sent once; messages stay queued until acknowledged
                                if (jObj2.has("AckType") && jObj2.getInt("AckType") == 2) {
                                    out_msg_list.remove(mostPriorityMsg);
                                }
                            }

                            // Wakes any other waiters on the queue; the sender's own wait below
                            // starts after this call, so this call does not wake it.
                            out_msg_list.notifyAll();
                        }
                        // wait releases the monitor so producers can insert. Without a notify, the
                        // 3-second bound sets the retransmission interval, and it is also how new
                        // messages from sendMessageToBackSeat are picked up, since that method
                        // does not notify.
                        out_msg_list.wait(3000);

                    }
                }catch (Exception e) {
                    // An interrupt during the wait ends the thread. Any other failure, such as a
                    // send error or a null socket, marks the link as errored and backs off for 3
                    // seconds; an interrupt during that backoff ends the thread through a
                    // RuntimeException.
                    if (e instanceof InterruptedException) {
                        break;
                    }
                    backseat_connection_error = true;
                    try {
                        synchronized (out_msg_list) {
                            out_msg_list.wait(3000);
                        }
                    } catch (InterruptedException e1) {
                        throw new RuntimeException(e1);
                    }
                    continue;
                }
            }
        }
    };

    /**
     * Binds the socket only once, to the BackSeatLocalPort preference or BACKSEAT_PORT. It returns
     * true whenever a socket exists and false if creation fails, leaving the socket null. The
     * Integer.MAX_VALUE buffer sizes are requests, which the platform may reduce.
     */
    public static boolean connectToBackSeat(){
        try {
            if (BackSeatSocket == null) {
                BackSeatSocket = new DatagramSocket(AVL_Service.prefs.getInt("BackSeatLocalPort", BACKSEAT_PORT));
                BackSeatSocket.setReceiveBufferSize(Integer.MAX_VALUE);
                BackSeatSocket.setSendBufferSize(Integer.MAX_VALUE);
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    private static InetAddress getBroadcastAddress() throws IOException {
        WifiManager wm = (WifiManager) CabDispatch.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo  = wm.getDhcpInfo();
        int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    /**
     * Its intermediate results live in static fields that each call overwrites.
     */
    public static class MessageReader {
        protected static Map<String, String> msg_tag = new HashMap<>();

        int messageId;

        static int bytesRead;
        static String rcvdString;
        static String[] msgArray;
        static String messageRecieved;

        /**
         * Copies only the datagram's length, decodes it with the default charset, and returns the
         * text before the first EOT; for example, {"a":1}, then EOT, then junk gives {"a":1}. A
         * datagram that is a lone EOT splits into an empty array, so indexing throws, the catch
         * runs, and the method returns "".
         */
        public static String getPIMMessage(DatagramPacket inPacket) {

            //--------------------------------------------------------------------
            // read message from packet, up to the first EOT character
            //--------------------------------------------------------------------
            bytesRead = inPacket.getLength();

            byte[] completedPacket = new byte[bytesRead];
            System.arraycopy(inPacket.getData(), 0, completedPacket, 0, bytesRead);
            messageRecieved = "";
            rcvdString = new String(completedPacket);
            msgArray = rcvdString.split(Character.toString((char) 4));
            try {
                messageRecieved = msgArray[0];
                rcvdString = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return messageRecieved;
        }
    }

    /**
     * Clears the known address and replaces any running scan with a task that runs at once and
     * then every HeartBeatTimer milliseconds, 10000 by default. Each run takes the local IP from
     * the BackSeatLocalIP preference or the hotspot address. While no backseat is known, it sends
     * heartbeats to the whole subnet; once one is known, it sends only to that address. With no
     * IP, every run marks the link lost and notifies listeners.
     */
    public void findBackSeatIPAddress() {
        BackSeat_Address = null;

        if (timertaskForBackSeatAddress != null) {
            timertaskForBackSeatAddress.cancel();
            timerForBackSeatAddress.purge();
        }

        timertaskForBackSeatAddress = new TimerTask() {
            @Override
            public void run() {
                try {
                InetAddress inetAddress;
                String IP = AVL_Service.prefs.getString("BackSeatLocalIP", AVL_Service.getWifiApIpAddress());
                if (IP != null) {
                    String prefix = IP.split("\\.")[0] + "." + IP.split("\\.")[1] + "." + IP.split("\\.")[2];

                    // Read at the start of each run: once the receiver stores an address, the next
                    // run sends only to that address.
                    if (BackSeat_Address == null) {
                        for (int i = 1; i <= 254; i++) {
                            String testIP = prefix + "." + i;
                            if (!testIP.equalsIgnoreCase(IP)) {

                                // A literal IPv4 string is parsed directly by getAllByName,
                                // without a DNS lookup.
                                InetAddress[] addresses = InetAddress.getAllByName(testIP);
                                if (addresses.length > 0) {
                                    inetAddress = addresses[0];
                                    sendHeartbeatToPIM(IP, inetAddress);
                                }
                            }
                        }
                    } else {
                        sendHeartbeatToPIM(IP, BackSeat_Address);
                    }
                } else {
                    BackSeat_Address = null;
                    backseat_connection_error = true;
                    for (BackSeatMessage bsm : msg_listeners) {
                        bsm.ITCBackseatConnectionStatus(false);
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                    TaxiPlexer.WriteinLogFile("BackSeatService", AVL_Service.get_HHMMSSsss()+"\nException in findBackSeatIPAddress:\n"+ Arrays.toString(e.getStackTrace()));
                }
            }
        };
        timerForBackSeatAddress.scheduleAtFixedRate(timertaskForBackSeatAddress, 0, AVL_Service.prefs.getLong("HeartBeatTimer", 10000));
    }

    /**
     * Builds a MessageType 100 object carrying the device's own IP and vehicle number, the two
     * fields the receiver checks on the reply, plus driver, location and locale details. It is
     * sent straight on the socket, not through the queue, so it has no MsgTag or ACK. A
     * non-numeric stored latitude or longitude makes parseDouble throw, which is logged, and no
     * heartbeat is sent.
     */
    private void sendHeartbeatToPIM(String myIP, InetAddress inetAddress) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("MessageType", 100);
            jObj.put("ipAddress", myIP);
            jObj.put("vehicleNumber", AVL_Service.prefs.getString("VehicleID", "0"));
            jObj.put("DIM_IMEI", AVL_Service.deviceID);
            jObj.put("driverID", AVL_Service.prefs.getString("DriverID", "unknown"));
            jObj.put("isDriverLogin", AVL_Service.isloggedIn);

            jObj.put("currentLatitude", Double.parseDouble(AVL_Service.prefs.getString("LastLatitude", "0")));
            jObj.put("currentLongitude", Double.parseDouble(AVL_Service.prefs.getString("LastLongitude", "0")));

            jObj.put("deviceLocation", AVL_Service.address);
            jObj.put("currencySymbol", AVL_Service.SDUnitOfCurrency);
            jObj.put("dimLanguage", AVL_Service.prefs.getString("AppLanguage", "en"));
            jObj.put("vehicleAffiliate", CabDispatch.AFFID);

            byte[] bytesmessage = (jObj.toString() + (char) 4).getBytes();
            DatagramPacket sendPacket = new DatagramPacket(bytesmessage, bytesmessage.length, inetAddress, BACKSEAT_PORT);
            BackSeatSocket.send(sendPacket);
            TaxiPlexer.WriteinLogFile("HeartBeatToBackseat",AVL_Service.get_HHMMSSsss()+"\n"+new String(bytesmessage));
            Log.w("Bytes to PIM", new String(bytesmessage));
        }catch (Exception e){
            e.printStackTrace();
            TaxiPlexer.WriteinLogFile("HeartBeatToBackseat", AVL_Service.get_HHMMSSsss()+"\nException in sendHeartbeatToPIM:\n"+ Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Stops scanning and the watchdog and forgets the address, but does not notify listeners or
     * change backseat_connection_error; the socket and threads stay up.
     */
    public void loggedOff(){
        if (timertaskForBackSeatAddress != null) {
            timertaskForBackSeatAddress.cancel();
            timerForBackSeatAddress.purge();
        }
        if(pimStatusCheckerTimerTask != null) {
            pimStatusCheckerTimerTask.cancel();
            pimStatusCheckerScheduler.purge();
        }
        BackSeat_Address = null;
    }

    /**
     * Drops every pending entry, including unacknowledged messages and ACKs; notifyAll wakes the
     * sender to see the empty queue.
     */
    public void clearMsgQueues(){
        synchronized(out_msg_list) {
            out_msg_list.clear();
            out_msg_list.notifyAll();
        }
    }

    /**
     * Interrupting alone does not unblock receive. Closing the socket afterwards makes receive
     * throw, the receiver's catch swallows that, and its loop test then finds the interrupt flag
     * set and exits. The watchdog Timer is cancelled for good, while the static scan timer only
     * loses its task.
     */
    @Override
    public void onDestroy() {
        Log.d("Backseat_Service","onDestroy() Called");
        loggedOff();
        clearMsgQueues();
        backSeatBinder.interruptThreads();
        if (BackSeatSocket != null) {
            BackSeatSocket.close();
            BackSeatSocket = null;
        }
        pimStatusCheckerScheduler.cancel();
        super.onDestroy();
    }

    /**
     * Returns true only when an active network exists and reports connected; any exception yields
     * false.
     */
    public boolean isNetworkConnected() {
        try {
            ConnectivityManager  cm = (ConnectivityManager)getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returned from onBind; clients call startService on it to bring the link up.
     */
    public class BackSeatBinder extends Binder {

        /**
         * Runs setup on its own thread. A thread is created only when the field is null or
         * terminated, and started only while it is NEW, so a repeated call does not start a second
         * copy while one runs. If the socket cannot be created, nothing is started.
         */
        public void startService() {
            new Thread() {
                public void run() {
                    try {
                    setName("onBackSeatServiceStart");
                    BACKSEAT_PORT = AVL_Service.prefs.getInt("BackSeatPort", BACKSEAT_PORT);
                    if (connectToBackSeat()) {

                        if (msgReceiverThread_PIM == null || msgReceiverThread_PIM.getState() == Thread.State.TERMINATED) {
                            msgReceiverThread_PIM = new Thread(null, receiver_Runnable_PIM, "Backseat_Receiver_Thread");
                        }
                        if (msgReceiverThread_PIM.getState() == Thread.State.NEW) {
                            msgReceiverThread_PIM.start();
                        }
                        if (msgSenderThread_PIM == null || msgSenderThread_PIM.getState() == Thread.State.TERMINATED) {
                            msgSenderThread_PIM = new Thread(null, sender_Runnable, "Backseat_Sender_Thread");
                        }
                        if (msgSenderThread_PIM.getState() == Thread.State.NEW) {
                            msgSenderThread_PIM.start();
                        }

                        findBackSeatIPAddress();
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        /**
         * The sender stops on the InterruptedException from its wait; the receiver also needs the
         * socket closed, as onDestroy does.
         */
        public void interruptThreads(){
            try {
                if (msgReceiverThread_PIM != null) {
                    msgReceiverThread_PIM.interrupt();
                    msgSenderThread_PIM.interrupt();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Adds a listener only once; a duplicate add just logs the current count.
         */
        public void addMessageListener(BackSeatMessage listener) {
            if (!msg_listeners.contains(listener)) {
                msg_listeners.add(listener);
                Log.w(this.getClass().getSimpleName(), "Added new Message Listener.  Count: " + msg_listeners.size());

            } else {
                Log.w(this.getClass().getSimpleName(), "Message Listener already exists.  Count: " + msg_listeners.size());
            }
        }

        /**
         * Removing a listener also forgets the backseat address, which pauses the sender and opens
         * the receiver to any source until the next accepted heartbeat reply.
         */
        public void removeMessageListener(BackSeatMessage listener) {
            if (msg_listeners.contains(listener)) {
                msg_listeners.remove(listener);
                BackSeat_Address = null;
                Log.w(this.getClass().getSimpleName(), "Removed IMessageListener.  Count: " + msg_listeners.size());
            } else {
                Log.w(this.getClass().getSimpleName(), "IMessageListener is not a listener.  Count: " + msg_listeners.size());
            }
        }

        /**
         * Stamps the caller's object in place with AckType 0 and a MsgTag from nanoTime, and
         * queues it under that same value so the matching ACK can remove it. For example, a tag of
         * 5000000000 sorts ahead of any later-stamped message. Without a notify, it is sent when
         * the sender's current wait ends, within 3 seconds.
         */
        public void sendMessageToBackSeat(JSONObject jObj) {
            try{
                jObj.put("AckType", 0);
                jObj.put("MsgTag", System.nanoTime());
                byte[] b = (jObj.toString() + (char) 4).getBytes();
                synchronized (out_msg_list) {
                    out_msg_list.put(jObj.getLong("MsgTag"), b);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the banner either through TaxiPlexer or by launching the named package, then hands
     * out the binder. No threads start here; startService on the binder does that.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("Backseat_Service","onBind() Called");

        if (AVL_Service.AllowBanner)
            TaxiPlexer.taxiPlexer.startBannerService();
        else {
            openBannerApplication(this, "ralleren.banner.npt");
        }

        TaxiPlexer.taxiPlexer.exceptionToast("BACKSEAT SERVICE STARTED");
        return backSeatBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TaxiPlexer.taxiPlexer.exceptionToast("BACKSEAT SERVICE STOPPED");
        return super.onUnbind(intent);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; no other work is
     * done here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Backseat_Service","onStartCommand() Called");
        return START_STICKY;
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, and in that case nothing is started.
     */
    public static void openBannerApplication(Context context, String applicationName){
        try {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(applicationName);
            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This no-argument overload passes wifiFinderReceiver to Context.unregisterReceiver, which
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterReceiver(){
        unregisterReceiver(wifiFinderReceiver);
    }
}
