/*
 * Lists the signed-in user's orders in a pull-to-refresh list and opens a detail screen for a
 * tapped order. A refresh, started automatically on entry or by the user, waits 2000 ms and then
 * runs sendable on a new thread. sendable fetches the orders for the user's phone number and posts
 * them to myHandler. myHandler fills the list, installs the item click listener and stops the
 * refresh indicator, or on a network error stops it and shows a toast. Load-more only stops its
 * indicator after the same delay and fetches nothing.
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
import com.cynorio.adapter.OrderAdapter;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.OrderInfo;
import com.cynorio.info.OrderInfo_s;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class AtOrder extends BaseActivity implements AdapterView.OnItemClickListener{
	public List<NameValuePair> params;
	/**
	 * Static so the last refresh time carries over to the next instance of this screen, which
	 * restores it in logicalStart.
	 */
	public static long lastRefreshTime;
	private ListView lv;
	private XRefreshView refreshView;
	Map<String, String> params_get;
	/**
	 * Null until the first successful load, and item clicks are only wired after it is set.
	 */
	List<OrderInfo> oi_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		lv = (ListView)findViewById(R.id.lv);
		refreshView = (XRefreshView)findViewById(R.id.custom_view);
	}

	@Override
	public void definedAction() {
		
	}

	@Override
	public void logicalStart() {
		refreshView.setRefreshViewType(XRefreshViewType.ABSLISTVIEW);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setAutoRefresh(true);
		refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable(){
	                public void run() {
	                	new Thread(sendable).start();
	                }
	            }, 2000);
			}
			
			@Override
			public void onLoadMore() {
				new Handler().postDelayed(new Runnable(){
	                public void run() {
	                	// No more data is requested, and the footer just closes after 2000 ms.
	                	refreshView.stopLoadMore();
	                }
	            }, 2000);
			}
		});
	}
	
	Message msg;
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				oi_list = (List<OrderInfo>) msg.obj;
				lv.setAdapter(new OrderAdapter(AtOrder.this,oi_list));
				// The item listener is attached together with the adapter, so positions index into
				// the list just shown.
				lv.setOnItemClickListener(AtOrder.this);
				refreshView.stopRefresh();
				lastRefreshTime = refreshView.getLastRefreshTime();
				break;
			case 2:
				refreshView.stopRefresh();
				Toast.makeText(AtOrder.this, "刷新失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	Runnable sendable = new Runnable() {
		@Override
		public void run() {
			try {
				AuthInfo ai = getUserInfo();
				params_get = new HashMap<String, String>();
				String order_get_String = HttpUtil.doGet(NetConfig.order
						+ ai.getPhone(), params_get);
				System.out.println("post_string--->>>" + order_get_String);
				HttpRequestInfo<OrderInfo_s> hri_order = new HttpRequestInfo<OrderInfo_s>();
				hri_order.getJson(order_get_String, OrderInfo_s.class);
				msg = new Message();
				// what 1 carries the order list unwrapped from OrderInfo_s.
				msg.obj = hri_order.t.getValue();
				msg.what = 1;
				myHandler.sendMessage(msg);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// what 2 marks a failed request so the refresh indicator does not stay open.
				myHandler.sendEmptyMessage(2);
			} catch (IOException e) {
				e.printStackTrace();
				myHandler.sendEmptyMessage(2);
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(AtOrder.this, AtTingche.class);
		Bundle bundle = new Bundle();
		// position maps directly into oi_list, and that entry's pk becomes the order_id extra for
		// AtTingche.
		bundle.putString("order_id", oi_list.get(position).getPk());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
