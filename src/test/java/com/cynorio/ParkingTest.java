/*
 * Robolectric tests for opening a park, booking it and following the booked car, against the stub
 * server. Before each test, PHONE is logged in with one car and a balance of "100", and the
 * launcher is open. Helpers open a park from the launcher list, read the car pk and the current
 * order straight from the server, book with a direct POST, and call the gate endpoint once for
 * entry and again for exit. Screens that depend on background loading are awaited with waitFor.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.cynorio.activity.AtCarList;
import com.cynorio.activity.AtIsTingche;
import com.cynorio.activity.AtLeave;
import com.cynorio.activity.AtLogin;
import com.cynorio.activity.AtMain;
import com.cynorio.activity.AtOrder;
import com.cynorio.activity.AtTingche;
import com.cynorio.activity.AtTingcheStart;
import com.cynorio.content.FilePathName;
import com.cynorio.info.CarInfo_s;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.OrderInfo;
import com.cynorio.info.OrderInfo_s;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
	/**
	 * The logged-in phone that owns the single car created in setup.
	 */
	static final String PHONE = "13700000001";
	AtMain main;

	@Before
	public void userWithCarAndMoney() throws Exception {
		device();
		loggedIn(PHONE, "司机");
		car(PHONE, "沪E50005", "轿车");
		ParkingServer.setLeft(PHONE, "100");
		main = open(AtMain.class);
	}

	/** The park screen as the launcher's park list opens it. */
	private AtIsTingche park(int position) throws Exception {
		ListView lv = (ListView) main.findViewById(R.id.lv);
		// Waits for the park list adapter first, because the item click reads AtMain's park_list
		// by position.
		waitFor(() -> lv.getAdapter() != null);
		lv.performItemClick(null, position, position);
		return next(AtIsTingche.class);
	}

	/**
	 * Takes the first car in the server's list for PHONE, which is the one car created in setup.
	 */
	private static String carPk() throws Exception {
		HttpRequestInfo<CarInfo_s> hri = new HttpRequestInfo<CarInfo_s>();
		hri.getJson(HttpUtil.doGet(NetConfig.user_car + PHONE, new HashMap<String, String>()), CarInfo_s.class);
		return hri.t.getValue().get(0).getPk();
	}

	/**
	 * Takes the first order in the server's list for PHONE.
	 */
	private static OrderInfo order() throws Exception {
		HttpRequestInfo<OrderInfo_s> hri = new HttpRequestInfo<OrderInfo_s>();
		hri.getJson(HttpUtil.doGet(NetConfig.order + PHONE, new HashMap<String, String>()), OrderInfo_s.class);
		return hri.t.getValue().get(0);
	}

	/**
	 * Posts the park and car as form fields, the same way the app books a space, and returns the
	 * raw reply.
	 */
	private static String book(String park) throws Exception {
		return HttpUtil.doPost(NetConfig.order, Arrays.<NameValuePair>asList(new BasicNameValuePair("park", park),
				new BasicNameValuePair("car", carPk())));
	}

	/**
	 * GETs service + "gate/" + the order pk. The gate test calls it first to record entry and then
	 * to record exit.
	 */
	private static void gate(String order_pk) throws Exception {
		HttpUtil.doGet(NetConfig.service + "gate/" + order_pk, new HashMap<String, String>());
	}

	/**
	 * Waits for the parking button, taps it, then picks the first row of the car dialog's list to
	 * book with that car.
	 */
	private static void chooseFirstCar(AtIsTingche park) throws Exception {
		waitFor(() -> park.bt_parking.getVisibility() == View.VISIBLE);
		park.bt_parking.performClick();
		((ListView) dialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
	}

	/**
	 * Matches the dialog message by prefix only, so the rest of the text may change.
	 */
	private static void waitForDialog(String message) throws Exception {
		waitFor(() -> dialog() != null && dialog().isShowing() && dialogMessage().startsWith(message));
	}

	@Test
	public void checkAParkAndBook() throws Exception {
		AtIsTingche day = park(1);
		waitFor(() -> day.bt_parking.getVisibility() == View.VISIBLE);
		// Rule lines are joined with \n in the single tv_jifeiguize view.
		assertEquals("首小时8元\n次小时4元", text(day, R.id.tv_jifeiguize));

		AtIsTingche park = park(0);
		chooseFirstCar(park);
		assertEquals("人民大道100号", text(park, R.id.tv_park_address));
		assertEquals("20", text(park, R.id.tv_park_count));
		// Row 0's rules add a night block after the hour prices, still joined with \n.
		assertEquals("首小时5元\n次小时3元\n夜间停车规则：\n22:00---07:00\n夜间停车10元", text(park, R.id.tv_jifeiguize));
		waitFor(park::isFinishing);
		assertEquals("车辆预定成功", ShadowToast.getTextOfLatestToast());
		next(AtOrder.class);
		assertEquals("1", order().getFields().getStatus());
	}

	@Test
	public void noUserLeadsToLogIn() throws Exception {
		FilePathName.setUserInfo("");
		park(0);
		waitForDialog("您不登录的话");
		click(dialog(), R.id.positiveButton);
		started(AtLogin.class);
	}

	@Test
	public void noCarLeadsToTheCarList() throws Exception {
		loggedIn("13700000002", "新手");
		park(0);
		waitForDialog("把你的爱车");
		click(dialog(), R.id.positiveButton);
		started(AtCarList.class);
	}

	@Test
	public void noMoneyStops() throws Exception {
		ParkingServer.setLeft(PHONE, "0");
		AtIsTingche park = park(0);
		waitForDialog("您现在兜兜里没有钱哦");
		assertEquals(View.GONE, park.bt_parking.getVisibility());
	}

	@Test
	public void anUnfinishedOrderLeadsToTheOrders() throws Exception {
		book("1");
		park(1);
		waitForDialog("您有一个车辆正在停车场");
		click(dialog(), R.id.positiveButton);
		started(AtOrder.class);
	}

	@Test
	public void aFullParkWarnsAndRefusesTheBooking() throws Exception {
		AtIsTingche park = park(2);
		waitForDialog("不好意思，这个停车场没有车位了");
		// The warning dialog does not block the parking button, so the booking is still attempted
		// and then refused.
		chooseFirstCar(park);
		waitFor(() -> "车辆预定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(park.isFinishing());
	}

	/**
	 * Starts AtTingcheStart directly with the car_title, park_id and car_id extras. It then taps
	 * start and confirms with the dialog's positive button.
	 */
	private static AtTingcheStart tingcheStart(String park) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("car_title", "沪E50005").putExtra("park_id", park)
				.putExtra("car_id", carPk());
		// setup drives the activity through create, start and resume, so its views and listeners
		// are ready before the click.
		AtTingcheStart start = Robolectric.buildActivity(AtTingcheStart.class, intent).setup().get();
		start.bt_start.performClick();
		click(dialog(), R.id.positiveButton);
		return start;
	}

	@Test
	public void bookFromAGivenCar() throws Exception {
		AtTingcheStart start = tingcheStart("2");
		waitFor(start::isFinishing);
		assertEquals("车辆预定成功", ShadowToast.getTextOfLatestToast());
		started(AtTingche.class);

		start = tingcheStart("3");
		waitFor(() -> "车辆预定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(start.isFinishing());

		// Clears the earlier failure toast, so the next waitFor only passes on a new failure.
		ShadowToast.reset();
		ParkingServer.down("order");
		start = tingcheStart("1");
		waitFor(() -> "车辆预定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(start.isFinishing());
	}

	@Test
	public void orderListOpensTheParkedCar() throws Exception {
		book("1");
		main.findViewById(R.id.bt_order).performClick();
		AtOrder orders = next(AtOrder.class);
		ListView lv = (ListView) orders.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.performItemClick(null, 0, 0);
		AtTingche tingche = next(AtTingche.class);
		assertEquals(order().getPk(), tingche.order_id);
		// The entry status loads in the background, so the test waits for the not-entered text.
		waitFor(() -> "车辆尚未进场".equals(text(tingche, R.id.tv_isjinchang)));
		tingche.bt_leave.performClick();
		assertEquals("您确定要离场吗！", dialogMessage());
		click(dialog(), R.id.positiveButton);
		started(AtLeave.class);
		tingche.is_jishu = 0;
	}

	@Test
	public void orderListStopsRefreshingWhenTheServerIsOutOfReach() throws Exception {
		book("1");
		ParkingServer.down("order");
		AtOrder orders = open(AtOrder.class);
		waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
		ParkingServer.down(null);
		pull((XRefreshView) orders.findViewById(R.id.custom_view), 300);
		ListView lv = (ListView) orders.findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
	}

	@Test
	public void parkedCarFollowsTheGate() throws Exception {
		book("1");
		book("2");
		AtTingche tingche = open(AtTingche.class);
		waitFor(() -> "车辆尚未进场".equals(text(tingche, R.id.tv_isjinchang)));
		assertEquals("5", text(tingche, R.id.tv_cost));
		assertEquals("开始计费时间：" + order().getFields().getTimes(), text(tingche, R.id.tv_times));

		gate(order().getPk());
		waitFor(() -> text(tingche, R.id.tv_isjinchang).startsWith("车辆已在"));
		assertEquals("车辆已在  " + order().getFields().getIntime() + "  进场", text(tingche, R.id.tv_isjinchang));
		// Right after entry, days, hours and minutes must all be 0 and only the seconds may vary.
		assertTrue(text(tingche, R.id.tv_yitingche).matches("已经停车：0天0小时0分\\d+秒"));

		gate(order().getPk());
		waitFor(() -> text(tingche, R.id.tv_isjinchang).endsWith("离场"));
		assertEquals("车辆已在  " + order().getFields().getOuttime() + "  离场", text(tingche, R.id.tv_isjinchang));
		// Polls until myThread has ended, because it must stop on its own once the car has left.
		waitFor(() -> !tingche.myThread.isAlive());
	}
}
