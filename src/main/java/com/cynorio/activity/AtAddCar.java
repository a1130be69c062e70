/*
 * Adds a car for the logged-in user. On a button press, a worker thread first asks the server
 * whether the typed car number exists, and only if the reply is not "1" does it post the phone,
 * car number and model. Results go back as Handler messages to the main thread. There, success
 * shows a toast and returns to the car list, while failure toasts keep the form open. The back
 * button also returns to the car list.
 */
package com.cynorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;
import com.cynorio.info.AuthInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class AtAddCar extends BaseActivity {

	public List<NameValuePair> params; 
	public Map<String ,String> params_get;	
	public EditText et_car;	
	public EditText et_xinghao;	
	public Button bt_addcar;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because TopStart looks up the navigation
		// bar and init looks up the input fields in it.
		setContentView(R.layout.at_addcar);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void init() {
		bt_addcar = (Button)findViewById(R.id.bt_addcar);
		et_car = (EditText)findViewById(R.id.et_car);
		et_xinghao = (EditText)findViewById(R.id.et_xinghao);
	}

	@Override
	public void definedAction() {
		//增加车辆
		bt_addcar.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
				// getUserInfo returns null when no user record is stored, so the phone lookup
				// below relies on a logged-in user.
				AuthInfo ai = getUserInfo();
				
				params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("phone"     , ai.getPhone()));
				params.add(new BasicNameValuePair("title"     , et_car.getText().toString()));
				params.add(new BasicNameValuePair("name"      , et_xinghao.getText().toString()));
				
				new Thread(){
					public void run() {
					String post_string;
					try {
						//开始通信
						params_get = new HashMap<String ,String>();
						String get_car_isexist = HttpUtil.doGet(NetConfig.user_car_isExist+et_car.getText().toString(), params_get);
						System.out.println("get_car_isexist--->>>"+get_car_isexist);
						// A reply of exactly "1" means the number is already registered; any other
						// reply, including error text, goes on to the add request.
						if(get_car_isexist.equals("1")){
							Message msg = new Message();
							msg.what = 2;
							myHandler.sendMessage(msg);
						}else{
							//开始通信
							post_string = HttpUtil.doPost(NetConfig.user_car_add, params);
							System.out.println("reg_post_string--->>>"+post_string);
							Message msg = new Message();
							msg.obj = post_string;
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// Network failures send what=1 with an empty string, which the handler
						// treats as a failed add.
						myHandler.sendMessage(myHandler.obtainMessage(1, ""));
					} catch (IOException e) {
						e.printStackTrace();
						myHandler.sendMessage(myHandler.obtainMessage(1, ""));
					}
					
				}}.start();
			}
		});
		//返回取消
		btn_left.setOnClickListener(new View.OnClickListener() {	
  			@Override
  			public void onClick(View v) {
  				// Going back starts a new AtCarList and finishes this screen, rather than
  				// returning to an earlier instance.
  				Intent intent = new Intent(getApplicationContext(),AtCarList.class);
  				startActivity(intent);
  				finish();
  			}
  		});
	}

	@Override
	public void logicalStart() {
		
	}

	Handler myHandler = new Handler() {  
	    public void handleMessage(Message msg) {   
    		 switch (msg.what) {
		         case 1:
		        	 String res = (String)msg.obj;
		        	 // Success needs "true" to occur past index 0 of the reply; an empty reply
		        	 // gives -1 and shows the failure toast.
		        	 if(res.indexOf("true")>0){
		        		 System.out.println("添加成功");
				    	 Toast toast  = Toast.makeText(AtAddCar.this, "车辆添加成功", Toast.LENGTH_SHORT); 
				    	 toast.show();
				    	 Intent intent = new Intent(getApplicationContext(),AtCarList.class);
						 startActivity(intent);
					   	 finish();
		        	 }else{
		        		 System.out.println("添加失败");
				    	 Toast toast  = Toast.makeText(AtAddCar.this, "车辆添加失败", Toast.LENGTH_SHORT); 
				    	 toast.show();
		        	 }
		        	 break;
		         case 2:
		        	 Toast toast  = Toast.makeText(AtAddCar.this, "车辆添加失败,车号已经存在", Toast.LENGTH_SHORT); 
			    	 toast.show();
			    	 break;
			 }
	        super.handleMessage(msg);   
	    }
	};
    
	
}
