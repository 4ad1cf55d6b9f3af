/*
 * Shows a schedule web page in a WebView. onCreate takes the "url" extra from the launching intent
 * and passes it to loadDataInWebViewSettings. That method configures the view and, if the URL
 * carries a query, appends the stored driver and vehicle numbers before loading it. An empty URL
 * gives a toast instead.
 */
package ralleren.ncs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import ralleren.ncs.R;

public class DriverScheduleWebActivity extends Activity {

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(AVL_Service.SDMiscInfoTitle);
		setContentView(R.layout.activity_web_screen);
		WebView mywebView = (WebView) findViewById(R.id.webView1);
		Bundle bd = getIntent().getExtras();
		String driverLoginInfoPageUrl = bd.getString("url");
		loadDataInWebViewSettings(mywebView, driverLoginInfoPageUrl);
	}

	private void loadDataInWebViewSettings(WebView view, String url) {
		// An empty URL loads nothing and only shows the toast in the else branch.
		if (!url.isEmpty()) {
			WebSettings webSettings = view.getSettings();
			webSettings.setLoadWithOverviewMode(false); 
			webSettings.setUseWideViewPort(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			// setMixedContentMode exists only from API 21, so older devices skip it.
			if (Build.VERSION.SDK_INT > 20) {
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}

			// A trailing "?" means the query is still empty, so no "&" is added; "sched?" with
			// driver 12 and vehicle 7 becomes "sched?driverno=12&vehicleno=7".
			if (url.endsWith("?")) {
				// A missing preference falls back to "0".
				String driverId = AVL_Service.pref.getString("DriverID", "0");
				String vehicleId = AVL_Service.pref.getString("VehicleID", "0");
				String newLink = url += "driverno=" + driverId + "&" + "vehicleno=" + vehicleId;
				url = newLink;
			} else if (url.contains("?")) {
				String driverId = AVL_Service.pref.getString("DriverID", "0");
				String vehicleId = AVL_Service.pref.getString("VehicleID", "0");
				String newLink = url += "&" + "driverno=" + driverId + "&" + "vehicleno=" + vehicleId;
				url = newLink;
			}
			view.loadUrl(url);

		} else {
			Toast.makeText(this, "No link available for Schedule",
					Toast.LENGTH_SHORT).show();
		}

	}

}
