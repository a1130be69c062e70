/*
 * Starts a parking order for a car in a chosen space. onCreate reads the car title, space id and
 * car id from the intent extras. The start button asks for confirmation, and then a background
 * thread POSTs the space and car ids to NetConfig.order. The parsed reply becomes message 1
 * (success) or 2 (failure) for myHandler. On success the handler shows a toast, opens AtTingche
 * and closes this screen; on failure it only shows a failure toast.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.R;
import com.cynorio.info.OrderRequestInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**停车开始交费界面。
 * 点击开始后提交订单，若成功将转向进场停车详情界面，若失败，显示失败提示
 * 传过来的数据为车辆标题，车位Id，车辆Id
 */

public class AtTingcheStart extends BaseActivity {

	/**
	 * Filled from the extras; park_id and car_id are sent as the "park" and "car" form fields, and
	 * car_title is only logged.
	 */
	public String park_id,car_id,car_title;
	public List<NameValuePair> params;
	public Button bt_start;
    /**
     * Kept as a field so the handler can dismiss the confirmation dialog after a successful order.
     */
    private DialogCustom dialog;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.at_tingche_start);
        super.onCreate(savedInstanceState);
        
    	
		Bundle bundle = getIntent().getExtras();
		car_title = bundle.getString("car_title");
		park_id = bundle.getString("park_id");
		car_id = bundle.getString("car_id");
		
		System.out.println("car_title--->>>"+car_title);
		System.out.println("park_id--->>>"+park_id);
		
    }

	@Override
	public void init() {
		bt_start=(Button) findViewById(R.id.bt_start);

	}

	@Override
	public void definedAction() {
		bt_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/* 对话框提示用户可行
				 * title:提示
				 * message:停车提示信息
				 * negativeButton:取消
				 * positiveButton:确定
				 */
				DialogCustom.Builder customBuilder = new DialogCustom.Builder(AtTingcheStart.this);
	            customBuilder.setTitle("提示")  
	                    .setMessage("您要确定顶车位吗，现在开始订车位将开始计时！")
	   	                 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	   	  	   	              public void onClick(DialogInterface dialog, int which) {
	   	  	   	     System.out.println("点了取消");
	   	  	   	     dialog.dismiss(); 
	   	  	   		}
	   		         }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	   		            public void onClick(DialogInterface dialog, int which) {
	   		    new Thread(){
	   		    	public void run() {
						// Built fresh for each confirmation, so repeated taps never stack old
						// fields.
						params=new ArrayList<NameValuePair>();
						System.out.println("park--->>>"+park_id);
						System.out.println("car--->>>"+car_id);
						params.add(new BasicNameValuePair("park", park_id));
						params.add(new BasicNameValuePair("car", car_id));
				        try {
				        	//转向接口提交订单
							String post_string= HttpUtil.doPost(NetConfig.order,params);
							System.out.println("post_string--->>>"+post_string);
							Gson gson = new Gson();
							OrderRequestInfo ori=gson.fromJson(post_string, OrderRequestInfo.class);
							// Only an exact "success" counts; any other result, an empty reply or a
							// network exception is treated as a failure.
							if (ori != null && "success".equals(ori.getResults())) {
								Message msg=new Message();
								msg.what=1;
								myHandler.sendMessage(msg);
							} else {
								Message msg=new Message();
								msg.what=2;
								myHandler.sendMessage(msg);
							} 
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							// Network failures are posted as message 2, so the user sees the
							// failure toast instead of no response.
							myHandler.sendEmptyMessage(2);
						} catch (IOException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(2);
						}
				       
					};
	   		    	}.start();

				        }
	   		         });   
	   		        dialog = customBuilder.create();
	   		        dialog.show();
			}
		});
		
		}

	/**不需要逻辑
	 */
	@Override
	public void logicalStart() {
		
	}
	
	//定义消息对象返回，1 为预定成功，2为预定失败
    Handler myHandler = new Handler() {
	// Runs on the main thread, so the toasts and the activity switch happen there.
	public void handleMessage(Message msg) {  
         switch (msg.what) {  
         
      // 预定成功，则提示并转向停车详情页面
         case 1:
         Toast toast = Toast.makeText(AtTingcheStart.this, "车辆预定成功", Toast.LENGTH_SHORT);
   	 	toast.show();
	 	
	 	//转向停车详情页面
	 	Intent intent=new Intent(getApplicationContext(), AtTingche.class);
	 	startActivity(intent);
	 	dialog.dismiss();
	 	AtTingcheStart.this.finish();
         break;
         
         case 2:
         Toast toast2 = Toast.makeText(AtTingcheStart.this, "车辆预定失败", Toast.LENGTH_SHORT);
      	 toast2.show();
         break;
         
       
         }
     super.handleMessage(msg);       
     }  
  };   
	
}
