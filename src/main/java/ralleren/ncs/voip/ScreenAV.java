/*
 * Runs the in-call screen for a SIP call handled through PortSip. onCreate wires the views and
 * picks a layout from the "callType" extra: an outgoing call (PTT or D2C) shows "Calling..", while
 * an incoming call plays a looping ring tone, shows an answer button and arms a six-second
 * auto-answer timer. onResume registers the activity as the SipCallbacks target, and
 * onInviteConnected then starts or stops a once-a-second mm:ss duration ticker on mHandler.
 * Hanging up, a failed call noticed five seconds after resume, and the back or home key all go
 * through the hang-up button's click handler, which stops the ring, the timer and the call, then
 * finishes.
 */
package ralleren.ncs.voip;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import ralleren.ncs.CabDispatch;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.sip.Session;
import ralleren.ncs.sip.SipCallbacks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenAV extends Activity implements SipCallbacks{

	/**
	 * Set to this activity in onCreate, so it always refers to the most recently created call
	 * screen.
	 */
	public static Context context;
	private boolean bIsIncoming;
	private boolean isRemoteHold;
	private boolean isLocalHold;
	public static final String RINGING = "Ringing";
	public static final String CALL_TERMINATED = "Call terminated";
	/**
	 * Used both as the ticker's repost delay and as the amount added to the displayed duration on
	 * each tick.
	 */
	public static final long MILLISECONDS_IN_SECONDS = 1000;
	public static final String SEND_VIDEO = "send_video";

	private TextView name;
	private ToggleButton speaker;
	private TextView status;
	private ImageButton hangUp;
	private ImageView imgMicButton;
	private Button answerButton;
	private boolean isMicMute = false;
	Handler handlerForTripDetail = null;
	TimerTask timerTaskAnswerCall = null;
	/**
	 * Cancelled on hang-up and in onDestroy, after which no new task can be scheduled on it.
	 */
	Timer answerCallTimer = new Timer();
	Runnable tripDetailSound = null;
	private TextView outGoingCall;
	private SeekBar sb_volume_sip_calling;
	private AudioManager audioManager;
	private int maxVolume, curVolume;


	private Session curSession;
	private CabDispatch cabDispatch;
	public static SimpleDateFormat mm_ss_Formatter = new SimpleDateFormat("mm:ss", Locale.US);
	TextView Codecs;
	TextView stats;
	private int ringID;

	/**
	 * The per-call traffic shown in stats is the disconnection total minus the connection
	 * baseline, converted to KiB.
	 */
	public static long connectionSentBytes ;
	public static long connectionReceivedBytes;
	public static long disconnectionSentBytes;
	public static long disconnectionReceivedBytes ;
	protected PackageManager pm;
	private LinearLayout layOutDTMF;

	/**
	 * Created during field initialisation on the UI thread, so the posted duration ticks run on
	 * the main thread.
	 */
	private final Handler mHandler = new Handler();
	private Runnable mUpdateTimeTask = null;
	private long accountId;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The flags are added before super.onCreate so the call screen can show over the lock
		// screen and turn the display on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		super.onCreate(savedInstanceState);

		pm = this.getPackageManager();

		cabDispatch = (CabDispatch) this.getApplicationContext();

		// requestWindowFeature has to come before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_caller_ui);

		outGoingCall = (TextView) findViewById(R.id.outGoingCall);
		name = (TextView) findViewById(R.id.caller_contact_name);
		status = (TextView) findViewById(R.id.caller_call_status);
		speaker = (ToggleButton) findViewById(R.id.caller_speaker_button);
		hangUp = (ImageButton) findViewById(R.id.caller_hang_up_button);
		answerButton = (Button) findViewById(R.id.caller_answer_button);
		imgMicButton = (ImageView) findViewById(R.id.img_mic);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		sb_volume_sip_calling = (SeekBar) findViewById(R.id.sb_volume_sip_calling);
		// The slider range follows the voice-call stream; setMin is only called on API 28+, where
		// getStreamMinVolume exists.
		sb_volume_sip_calling.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			sb_volume_sip_calling.setMin(audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL));
		}

		sb_volume_sip_calling.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

				// Flags 0 changes the volume without showing the system volume UI or playing a
				// sound.
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);

			}
		});

		// getExtras() must not be null here; a callType matching none of the three branches leaves
		// the texts as the layout sets them.
		int callType=getIntent().getExtras().getInt("callType");
		String custName=getIntent().getStringExtra("custName");
		curSession = cabDispatch.getCurrentSession();
		ScreenAV.context = this;

		answerButton.setVisibility(View.GONE);

		if(callType == PortSip.PTT_CALL){
			outGoingCall.setText("Calling..");
			name.setText(custName);

		}else if(callType == PortSip.INCOMMING_CALL){

			speaker.setVisibility(View.GONE);
			answerButton.setVisibility(View.VISIBLE);

			//
			//play ring tone.............
			//
			ringID=TaxiPlexer.soundPool.play(TaxiPlexer.tripSoundMyTaxi, 1f, 1f, 0, -1, 1f);

			if (timerTaskAnswerCall != null) {
				timerTaskAnswerCall.cancel();
				answerCallTimer.purge();
			}
			// Runs on the Timer's thread; if autoAnswer is set, it hops to the UI thread to answer
			// with the mic muted, and it stops the ring tone either way.
			timerTaskAnswerCall = new TimerTask() {
				public void run() {
					if (cabDispatch.autoAnswer) {
						runOnUiThread(() -> {
							PortSip.portSipInstance.muteCall(true);
							imgMicButton.setImageResource(R.drawable.ic_mic_off);
							isMicMute = true;
							answerButtonPressed();
						});
					}
					TaxiPlexer.soundPool.stop(ringID);
				}
			};
			// 6*1000 = 6000 ms, so an incoming call that is not answered by hand is handled after
			// six seconds.
			answerCallTimer.schedule(timerTaskAnswerCall, 6*1000);

			answerButton.setOnClickListener(view -> {
				TaxiPlexer.soundPool.stop(ringID);
				answerButtonPressed();
			});

			outGoingCall.setText(custName);
			name.setText("Calling..");

		}else if(callType == PortSip.D2C_CALL){
			outGoingCall.setText("Calling..");
			name.setText(custName);
		}


		// Flips the mute flag, swaps the icon to match, then passes the new state to the SIP
		// engine so the UI and the call stay in sync.
		imgMicButton.setOnClickListener(view -> {

			if (isMicMute) {
				imgMicButton.setImageResource(R.drawable.ic_mic_on);
				isMicMute = false;

			} else {
				imgMicButton.setImageResource(R.drawable.ic_mic_off);
				isMicMute = true;
			}
			PortSip.portSipInstance.muteCall(isMicMute);
		});


		// Cancelling the timer first keeps a pending auto-answer from firing after hang-up; if any
		// step throws, the remaining steps, including finish, are skipped.
		this.hangUp.setOnClickListener(view -> {
            try {
                TaxiPlexer.soundPool.stop(ringID);
				answerCallTimer.cancel();
				PortSip.portSipInstance.stopCall();
				ScreenAV.this.finish();

			} catch (Exception e) {
                e.printStackTrace();
			}
		});


		this.speaker.setOnCheckedChangeListener((button, isChecked) -> {
            try {
				PortSip.portSipInstance.setLoudspeaker(isChecked);
                if (isChecked) {
                    speaker.setBackgroundResource(R.drawable.sound);
                } else {
                    speaker.setBackgroundResource(R.drawable.mute);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        });



		// Integer division truncates, so 2,049,000 more bytes sent gives 2000 KiB; on success it
		// reposts itself after 50 ms.
		this.tripDetailSound=() -> {
            try {
                ApplicationInfo ai = pm.getApplicationInfo("ralleren.regencycab", PackageManager.GET_META_DATA);

                //mobile data received & sent in kb.....................
                disconnectionSentBytes= TrafficStats.getUidTxBytes(ai.uid);
                disconnectionReceivedBytes= TrafficStats.getUidRxBytes(ai.uid);

                final long sentDiff=(disconnectionSentBytes-connectionSentBytes)/1024L;
                final long receivedDiff=(disconnectionReceivedBytes-connectionReceivedBytes)/1024L;

                runOnUiThread(() -> stats.setText("Sent KiloBytes: " + sentDiff + "\nReceived KiloBytes: " + receivedDiff));

                handlerForTripDetail.postDelayed(tripDetailSound, 50);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        };


        try {
            mUpdateTimeTask = new Runnable() {
                // Starts at the parsed "00:00" and gains 1000 ms per tick, so the first tick shows
                // 00:01 and the 65th shows 01:05.
                private Date timer = mm_ss_Formatter.parse("00:00");
                public void run() {

                    timer.setTime(timer.getTime() + MILLISECONDS_IN_SECONDS);
                    runOnUiThread(() -> status.setText(mm_ss_Formatter.format(timer)));
                    mHandler.postDelayed(this, MILLISECONDS_IN_SECONDS);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }



	}


	/**
	 * Cancels the pending auto-answer so the call is not answered twice, then swaps the answer
	 * button for the speaker toggle.
	 */
	private void answerButtonPressed() {

		if (timerTaskAnswerCall != null) {
			timerTaskAnswerCall.cancel();
			answerCallTimer.purge();
		}

		answerButton.setVisibility(View.GONE);
		speaker.setVisibility(View.VISIBLE);
		PortSip.portSipInstance.answerCall();
	}

	@Override
	protected void onPause() {


		super.onPause();
	}


	@Override
    protected void onResume() {

		// Re-registers on every resume; five seconds later, a failed call is hung up through the
		// same click path and the flag is cleared.
		cabDispatch.sipCallbacks = this;
        new Handler().postDelayed(() -> {
            if (cabDispatch.isCallFailed) {
                hangUp.performClick();
                cabDispatch.isCallFailed = false;
            }
        }, 5 * 1000);
        super.onResume();
    }

	@Override
	public void onDestroy() {
		// Stops a pending auto-answer if the activity is destroyed within the six-second window.
		answerCallTimer.cancel();
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the DTMF pad is visible, back hides it and consumes the event; otherwise the call
		// is hung up and the key still goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			if (layOutDTMF != null && layOutDTMF.getVisibility() == View.VISIBLE) {
				layOutDTMF.setVisibility(View.INVISIBLE);
				return true;
			}
			try {
				hangUp.performClick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Always returns false.
	 */
	public boolean isSendingVideo() {
		return false;
	}

	@Override
	public void onInviteConnected(boolean isConnected) {
		// Connecting starts the duration ticker; disconnecting removes the pending tick, which
		// freezes the shown time.
		if(isConnected){
			mHandler.post(mUpdateTimeTask);
		}else {
			mHandler.removeCallbacks(mUpdateTimeTask);
		}
	}


}
