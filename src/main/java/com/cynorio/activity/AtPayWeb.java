/*
 * Loads the payment page for the amount passed in as "jine" in a WebView that keeps all navigation
 * inside itself.
 */
package com.cynorio.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;

public class AtPayWeb extends BaseActivity {
	public WebView wv_pay;
	public String jine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_pay_web);
		// Read before super.onCreate so the amount is set before logicalStart builds the address.
		// It needs the extras bundle, which each launch from AtPay supplies.
		jine = this.getIntent().getExtras().getString("jine");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		wv_pay = (WebView) findViewById(R.id.wv_pay);
		wv_pay.setWebViewClient(new DIYWebViewClient());
		wv_pay.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void definedAction() {

	}

	@Override
	public void logicalStart() {
		System.out.print("https://pay.shop.example/" + jine);
		wv_pay.loadUrl("https://pay.shop.example/" + jine);
	}

	// 方法覆盖实现在当前的WebView中跳转
	class DIYWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
