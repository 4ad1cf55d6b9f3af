package ralleren.ncs.banner;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.databinding.BannerLayoutBinding;

/**
 * Shows the status banner (banner_layout) over other apps at the top of the screen: the driver
 * drags it up and down by its drag handle and closes it with its close button.
 */
public class StatusHeadService extends Service {

	/** The banner's root view while the banner is shown, else null. */
	public static View chat_head_root;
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
		}
		super.onDestroy();
	}
}
