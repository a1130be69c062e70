/*
 * Shows one parking order of the logged-in user and keeps its parked time and status current.
 * logicalStart fetches the user's orders on a background thread. It picks the order passed as
 * order_id, or else the first one whose status is not "3", and posts it to myHandler. On the UI
 * thread the handler fills the cost, start-time and entry views, then starts myThread. myThread
 * re-fetches the orders every five seconds, replaces oi with the matching order and posts what=3
 * so the handler can recompute the parked time. Polling ends when the order reaches status "3" or
 * the activity is destroyed; the leave button confirms and opens AtLeave.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.R;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.OrderInfo;
import com.cynorio.info.OrderInfo_s;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

/**进场停车界面
 * 根据车辆订单展示车辆信息，停车信息，以及已经停车时间，计时计费，离场操作
 * 主要是向服务器发送消息，查看车辆是否已经离场
 */

public class AtTingche extends BaseActivity {
	/**
	 * The order on screen. The handler sets it on message 1, and myThread then replaces it with
	 * the fresh copy from each poll; message 3 reads it.
	 */
	public OrderInfo oi;
	public List<NameValuePair> params;
	public Map<String,String> params_get;
	/**
	 * While this is 1, myThread keeps polling. It becomes 0 when the order's status turns "3" or
	 * in onDestroy.
	 */
	public int is_jishu=1;//继续提交状态请求
	public Button bt_leave;//离场按钮
	public DialogCustom dialog;//退出提示对话框
	public DialogCustom.Builder customBuilder;//退出提示对话框
	/**
	 * The empty-string default means the caller named no order, so logicalStart falls back to the
	 * first unfinished one.
	 */
	public String order_id="";//线程外的广播值
	/**
	 * Shared between the loading thread and myThread; each sender assigns a new Message before
	 * posting.
	 */
	public Message msg;//线程使用的消息对象
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.at_tingche);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
		// 未传入订单Id时保持为空，选择未完成订单
		if (bundle != null && bundle.getString("order_id") != null) {
			order_id = bundle.getString("order_id");
		}
		System.out.println("order_id--->>>"+order_id);
    }

	@Override
	public void init() {
		bt_leave=(Button) findViewById(R.id.bt_leave);
	}

	@Override
	public void definedAction() {
		//离场按钮，对话框提示用户离场
		bt_leave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		//对话框提示用户离场
				customBuilder = new DialogCustom.Builder(AtTingche.this);
	            customBuilder.setTitle("提示")  
	   	                 .setMessage("您确定要离场吗！")
	   	                 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	   	  	   	              public void onClick(DialogInterface dialog, int which) {
	   	  	   	     System.out.println("点了取消");
	   	  	   	     dialog.dismiss(); 
	   	  	   		}
	   		         }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	   		            public void onClick(DialogInterface dialog, int which) {
	   		    //如果用户点了确定，跳转到离场界面   
	   		    	 Intent intent=new Intent(getApplicationContext(), AtLeave.class);
	   		    	 startActivity(intent);
	   		    	 dialog.dismiss();
	   		    	AtTingche.this.finish();
       		}
	   	                	});
   		dialog = customBuilder.create();
   		dialog.show();
				
			}
		});
	}
    
	
	@Override
	public void logicalStart() {
		 
		new Thread(){
			public void run() {
				try {
			//取得登陆用户Id
				AuthInfo ai= getUserInfo();
				 params=new ArrayList<NameValuePair>();
				 params_get=new HashMap<String, String>();
					// GET on NetConfig.order with the user's phone appended; the query map is
					// empty.
					String post_string= HttpUtil.doGet(NetConfig.order+ai.getPhone(),params_get);
					System.out.println("post_string--->>>"+post_string);
					HttpRequestInfo<OrderInfo_s> hri = new HttpRequestInfo<OrderInfo_s>();
					hri.getJson(post_string,OrderInfo_s.class);
				// Stays 0 if nothing matched, which leads to message 2 after the loop.
				int  order_count=0;//未完成车辆计数
					msg=new Message();
				// Example with empty order_id and statuses "3", "2", "1": the first is skipped,
				// the second is posted, and the loop breaks with order_count at 1. With a given
				// order_id the loop does not break.
				for (int i = 0; i < hri.t.getValue().size(); i++) {
					OrderInfo order_item = hri.t.getValue().get(i);
					System.out.println(order_item.getPk()+":"+order_item.getFields().getCar().getTitle()+":"+order_item.getFields().getStatus());
					
					// An empty order_id means none was passed, so the first unfinished order is
					// shown instead, and the loop stops there.
					if (!order_id.equals("")) {
				// 广播值若不为空，则选择此激活的一条
						if (order_item.getPk().equals(order_id)) {
							order_count++;
							msg.obj = order_item;
							msg.what=1;
							myHandler.sendMessage(msg);
						}
					}else {
						// 如果广播值为空，则选择未完成订单
						if (order_item.getFields().getStatus().equals("3")) {
						} else {
							order_count++;
							msg.obj = order_item;
							msg.what=1;
							myHandler.sendMessage(msg);
							break;
						}
					}
				}
				
					// The handler does nothing for what=2, so the views keep their layout defaults
					// and polling never starts.
					if (order_count == 0) {
							msg.what=2;
						myHandler.sendMessage(msg);
					}
						
				}catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	

	 /**
	  * Created as a field on the main thread, so handleMessage updates views there. Messages from
	  * both background threads arrive here.
	  */
	 public Handler myHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {  
		         switch (msg.what) {
		         
		      // 激活状态
		         case 1:
		         	 oi = (OrderInfo) msg.obj;
		         	
		        	 Gson gson=new Gson();
		        	 System.out.println(gson.toJson(oi));
		        	 ((TextView)findViewById(R.id.tv_cost)).setText(""+oi.getFields().getFirstcost());
		     		((TextView)findViewById(R.id.tv_times)).setText("开始计费时间："+oi.getFields().getTimes());
		        	//根据状态机判断车辆是否在馆内
		     		if (oi.getFields().getStatus().equals("1")) {
		     			((TextView)findViewById(R.id.tv_isjinchang)).setText("车辆尚未进场");
					} else if (oi.getFields().getStatus().equals("2")) {
						((TextView)findViewById(R.id.tv_isjinchang)).setText("车辆已在  "+oi.getFields().getIntime()+"  进场");
					}
		     		// Started only after oi is set, because each poll in myThread matches orders
		     		// against oi.getPk().
		     		myThread.start();
		         break;
		         
		         case 2:
		         break;
		         
		         //提交状态请求结果
		         case 3:
		        	 // Parked time is now minus the billing start time, which is parsed with this
		        	 // pattern. Example: a difference of 90061000 ms gives 1 day, 1 hour, 1 minute
		        	 // and 1 second.
		        	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        	 Date now = new Date(); 
		        	 try {
		        		// If the time cannot be parsed, the parked-time text keeps its old value,
		        		// but the views below are still refreshed.
		        		Date d1 = df.parse(oi.getFields().getTimes());
		        		 
		        		long diff = now.getTime() - d1.getTime();//这样得到的差值是毫秒级别
		                 long days = diff / (1000 * 60 * 60 * 24);
		                 long hours=(diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
		                 long minutes=(diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
		                 long seconds=(diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60)-minutes*(1000* 60))/(1000);
		                 System.out.println(""+days+"天"+hours+"小时"+minutes+"分"+seconds+"秒");
		                 ((TextView)findViewById(R.id.tv_yitingche)).setText("已经停车："+days+"天"+hours+"小时"+minutes+"分"+seconds+"秒");
					} catch (ParseException e) {
						e.printStackTrace();
					}
		     		((TextView)findViewById(R.id.tv_cost)).setText(""+oi.getFields().getFirstcost());
		    		((TextView)findViewById(R.id.tv_times)).setText("开始计费时间："+oi.getFields().getTimes());
		        	//根据状态机判断车辆是否在馆内
		     		if (oi.getFields().getStatus().equals("1")) {
		     			((TextView)findViewById(R.id.tv_isjinchang)).setText("车辆尚未进场");
					} else if (oi.getFields().getStatus().equals("2")) {
						((TextView)findViewById(R.id.tv_isjinchang)).setText("车辆已在  "+oi.getFields().getIntime()+"  进场");
					}else if (oi.getFields().getStatus().equals("3")) {
						((TextView)findViewById(R.id.tv_isjinchang)).setText("车辆已在  "+oi.getFields().getOuttime()+"  离场");
					}
		     		break;
		        
		         }
		     super.handleMessage(msg);       
		     }  
		  }; 
		
		public Thread myThread=new Thread()  
		{  
			public void run() {

				try {
					while (is_jishu==1) {
						//取得登陆用户Id
						AuthInfo ai= getUserInfo();
						params=new ArrayList<NameValuePair>();
						params_get=new HashMap<String, String>();
						String post_string= HttpUtil.doGet(NetConfig.order+ai.getPhone(),params_get);
						System.out.println("post_string--->>>"+post_string);
						HttpRequestInfo<OrderInfo_s> hri_order = new HttpRequestInfo<OrderInfo_s>();
						hri_order.getJson(post_string,OrderInfo_s.class);

						OrderInfo oi_temp;
						for (int i = 0; i < hri_order.t.getValue().size(); i++) {
							oi_temp = hri_order.t.getValue().get(i);
							// 查找当前订单并更新
							if (oi.getPk().equals(oi_temp.getPk())) {
								 oi=oi_temp;
							 //订单为离场状态则终止线程
								 if (oi_temp.getFields().getStatus().equals("3")) {																	
									 // The loop still posts one last what=3 before exiting, so the
									 // departure time gets shown.
									 is_jishu=0;
								}
							}
						}
						msg=new Message();
						msg.what=3;
						myHandler.sendMessage(msg);
						// Five-second poll interval; an interrupt during the sleep ends the thread
						// through the catch below.
						Thread.sleep(5000);
					}
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}  
		};
	

	@Override
	public void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
		// myThread sees the flag at its next loop check, so at most one more request and message
		// can follow.
		is_jishu = 0;
	}
}
