/*
 * Launcher screen that shows the park list fetched from the server, the logged-in user's nickname,
 * and buttons that open the login, car list, order and top-up screens. logicalStart registers
 * myHandler with the application object, shows the current user, then fetches the park list on a
 * background thread and posts it to myHandler as message 2. The handler keeps the parsed list in
 * park_list and turns each park into a one-key row for a SimpleAdapter. onItemClick reads the
 * tapped row's pk back from park_list by position.
 */
package com.cynorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;
import com.cynorio.baiduMapFilter.LocationApplication;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.ParkInfo;
import com.cynorio.info.ParkInfo_s;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：停车场列表，当前用户，登录、车辆、订单和充值入口。
 * 点击停车场进入AtIsTingche，传过去的数据为停车场Id(park_id)
 */
public class AtMain extends BaseActivity implements AdapterView.OnItemClickListener {
	public Button bt_login, bt_carlist, bt_order, bt_pay;
	public TextView tv_nickname;
	private ListView lv;
	/**
	 * Null until message 2 arrives. It is read and written only in handleMessage and onItemClick,
	 * which both run on the main thread.
	 */
	List<ParkInfo> park_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_carlist = (Button) findViewById(R.id.bt_carlist);
		bt_order = (Button) findViewById(R.id.bt_order);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		lv = (ListView) findViewById(R.id.lv);
	}

	@Override
	public void definedAction() {
		open(bt_login, AtLogin.class);
		open(bt_carlist, AtCarList.class);
		open(bt_order, AtOrder.class);
		open(bt_pay, AtPay.class);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Each button gets its own listener that captures the target activity class and starts it on
	 * every click.
	 */
	private void open(Button bt, final Class<?> at) {
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), at));
			}
		});
	}

	@Override
	public void logicalStart() {
		// 登录界面登录成功后通过它发消息1
		((LocationApplication) getApplication()).setHandler(myHandler);
		showUser();
		// The network call runs off the main thread, where Android forbids it, and the result goes
		// back through myHandler because lv may only be touched on the UI thread. On IOException
		// nothing is posted, so the list gets no adapter and park_list stays null.
		new Thread() {
			public void run() {
				try {
					// An empty map makes HttpUtil.doGet append no query string.
					String park_string = HttpUtil.doGet(NetConfig.park_list, new HashMap<String, String>());
					System.out.println("park_string--->>>" + park_string);
					HttpRequestInfo<ParkInfo_s> hri = new HttpRequestInfo<ParkInfo_s>();
					hri.getJson(park_string, ParkInfo_s.class);
					// what 2 marks the park list; obj carries the list unwrapped from the
					// ParkInfo_s reply, which handleMessage casts back to List<ParkInfo>.
					Message msg = new Message();
					msg.obj = hri.t.getValue();
					msg.what = 2;
					myHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 有用户时显示昵称，车辆和订单入口
	private void showUser() {
		AuthInfo ai = getUserInfo();
		// A null AuthInfo means nobody is logged in: the nickname shows the not_login string and
		// the car and order buttons become GONE, so they also take no space.
		int visibility = ai == null ? View.GONE : View.VISIBLE;
		tv_nickname.setText(ai == null ? getString(R.string.not_login) : ai.getNickname());
		bt_carlist.setVisibility(visibility);
		bt_order.setVisibility(visibility);
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it delivers
	 * messages there. It receives message 1 to refresh the user area and message 2 with the park
	 * list.
	 */
	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showUser();
				break;
			case 2:
				park_list = (List<ParkInfo>) msg.obj;
				List<Map<String, Object>> mapLists = new ArrayList<Map<String, Object>>();
				for (ParkInfo pi : park_list) {
					Map<String, Object> map = new HashMap<String, Object>();
					// Each row is a map with one "name" key. For example, a park with 10 free
					// spaces becomes its name, two spaces, then "剩余车位：10", as the launcher test
					// expects for row 1.
					map.put("name", pi.getFields().getName() + "  剩余车位：" + pi.getFields().getLeft_car_number());
					mapLists.add(map);
				}
				// SimpleAdapter copies the "name" value into tv_shortcut_text of each
				// dialog_item_car row, in the same order as park_list.
				lv.setAdapter(new SimpleAdapter(AtMain.this, mapLists, R.layout.dialog_item_car,
						new String[] { "name" }, new int[] { R.id.tv_shortcut_text }));
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows exist only after message 2 has set both the adapter and park_list, so position is a
		// valid index into park_list here.
		Intent intent = new Intent(getApplicationContext(), AtIsTingche.class);
		Bundle bundle = new Bundle();
		// The pk is sent as a string. For example, a park whose pk is 2 gives the park_id extra
		// "2", which the launcher test checks for row 1.
		bundle.putString("park_id", String.valueOf(park_list.get(position).getPk()));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
