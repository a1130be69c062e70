/*
 * Drives the top-up screen through one helper. The helper types an amount, presses a button and,
 * once the screen finishes, builds the web screen it started and returns the URL that web screen's
 * view last loaded. Each test then checks an amount either by that URL or by a null result plus
 * the dialog shown in its place.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.cynorio.activity.AtPay;
import com.cynorio.activity.AtPayWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private String pay(int button, String typed) {
		AtPay pay = open(AtPay.class);
		((EditText) pay.findViewById(R.id.et_jine)).setText(typed);
		pay.findViewById(button).performClick();
		// A screen that stays open has refused the amount, so returning null here keeps next from
		// reading a started screen that doesn't exist.
		if (!pay.isFinishing()) {
			return null;
		}
		AtPayWeb web = next(AtPayWeb.class);
		return shadowOf((WebView) web.findViewById(R.id.wv_pay)).getLastLoadedUrl();
	}

	@Test
	public void presetsAndTypedAmountsOpenThePayPage() {
		assertEquals("https://pay.shop.example/50", pay(R.id.bt_50, ""));
		assertEquals("https://pay.shop.example/100", pay(R.id.bt_100, ""));
		assertEquals("https://pay.shop.example/200", pay(R.id.bt_200, ""));
		assertEquals("https://pay.shop.example/500", pay(R.id.bt_500, ""));
		// The typed box only counts with bt_pay; the preset buttons above run with it left empty.
		assertEquals("https://pay.shop.example/80", pay(R.id.bt_pay, "80"));
	}

	@Test
	public void lessThanFiftyOrNothingAsksAgain() {
		// Both a sum under 50 and an empty box get the same refusal, and each pass also checks
		// that the dialog closes and can be raised again.
		for (String typed : new String[] { "30", "" }) {
			assertNull(pay(R.id.bt_pay, typed));
			assertEquals("每次充值必需大于50元！", dialogMessage());
			click(dialog(), R.id.positiveButton);
			assertFalse(dialog().isShowing());
		}
	}
}
