/*
 * Covers screens with one or two buttons. Each test opens a screen, clicks, and checks whether it
 * finishes, which question its dialog asked and, for continuing, which screen it started next.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;

import com.cynorio.activity.AtLeave;
import com.cynorio.activity.AtMyCar;
import com.cynorio.activity.AtPrepaid;
import com.cynorio.activity.AtTingche;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

	@Test
	public void prepaidNoticeClosesOnItsButton() {
		AtPrepaid prepaid = open(AtPrepaid.class);
		prepaid.findViewById(R.id.bt_prepaid).performClick();
		assertTrue(prepaid.isFinishing());
	}

	@Test
	public void leaveAsksThenCloses() {
		AtLeave leave = open(AtLeave.class);
		leave.findViewById(R.id.bt_leave).performClick();
		assertEquals("您已经出场，要进行结算吗！", dialogMessage());
		// The negative button dismisses the dialog without closing the screen. The second press
		// must then raise a new dialog, since dialog() returns the latest one.
		click(dialog(), R.id.negativeButton);
		assertFalse(leave.isFinishing());
		leave.findViewById(R.id.bt_leave).performClick();
		click(dialog(), R.id.positiveButton);
		assertTrue(leave.isFinishing());
	}

	@Test
	public void continueAsksThenReopensTheParkedCar() {
		AtLeave leave = open(AtLeave.class);
		leave.findViewById(R.id.bt_continue).performClick();
		assertEquals("您要继续停车吗！", dialogMessage());
		click(dialog(), R.id.positiveButton);
		assertTrue(leave.isFinishing());
		// started asserts that the next started screen is AtTingche, because finishing alone
		// wouldn't show where the app went.
		started(AtTingche.class);
	}

	@Test
	public void myCarHasItsTopBarAndBackCloses() {
		AtMyCar mycar = open(AtMyCar.class);
		// btn_left is looked up inside top_view, so the test fails if the back button sits outside
		// the included top bar.
		mycar.findViewById(R.id.top_view).findViewById(R.id.btn_left).performClick();
		assertTrue(mycar.isFinishing());
	}
}
