package com.cynorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cynorio.content.FilePathName;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ParkingServer;

/** Test helpers: the device's part, the screens the app opens, waiting for worker threads. */
public class Screens {

	/** The device: external storage mounted; the app's server stand-in with a fresh state. */
	public static void device() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ParkingServer.start();
	}

	/** A user that the server knows. */
	public static void user(String phone, String password, String name) throws Exception {
		HttpUtil.doPost(NetConfig.user_reg, Arrays.<NameValuePair>asList(new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("password", password), new BasicNameValuePair("name", name)));
	}

	/** A user that the server knows, stored on the device as a login stores it. */
	public static void loggedIn(String phone, String name) throws Exception {
		user(phone, "pw", name);
		FilePathName.setUserInfo("{\"auth\":\"true\",\"phone\":\"" + phone + "\",\"nickname\":\"" + name + "\",\"password\":\"\"}");
	}

	/** A car of the user's, added on the server. */
	public static void car(String phone, String title, String name) throws Exception {
		HttpUtil.doPost(NetConfig.user_car_add, Arrays.<NameValuePair>asList(new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("title", title), new BasicNameValuePair("name", name)));
	}

	/** Whether the server lets the phone in with the password. */
	public static boolean logsIn(String phone, String password) throws Exception {
		return HttpUtil.doPost(NetConfig.user_login, Arrays.<NameValuePair>asList(new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("password", password))).contains("\"auth\":\"true\"");
	}

	/** Runs the main looper, its delayed messages too, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(15);
		}
		throw new AssertionError("timed out");
	}

	/** A finger pulled dy pixels down (or up, when negative) over the view. */
	public static void pull(XRefreshView view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
	}

	/** The screen the app started last, built as the system would build it. */
	public static <T extends Activity> T next(Class<T> at) {
		Intent intent = started(at);
		return Robolectric.buildActivity(at, intent).setup().get();
	}

	/** The intent of the screen the app started last, which must be the given one. */
	public static Intent started(Class<? extends Activity> at) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(at.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static <T extends Activity> T open(Class<T> at) {
		return Robolectric.buildActivity(at).setup().get();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String dialogMessage() {
		return text(dialog(), R.id.message);
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	public static String text(Activity at, int id) {
		return ((TextView) at.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
