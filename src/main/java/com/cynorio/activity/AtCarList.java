/*
 * Shows the logged-in user's cars in a pull-to-refresh list. A refresh waits two seconds, then a
 * worker thread fetches the cars for the user's phone, parses the JSON and hands the list to
 * myHandler. On the main thread, myHandler either installs a new adapter and click listener or
 * shows a failure toast. Tapping a row passes that car's key, number, owner and model to the edit
 * screen, and the top-right button opens the add screen.
 */
package com.cynorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewType;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;
import com.cynorio.adapter.CarAdapter;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.CarInfo;
import com.cynorio.info.CarInfo_s;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class AtCarList extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * This field is static so the last refresh time survives when this screen is finished and
	 * reopened, as the add and edit screens do.
	 */
	public static long lastRefreshTime;
	private ListView lv;
	private XRefreshView refreshView;
	Map<String ,String> params_get;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_carlist);
		super.onCreate(savedInstanceState);	
	}
	
	@Override
	public void init() {
		lv = (ListView)findViewById(R.id.lv);
		refreshView = (XRefreshView)findViewById(R.id.custom_view);
		
		//显示+号
		bt_top.setVisibility(View.VISIBLE);
	}

	@Override
	public void definedAction() {
		//添加车辆
		bt_top.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(getApplicationContext(),AtAddCar.class);
 				startActivity(intent);
 				finish();
 			}
 		});
		
		
	}
	
	@Override
	public void logicalStart() {
		refreshView.setRefreshViewType(XRefreshViewType.ABSLISTVIEW);
		// 恢复上次刷新的时间
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		// 开启自动刷新
		refreshView.setAutoRefresh(true);
		
		refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
			@Override
			public void onRefresh() {
				// The fetch starts only after a 2000 ms delay, and then runs on a new thread
				// because network calls must not run on the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					// 刷新加载刷新
						new Thread(sendable).start();
					}
				}, 2000);
			}

			@Override
			public void onLoadMore() {
				// 加载更多
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					// 刷新完成
						refreshView.stopLoadMore();
					}
				}, 2000);
			}
		});	
	}

	/**
	 * 自定义的适配器相关函数
	 */
	Message msg;
	List<CarInfo> car_list;
	
	Runnable sendable = new Runnable() {
	 	@Override
		public void run() {
	 		try {
	 			AuthInfo ai = getUserInfo();
				//开始通信
				params_get = new HashMap<String ,String>();
				String car_get_String = HttpUtil.doGet(NetConfig.user_car+ai.getPhone(), params_get);
				System.out.println("post_string--->>>"+car_get_String);
				HttpRequestInfo<CarInfo_s> hri_car = new HttpRequestInfo<CarInfo_s>();
				hri_car.getJson(car_get_String,CarInfo_s.class);
				// The new list goes to the handler in message 1, which sets car_list with the
				// adapter. onItemClick indexes it by position, so it must match the adapter.
				msg = new Message();
				msg.obj = hri_car.t.getValue();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// Both network failures send what=2, which stops the refresh indicator and shows a
				// toast without touching the current list.
				myHandler.sendEmptyMessage(2);
			} catch (IOException e) {
				e.printStackTrace();
				myHandler.sendEmptyMessage(2);
			}
	 		
	 	}   
	 };
	 	
	 Handler myHandler = new Handler(){	  		
	 	public void handleMessage(Message msg) {
	 		switch (msg.what) {
	 		case 1:
	 	    	 car_list = (List<CarInfo>) msg.obj;
	 	    	 lv.setAdapter(new CarAdapter(AtCarList.this,car_list));
	 	    	 
	 	    	 lv.setOnItemClickListener(AtCarList.this);
	 	    	 // stopRefresh is called in both cases so the pull indicator stops whether the
	 	    	 // load worked or not; lastRefreshTime is saved only after a successful load.
	 	    	 refreshView.stopRefresh();
	 	    	 lastRefreshTime = refreshView.getLastRefreshTime();
	 	    	 break;
	 		case 2:
	 	    	 refreshView.stopRefresh();
	 	    	 Toast.makeText(AtCarList.this, "刷新失败", Toast.LENGTH_SHORT).show();
	 	    	 break;
	 		}
	 		super.handleMessage(msg);
	   }
	   };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(),AtCarUpdate.class);
		  
		Bundle bundleSimple=new Bundle();
		// The Bundle keys pk, title, member and name must match the ones AtCarUpdate reads in its
		// onCreate.
		bundleSimple.putString("pk", car_list.get(position).getPk());
		bundleSimple.putString("title", car_list.get(position).getFields().getTitle());
		bundleSimple.putString("member", car_list.get(position).getFields().getMember());
		bundleSimple.putString("name", car_list.get(position).getFields().getName());
		intent.putExtras(bundleSimple);  
		
		startActivity(intent);
	  	// Finishing here means that returning from AtCarUpdate opens a new list instance.
	  	finish();
		
	}
	
}
