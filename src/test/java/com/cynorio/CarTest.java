/*
 * Robolectric tests for the car screens against the stub server: listing with pull-to-refresh,
 * adding a car, opening and deleting one, and the failure paths. Before each test, a user is
 * logged in with two cars on PHONE. Helpers open the car list from the launcher and wait until its
 * adapter holds an expected number of rows, because loading happens in the background.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.cynorio.activity.AtAddCar;
import com.cynorio.activity.AtCarList;
import com.cynorio.activity.AtCarUpdate;
import com.cynorio.activity.AtMain;
import com.cynorio.info.CarInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
	/**
	 * Used both to log in and as the owner of every car. The update screen must report it as the
	 * car's member.
	 */
	static final String PHONE = "13900000001";

	@Before
	public void user() throws Exception {
		device();
		loggedIn(PHONE, "车主");
		car(PHONE, "沪A10001", "轿车");
		car(PHONE, "沪B20002", "越野车");
	}

	/** The car list as the launcher opens it, once its auto refresh has loaded n cars. */
	private static AtCarList carList(int n) throws Exception {
		AtMain main = open(AtMain.class);
		main.findViewById(R.id.bt_carlist).performClick();
		return loaded(next(AtCarList.class), n);
	}

	/**
	 * Waits for the row count as well as the adapter, so the helper also works after a refresh
	 * that changes how many rows there are.
	 */
	private static AtCarList loaded(AtCarList list, int n) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return list;
	}

	/**
	 * Casts the adapter item to CarInfo, which holds as long as the list's adapter is backed by
	 * CarInfo items, as CarAdapter is.
	 */
	private static CarInfo row(AtCarList list, int position) {
		return (CarInfo) ((ListView) list.findViewById(R.id.lv)).getAdapter().getItem(position);
	}

	/**
	 * Passes a null view and uses the position as the id, which is enough to reach the screen's
	 * item listener.
	 */
	private static void tap(AtCarList list, int position) {
		((ListView) list.findViewById(R.id.lv)).performItemClick(null, position, position);
	}

	@Test
	public void carListRefreshesAndLeadsOn() throws Exception {
		AtCarList list = carList(2);
		assertEquals("沪A10001", row(list, 0).getFields().getTitle());
		// lastRefreshTime is static, so it outlives a screen. A newly opened list's XRefreshView
		// must show the same value.
		long refreshed = AtCarList.lastRefreshTime;
		assertTrue(refreshed > 0);
		open(AtMain.class).findViewById(R.id.bt_carlist).performClick();
		XRefreshView again = (XRefreshView) next(AtCarList.class).findViewById(R.id.custom_view);
		assertEquals(refreshed, again.getLastRefreshTime());
		loaded((AtCarList) again.getContext(), 2);

		// The third car is added on the server only. Just the pull of 300 should make it appear as
		// a third row.
		car(PHONE, "沪C30003", "货车");
		pull(again, 300);
		loaded((AtCarList) again.getContext(), 3);

		// The first list screen is still alive, so row 1 is the second car as loaded. Its pk,
		// title, name and member must reach the update screen's fields.
		tap(list, 1);
		AtCarUpdate update = next(AtCarUpdate.class);
		assertEquals(row(list, 1).getPk(), update.pk);
		assertEquals("沪B20002", update.title);
		assertEquals("越野车", update.name);
		assertEquals(PHONE, update.member);

		// bt_top is the list screen's button for adding a car.
		list.bt_top.performClick();
		next(AtAddCar.class);
	}

	@Test
	public void carListStopsRefreshingWhenTheServerIsOutOfReach() throws Exception {
		ParkingServer.down("car");
		AtCarList list = open(AtCarList.class);
		// Polls the latest toast, because the failure is reported from background work.
		waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
		ParkingServer.down(null);
		pull((XRefreshView) list.findViewById(R.id.custom_view), 300);
		loaded(list, 2);
	}

	@Test
	public void addCar() throws Exception {
		carList(2).bt_top.performClick();
		AtAddCar add = next(AtAddCar.class);
		((EditText) add.findViewById(R.id.et_car)).setText("沪A10001");
		((EditText) add.findViewById(R.id.et_xinghao)).setText("轿车");
		add.findViewById(R.id.bt_addcar).performClick();
		waitFor(() -> "车辆添加失败,车号已经存在".equals(ShadowToast.getTextOfLatestToast()));
		// The add screen must stay open after a rejected number, so the user can correct it.
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.et_car)).setText("沪D40004");
		add.findViewById(R.id.bt_addcar).performClick();
		waitFor(add::isFinishing);
		assertEquals("车辆添加成功", ShadowToast.getTextOfLatestToast());
		// The new car is expected at position 2, after the two cars created in setup.
		assertEquals("沪D40004", row(loaded(next(AtCarList.class), 3), 2).getFields().getTitle());
	}

	@Test
	public void deleteCar() throws Exception {
		AtCarList list = carList(2);
		tap(list, 0);
		AtCarUpdate update = next(AtCarUpdate.class);
		assertEquals("沪A10001", ((EditText) update.findViewById(R.id.et_car)).getText().toString());
		assertEquals("轿车", ((EditText) update.findViewById(R.id.et_xinghao)).getText().toString());
		// On the update screen bt_addcar triggers the delete, even though the add screen uses the
		// same id.
		update.findViewById(R.id.bt_addcar).performClick();
		waitFor(update::isFinishing);
		assertEquals("车辆删除成功", ShadowToast.getTextOfLatestToast());
		list = loaded(next(AtCarList.class), 1);
		assertEquals("沪B20002", row(list, 0).getFields().getTitle());

		// The update screen's left button must lead back to the car list.
		tap(list, 0);
		update = next(AtCarUpdate.class);
		update.btn_left.performClick();
		next(AtCarList.class);
	}

	@Test
	public void deletingACarThatIsGoneFails() throws Exception {
		tap(carList(2), 0);
		AtCarUpdate update = next(AtCarUpdate.class);
		// Deletes the car directly through the server's delete endpoint, so the delete started
		// from the screen finds it gone.
		HttpUtil.doGet(NetConfig.user_car_delete + update.pk, new HashMap<String, String>());
		update.findViewById(R.id.bt_addcar).performClick();
		waitFor(() -> "车辆删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.isFinishing());
	}
}
