/*
 * Hosts the cloud print web dialog in a WebView and hands it the document this activity was
 * started with. When the dialog page finishes loading, injected JavaScript asks PrintDialogBridge
 * for the document's type, title, Base64 content and encoding. It also registers a message
 * listener that finishes the activity when the dialog posts its close message. The bridge answers
 * only while loadedUrl, kept up to date by the web view client, is the dialog page. QR-scanner
 * links open a scanner app, and a scanned http or https address is loaded back into the web view.
 */
package com.pelveren.healthcocoplus.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelveren.healthcocoplus.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BaseDoctorActivity;

public class CloudPrintActivity extends BaseDoctorActivity
{

	public WebView webView;
	public Intent intent;
	/**
	 * Written by the web view client on the UI thread and read by bridge methods on the WebView's
	 * JavaScript thread, hence volatile.
	 */
	private volatile String loadedUrl;

	private boolean isPrintDialogLoaded() {
		return "https://www.google.com/cloudprint/dialog.html".equals(loadedUrl);
	}

	/**
	 * Only a successful scan whose result has an http or https scheme is loaded. A cancelled scan
	 * or any other scheme leaves the page unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 65743) {
			if (resultCode == RESULT_OK) {
				String scanResult = data.getStringExtra("SCAN_RESULT");
				String scheme = scanResult == null ? null : Uri.parse(scanResult).getScheme();
				if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
					webView.loadUrl(scanResult);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_print);
		webView = (WebView) findViewById(R.id.webview);
		intent = getIntent();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CloudPrintWebViewClient());
		webView.addJavascriptInterface(new PrintDialogBridge(),
				"AndroidPrintDialog");
		webView.loadUrl("https://www.google.com/cloudprint/dialog.html");

	}

	public final class PrintDialogBridge {
		@JavascriptInterface
		public String getType() {
			if (!isPrintDialogLoaded()) {
				return null;
			}
			return intent.getType();
		}

		@JavascriptInterface
		public String getTitle() {
			if (!isPrintDialogLoaded()) {
				return null;
			}
			String title = intent.getExtras().getString("title");
			return title;
		}

		/**
		 * Reads the whole content URI from the start intent in 4096-byte chunks and returns it
		 * Base64-encoded. A stream that can't be opened or read yields an empty string.
		 */
		@JavascriptInterface
		public String getContent() {
			if (!isPrintDialogLoaded()) {
				return "";
			}
			try {
				InputStream is = getContentResolver().openInputStream(
						intent.getData());
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n = is.read(buffer);
				while (n >= 0) {
					bos.write(buffer, 0, n);
					n = is.read(buffer);
				}

				is.close();
				bos.flush();
				return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		@JavascriptInterface
		public String getEncoding() {
			return "base64";
		}

		@JavascriptInterface
		public void onPostMessage(String message) {
			if (message.startsWith("cp-dialog-on-close")) {
				finish();
			}
		}
	}

	public final class CloudPrintWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadedUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadedUrl = url;
			if ("https://www.google.com/cloudprint/dialog.html".equals(url)) {
				view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
						+ "window.AndroidPrintDialog.getType(),"
						+ "window.AndroidPrintDialog.getTitle(),"
						+ "window.AndroidPrintDialog.getContent(),"
						+ "window.AndroidPrintDialog.getEncoding()))");
				view.loadUrl("javascript:window.addEventListener('message',"
						+ "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
			}
		}



		/**
		 * The scan intent requests QR-code mode, and its result comes back in onActivityResult
		 * under the same request code.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://zxing.appspot.com")) {
                // ZXing link: scan the QR code with the barcode scanner app
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    startActivityForResult(intent, 65743);
                } catch (ActivityNotFoundException e) {
                    // No barcode scanner app installed: load the link instead
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            return false;
        }
	}

}
