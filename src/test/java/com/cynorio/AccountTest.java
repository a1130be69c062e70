/*
 * Robolectric tests of the account flows that start from the launcher: the park list, login,
 * registration and password reset, run against the stub parking server. Before each test, device()
 * is called and AtMain is opened. Tests then click views and use the statically imported helpers
 * open, next, started, waitFor, dialog and click to reach screens and wait for background work.
 * SMS codes are read back from the stub server's record of the last message sent to a phone.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cynorio.activity.AtIsTingche;
import com.cynorio.activity.AtLogin;
import com.cynorio.activity.AtMain;
import com.cynorio.activity.AtRegister;
import com.cynorio.activity.AtResetPwd;
import com.cynorio.content.FilePathName;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The launcher opened before each test. Later screens report back to it, so assertions on its
	 * nickname and buttons check that the user area was refreshed.
	 */
	AtMain main;

	@Before
	public void start() throws Exception {
		device();
		main = open(AtMain.class);
	}

	/**
	 * Taps the launcher's login button and returns the login screen that this tap starts.
	 */
	private AtLogin login() {
		main.findViewById(R.id.bt_login).performClick();
		return next(AtLogin.class);
	}

	private static void type(android.app.Activity at, int id, String text) {
		((EditText) at.findViewById(id)).setText(text);
	}

	/** Asks for the SMS code and reads it from the text that the gateway got. */
	private static String smsCode(android.app.Activity at, String phone) throws Exception {
		type(at, R.id.et_tel, phone);
		at.findViewById(R.id.bt_telcode).performClick();
		// The code request is asynchronous, so the test polls until the stub has recorded a
		// message for this phone.
		waitFor(() -> ParkingServer.lastSms(phone) != null);
		// The code is the run of digits inside full-width parentheses. For example, a message
		// containing （1234） yields "1234". assertTrue fails the test if no such group is found.
		Matcher m = Pattern.compile("（(\\d+)）").matcher(ParkingServer.lastSms(phone));
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	public void launcherListsTheParksAndOpensOne() throws Exception {
		ListView lv = (ListView) main.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals("火车站北停车场  剩余车位：10", ((Map<?, ?>) lv.getAdapter().getItem(1)).get("name"));
		// No user is stored before login, so the launcher shows the not_login string.
		assertEquals("未登录", text(main, R.id.tv_nickname));
		assertEquals(View.GONE, main.findViewById(R.id.bt_carlist).getVisibility());
		// performItemClick takes a null view, position 1 and id 1, which reaches
		// AtMain.onItemClick directly.
		lv.performItemClick(null, 1, 1);
		assertEquals("2", started(AtIsTingche.class).getStringExtra("park_id"));
	}

	@Test
	public void logInStoresTheUserAndTellsTheLauncher() throws Exception {
		user("13800000001", "secret", "小王");
		AtLogin login = login();
		type(login, R.id.et_user_tel, "13800000001");
		type(login, R.id.et_user_pas, "wrong");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> login.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
		assertEquals("登录失败", text(login, R.id.tv_message));
		// An empty string from getUserInfo means no user info was saved.
		assertEquals("", FilePathName.getUserInfo());

		type(login, R.id.et_user_pas, "secret");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(login::isFinishing);
		// The stored JSON must hold an empty password, not the typed one.
		assertTrue(FilePathName.getUserInfo().contains("\"password\":\"\""));
		assertEquals("小王", text(main, R.id.tv_nickname));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bt_order).getVisibility());
	}

	@Test
	public void logInFailsWhenTheServerIsOutOfReach() throws Exception {
		user("13800000006", "secret", "小周");
		ParkingServer.down("auth");
		AtLogin login = login();
		type(login, R.id.et_user_tel, "13800000006");
		type(login, R.id.et_user_pas, "secret");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> login.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
		assertEquals("登录失败", text(login, R.id.tv_message));
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		login().findViewById(R.id.bt_sign).performClick();
		AtRegister register = next(AtRegister.class);
		String code = smsCode(register, "13800000002");
		// A fixed wrong code. It is typed before the real code so that the rejection path runs
		// first.
		type(register, R.id.et_telcode, "99999");
		register.findViewById(R.id.bt_register).performClick();
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertEquals("验证码不正确！", dialogMessage());
		click(dialog(), R.id.negativeButton);

		// The same screen is reused after the dialog closes; only the code, password and name
		// fields are filled this time.
		type(register, R.id.et_telcode, code);
		type(register, R.id.et_pass, "pw2");
		type(register, R.id.et_name, "小李");
		register.findViewById(R.id.bt_register).performClick();
		waitFor(register::isFinishing);
		assertEquals("小李", text(main, R.id.tv_nickname));
		assertTrue(logsIn("13800000002", "pw2"));
	}

	@Test
	public void registerATakenPhoneLeadsToReset() throws Exception {
		user("13800000003", "pw", "老张");
		AtRegister register = open(AtRegister.class);
		type(register, R.id.et_tel, "13800000003");
		register.findViewById(R.id.bt_telcode).performClick();
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertTrue(dialogMessage().startsWith("这个电话已经被注册了"));
		// A null last SMS proves that no code was sent for the taken phone.
		assertNull(ParkingServer.lastSms("13800000003"));
		click(dialog(), R.id.positiveButton);
		started(AtResetPwd.class);
	}

	@Test
	public void resetPasswordWithTheSmsCode() throws Exception {
		user("13800000004", "old", "小赵");
		login().findViewById(R.id.bt_resetpwd).performClick();
		AtResetPwd reset = next(AtResetPwd.class);
		String code = smsCode(reset, "13800000004");
		type(reset, R.id.et_telcode, code);
		type(reset, R.id.et_pass, "new");
		reset.findViewById(R.id.bt_register).performClick();
		waitFor(reset::isFinishing);
		assertEquals("小赵", text(main, R.id.tv_nickname));
		assertTrue(logsIn("13800000004", "new"));
		// The old password must no longer log in once the reset is done.
		assertFalse(logsIn("13800000004", "old"));
	}

	@Test
	public void resetAnUnknownPhoneLeadsToRegister() throws Exception {
		AtResetPwd reset = open(AtResetPwd.class);
		type(reset, R.id.et_tel, "13800000005");
		reset.findViewById(R.id.bt_telcode).performClick();
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertTrue(dialogMessage().startsWith("这个电话还没有被注册"));
		click(dialog(), R.id.positiveButton);
		started(AtRegister.class);
	}
}
