/*
 * Shows one car passed in from the list and deletes it. The button sends a GET, with the car's pk
 * appended to the delete address, on a worker thread, and myHandler reports the result on the main
 * thread. A successful delete reopens the car list, and the back button reopens it too.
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

public class AtCarUpdate extends BaseActivity {
	public List<NameValuePair> params;
	public Map<String ,String> params_get;	
	public EditText et_car; //车号输入框	
	public EditText et_xinghao;	//型号输入框
	public Button bt_addcar;	
	public String pk,title,name,member; //上个界面传过来的数据
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_carupdate);
		// super.onCreate must run before the fields are filled, since it calls init, which assigns
		// et_car and et_xinghao.
		super.onCreate(savedInstanceState);
		
		// The extras come from AtCarList.onItemClick; getExtras returns null if the intent carries
		// no extras.
		Bundle bundle = this.getIntent().getExtras();
		pk = bundle.getString("pk");
		title = bundle.getString("title");
		name = bundle.getString("name");
		member = bundle.getString("member");
		
		//显示车辆信息
		et_car.setText(title);
 		et_xinghao.setText(name);
 		et_car.setFocusable(true);
 		et_xinghao.setFocusable(true);
		
	}
	
	@Override
	public void init() {
		bt_addcar = (Button)findViewById(R.id.bt_addcar);
		et_car = (EditText)findViewById(R.id.et_car);
		et_xinghao = (EditText)findViewById(R.id.et_xinghao);
	}

	@Override
	public void definedAction() {
		//消除车辆
		bt_addcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getUserInfo();
				
				params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("pk"     , pk));
				
				
				new Thread(){
					public void run() {
					String post_string;
					try {
						//开始通信
						params_get = new HashMap<String ,String>();
						// The car is identified only by pk appended to the URL; the text in the
						// fields is not part of this request.
						post_string = HttpUtil.doGet(NetConfig.user_car_delete+pk, params_get);
						System.out.println("reg_post_string--->>>"+post_string);
						Message msg = new Message();
						msg.obj = post_string;
						msg.what = 1;
						myHandler.sendMessage(msg);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// On a network error an empty string goes to case 1, where it counts as a
						// failed delete.
						myHandler.sendMessage(myHandler.obtainMessage(1, ""));
					} catch (IOException e) {
						e.printStackTrace();
						myHandler.sendMessage(myHandler.obtainMessage(1, ""));
					}
					
				}}.start();
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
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
		        	 // Deletion counts as done only when "true" appears after the first character
		        	 // of the reply; an index of -1 or 0 shows the failure toast.
		        	 if(res.indexOf("true")>0){
		        		 System.out.println("添加成功");
				    	 Toast toast  = Toast.makeText(AtCarUpdate.this, "车辆删除成功", Toast.LENGTH_SHORT); 
				    	 toast.show();
				    	 // A new list screen is started and this one finished, so the list is
				    	 // built again.
				    	 Intent intent = new Intent(getApplicationContext(),AtCarList.class);
						 startActivity(intent);
					   	 finish();
		        	 }else{
		        		 System.out.println("添加失败");
				    	 Toast toast  = Toast.makeText(AtCarUpdate.this, "车辆删除失败", Toast.LENGTH_SHORT); 
				    	 toast.show();
		        	 }
		        	 break;
			 }
	        super.handleMessage(msg);   
	    }
	};
	
	
}
