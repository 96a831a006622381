/*
 * Shows a remote promotional web page in a full-screen portrait WebView, or skips straight to the
 * dashboard. onCreate first parses assets/gmg/config.xml with GMGSaxHandler, which captures the
 * active flag, the build id and the endpoint from the gmg element. When the config is enabled, it
 * builds the page URL from the endpoint and traits of the device, and picks a bundled phone or
 * tablet page as the fallback. It also exposes GMGJsInterface so the page can close this screen
 * and manage a cache marker file. A disabled config, or any exception during setup, ends on the
 * dashboard.
 */
package com.garsazo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.garsazo.ads.AMAAdsUtility;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.State;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GMGActivity extends Activity {
	/**
	 * Static handle to the live instance, set in onCreate and used by the JavaScript bridge and
	 * the back key to start the dashboard.
	 */
	static GMGActivity myGMG;

	String url = "";
	String fallbackUrl = "";

	private class GMGSaxHandler extends DefaultHandler {
		public boolean gmgEnabled = false;
		public String gmgBuildId = null;
		public String gmgEndpoint = null;

		@Override
		public void startDocument() throws SAXException {
		}

		@Override
		public void endDocument() throws SAXException {
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			if (localName.equals("gmg")) {
				// The flag is true only when active is exactly "1". If the active attribute is
				// missing, getValue returns null and compareTo throws, which stops parsing with
				// gmgEnabled still false.
				gmgEnabled = (atts.getValue("active").compareTo("1") == 0);
				gmgBuildId = atts.getValue("build");
				gmgEndpoint = atts.getValue("endpoint");
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
		}

		@Override
		public void characters(char[] ch, int start, int length) {
		}
	}

	private class GMGJsInterface {

		public GMGJsInterface() {

		}

		@JavascriptInterface
		public void goBack() {
			// Only from LOGO_STATE is the dashboard relaunched; in any other state, finishing just
			// returns to the previous activity.
			if (State.getCurrentState() == State.LOGO_STATE) {
				Intent intent = new Intent(myGMG, DashboardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myGMG.startActivity(intent);
			}
			GMGActivity.this.finish();
		}

		@JavascriptInterface
		public boolean isLowerThan2_2() {
			return (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO);
		}

		@JavascriptInterface
		public void cached() {
			// Writes an empty marker file into the app cache directory; onCreate checks for this
			// file to decide whether an offline start can use the cached page.
			File f = new File("/data/data/" + getPackageName()
					+ "/cache/cachepresent.dummy");
			try {
				FileWriter w = new FileWriter(f);
				w.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Works depth-first, deleting children before their directory, because File.delete fails
		 * on a directory that is not empty.
		 */
		private void DeleteRecursive(File fileOrDirectory) {
			if (fileOrDirectory.isDirectory())
				for (File child : fileOrDirectory.listFiles())
					DeleteRecursive(child);

			fileOrDirectory.delete();
		}

		@JavascriptInterface
		public void clearCache() {
			// Removes the whole cache directory, the marker file included, so the next offline
			// start falls back to the bundled page.
			File f = new File("/data/data/" + getPackageName() + "/cache");
			DeleteRecursive(f);
		}
	}

	GMGSaxHandler saxHandler;
	GMGJsInterface jsInterface;

	private void readConfiguration() {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the reader fill in localName, which startElement compares
			// against "gmg".
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			saxHandler = new GMGSaxHandler();
			xr.setContentHandler(saxHandler);

			InputStream stream = getAssets().open("gmg/config.xml");
			xr.parse(new InputSource(stream));
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (MyApplication.shownAtLaunch) {
			MyApplication.shownAtLaunch = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myGMG = this;
		try {
			readConfiguration();
			// If readConfiguration failed before it created saxHandler, this dereference throws
			// and the outer catch sends the user to the dashboard.
			if (!saxHandler.gmgEnabled) {
				Intent intent = new Intent(this, DashboardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);

				final WebView webView = new WebView(this);
				webView.setLayoutParams(lp);

				this.requestWindowFeature(Window.FEATURE_NO_TITLE);

				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				jsInterface = new GMGJsInterface();

				// The bridge is exposed to the page as GmgBridge only on API 17 and later, where a
				// method must carry @JavascriptInterface to be callable; older devices get no
				// bridge.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					webView.addJavascriptInterface(jsInterface, "GmgBridge");
				}
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);

				String cachePath = "/data/data/" + this.getPackageName()
						+ "/cache";
				webView.getSettings().setAppCachePath(cachePath);
				// 4 × 1024 × 1024 = 4,194,304 bytes of application cache.
				webView.getSettings().setAppCacheMaxSize((1024 * 1024) * 4);
				webView.getSettings().setAllowFileAccess(true);
				webView.getSettings().setAppCacheEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);

				webView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onReachedMaxAppCacheSize(long spaceNeeded,
							long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
						// Grants twice the space requested; for example, 3 MB needed yields a 6 MB
						// quota.
						quotaUpdater.updateQuota(spaceNeeded * 2);
					}
				});

				// Width in dp = pixels / (dpi / 160). For example, 1440 px at 320 dpi gives 720 dp
				// and counts as xlarge, while 1080 px at 480 dpi gives 360 dp and counts as a
				// phone.
				boolean xlarge = (metrics.widthPixels
						/ (metrics.densityDpi / 160f) >= 720);
				String osname = "Android " + Build.VERSION.RELEASE;
				String devicename = Build.MODEL;
				// Produces a URL like
				// <endpoint>/mobile/index/xlarge/0/os/Android%20<release>/device/<model>/bid/<build>,
				// where Uri.encode turns spaces into %20. The bid segment is left out when the
				// config has no build attribute.
				url = saxHandler.gmgEndpoint + "/mobile/index/xlarge/"
						+ (xlarge ? '1' : '0');
				url += "/os/" + Uri.encode(osname);
				url += "/device/" + Uri.encode(devicename);
				if (saxHandler.gmgBuildId != null) {
					url += "/bid/" + saxHandler.gmgBuildId;
				}
				if (xlarge) {
					fallbackUrl = "file:///android_asset/gmg/gmg_tablet.html";
				} else {
					fallbackUrl = "file:///android_asset/gmg/gmg_phone.html";
				}
				// Evaluated once, before the network check; the handler below reads this captured
				// value.
				final boolean cachePresent = new File(cachePath
						+ "/cachepresent.dummy").exists();
				AMAAdsUtility.isNetworkAvailable(new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what != 1) { // No network
							if (cachePresent) { // Use the cached page
								webView.getSettings().setCacheMode(
										WebSettings.LOAD_CACHE_ONLY);
							} else { // No cache... fallback on the local page
								url = fallbackUrl;
							}
						} else {
							webView.getSettings().setCacheMode(
									WebSettings.LOAD_NO_CACHE);
						}
					}
				}, 400);

				// Copied into a final local so that the anonymous WebViewClient can read it.
				final String fullfallbackUrl = fallbackUrl;
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedError(WebView webView, int errCode,
							String description, String failingUrl) {
						// Any load error replaces the page with the bundled fallback for this
						// screen size.
						webView.loadUrl(fullfallbackUrl);
						super.onReceivedError(webView, errCode, description,
								failingUrl);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Every link the page follows is handed to an external app. The method
						// returns false only when no app can handle the link, which lets the
						// WebView load it itself.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(intent);
							return true;
						} catch (ActivityNotFoundException e) {
							return false;
						}
					}
				});

				webView.loadUrl(url);

				setContentView(webView, lp);
			}
		} catch (Exception e) {
			Intent intent = new Intent(this, DashboardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back always goes to the dashboard, unlike the page's goBack, which does so only
				// from LOGO_STATE.
				Intent intent = new Intent(myGMG, DashboardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myGMG.startActivity(intent);
				GMGActivity.this.finish();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
