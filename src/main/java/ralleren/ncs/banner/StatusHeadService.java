package ralleren.ncs.banner;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.databinding.BannerLayoutBinding;

/**
 * Shows the status banner (banner_layout) over other apps at the top of the screen: the driver
 * drags it up and down by its drag handle and closes it with its close button. Its status images
 * and battery percentages show what the backseat's banner message (3016) last gave, grey before.
 */
public class StatusHeadService extends Service {

	/** The banner's root view while the banner is shown, else null. */
	public static View chat_head_root;
	/** The keys of the banner message that give the state (BannerConstants) of the banner's items. */
	private static final String[] STATE_KEYS = {"bluetoothStatus", "wifiStatus", "internetStatusPim", "pimMeterStatus",
			"pimBatteryStatus", "pimIngenicoStatus", "pimIngenicoBatteryStatus", "dimObdStatus"};
	private static final String PIM_BATTERY_PERCENTAGE = "pimBatteryPercentage", INGENICO_BATTERY_PERCENTAGE = "ingenicoBatteryPercentage";
	/** The status the banner shows, by key; empty until the first banner message. */
	private static final Map<String, String> status = new HashMap<>();
	private static BannerLayoutBinding shown;
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate() {
		super.onCreate();
		BannerLayoutBinding banner = BannerLayoutBinding.inflate(LayoutInflater.from(this));
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(this) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.y = BackSeatStatus.paramsY;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		try {
			windowManager.addView(banner.getRoot(), params);
			chat_head_root = banner.chatHeadRoot;
			shown = banner;
			showStatus();
		} catch (Exception e) {
			TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " StatusHeadService: " + e.getMessage());
			stopSelf();
			return;
		}
		banner.btnClose.setOnClickListener(v -> stopSelf());
		banner.btnDrag.setOnTouchListener(new View.OnTouchListener() {
			private int startY;
			private float startRawY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startY = params.y;
					startRawY = event.getRawY();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					params.y = Math.max(0, startY + (int) (event.getRawY() - startRawY));
					BackSeatStatus.paramsY = params.y;
					windowManager.updateViewLayout(chat_head_root, params);
				}
				return true;
			}
		});
		TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- STARTED -- STATUS BANNER");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (chat_head_root != null) {
			windowManager.removeView(chat_head_root);
			chat_head_root = null;
			shown = null;
		}
		super.onDestroy();
	}

	/**
	 * The backseat's banner message (3016): each item takes the state its key gives (a state
	 * BannerConstants does not name shows grey), the percentages their values. When that changes
	 * the status, the banner shows it and it is posted to BANNER_STATUS_UPDATE.
	 */
	public static void receivedBannerMessage(Context context, JSONObject message) {
		Map<String, String> next = new HashMap<>();
		for (String key : STATE_KEYS) {
			String state = message.optString(key);
			boolean known = state.equals(BannerConstants.GREEN) || state.equals(BannerConstants.CRITICAL) || state.equals(BannerConstants.CHARGING);
			next.put(key, known ? state : BannerConstants.GREY);
		}
		next.put(PIM_BATTERY_PERCENTAGE, message.optString(PIM_BATTERY_PERCENTAGE));
		next.put(INGENICO_BATTERY_PERCENTAGE, message.optString(INGENICO_BATTERY_PERCENTAGE));
		synchronized (status) {
			if (next.equals(status)) return;
			status.clear();
			status.putAll(next);
		}
		new Handler(Looper.getMainLooper()).post(StatusHeadService::showStatus);
		next.put("vehicleNumber", message.optString("vehicleNumber"));
		new HttpVolleyRequests(context, (requestCode, response, statusCode, tagServiceName) -> { })
				.postHttp(APIs.BANNER_STATUS_UPDATE, next, false, 0, "Banner");
	}

	private static void showStatus() {
		if (shown == null) return;
		ImageView[] images = {shown.ivBluetoothStatus, shown.ivWifiStatus, shown.ivInternetStatusPim, shown.ivPimMeterStatus,
				shown.ivPimBatteryStatus, shown.ivPimIngenicoStatus, shown.ivPimIngenicoBatteryStatus, shown.ivDimObdStatus};
		synchronized (status) {
			for (int i = 0; i < images.length; i++) {
				String state = status.getOrDefault(STATE_KEYS[i], BannerConstants.GREY);
				images[i].setImageResource(state.equals(BannerConstants.GREEN) ? R.drawable.banner_green
						: state.equals(BannerConstants.CRITICAL) ? R.drawable.banner_critical
						: state.equals(BannerConstants.CHARGING) ? R.drawable.banner_charging : R.drawable.banner_grey);
			}
			shown.tvPimBatteryPercentage.setText(percentage(status.get(PIM_BATTERY_PERCENTAGE)));
			shown.tvIngenicoBatteryPercentage.setText(percentage(status.get(INGENICO_BATTERY_PERCENTAGE)));
		}
	}

	private static String percentage(String value) {
		return value == null || value.isEmpty() ? "" : value + "%";
	}
}
