/*
 * Signs a user in with phone number and password and, on success, saves the returned account data
 * and notifies the application. A click on the login button sends the two fields from a background
 * thread, parses the reply with Gson into AuthInfo and hands it to myHandler, which runs on the
 * thread that created the activity. The success path needs mHandler, which logicalStart takes from
 * the application object, so a reply must arrive after logicalStart has run. The other two buttons
 * open the password-reset or registration screen and close this one.
 */
package com.cynorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.R;
import com.cynorio.baiduMapFilter.LocationApplication;
import com.cynorio.content.FilePathName;
import com.cynorio.info.AuthInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class AtLogin extends BaseActivity {
	public List<NameValuePair> params; // ==== 组装参数
	public Button bt_login, bt_sign, bt_resetpwd;
	public EditText et_user_tel, et_user_pas;
	public TextView tv_message;
	private LocationApplication mAPP = null;
	private Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views exist for any lookups the base
		// class triggers from there.
		setContentView(R.layout.at_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_sign = (Button) findViewById(R.id.bt_sign);
		bt_resetpwd = (Button) findViewById(R.id.bt_resetpwd);
		et_user_tel = (EditText) findViewById(R.id.et_user_tel);
		et_user_pas = (EditText) findViewById(R.id.et_user_pas);
		tv_message = (TextView) findViewById(R.id.tv_message);
	}

	@Override
	public void definedAction() {
		bt_login.setOnClickListener(new View.OnClickListener() { // ==== 登陆
					@Override
					public void onClick(View v) {
						// A new list is built on each click, and the worker thread reads this
						// field rather than a local copy.
						params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("phone", et_user_tel
								.getText().toString()));
						params.add(new BasicNameValuePair("password", et_user_pas
								.getText().toString()));
						new Thread() {
							@Override
							public void run() {
								try {
									String post_string = HttpUtil.doPost(
											NetConfig.user_login, params);
									Gson json = new Gson();
									Message msg = new Message();
									msg.obj = json.fromJson(
											post_string, AuthInfo.class);
									// what 1 tells myHandler to check the parsed result.
									msg.what = 1;
									myHandler.sendMessage(msg);
								} catch (ClientProtocolException e) {
									e.printStackTrace();
									// A failure also sends what 1, but with obj left null, so
									// handleMessage takes the failure branch and shows "登录失败".
									myHandler.sendEmptyMessage(1);
								} catch (IOException e) {
									e.printStackTrace();
									myHandler.sendEmptyMessage(1);
								}
							}
						}.start();
					}
				});
		bt_resetpwd.setOnClickListener(new View.OnClickListener() { // ==== 密码找回
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								AtResetPwd.class);
						startActivity(intent);
						// Finishing here removes login from the back stack, so going back from the
						// next screen does not return to it.
						AtLogin.this.finish();
					}
				});
		bt_sign.setOnClickListener(new View.OnClickListener() { // ==== 注册
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								AtRegister.class);
						startActivity(intent);
						AtLogin.this.finish();
					}
				});
	}

	@Override
	public void logicalStart() {
		mAPP = (LocationApplication) getApplication();
		mHandler = mAPP.getHandler();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AuthInfo ai = (AuthInfo) msg.obj;
				// Success needs both a parsed reply and an auth field of exactly "true". A reply
				// of "false" or a null message object shows the failure text.
				if (ai != null && ai.getAuth().equals("true")) {
					System.out.println("登录成功");
					System.out.println("getNickname--->>>" + ai.getNickname());
					// The password is blanked before serialising so it is not saved with the user
					// info.
					ai.setPassword("");
					Gson json = new Gson();
					String str_json = json.toJson(ai);
					FilePathName.setUserInfo(str_json);
					Message msg1 = new Message();
					msg1.what = 1;
					// Tells the application-level handler from logicalStart that login completed,
					// using what 1.
					mHandler.sendMessage(msg1);
					AtLogin.this.finish();
				} else {
					System.out.println("登录失败");
					tv_message.setText("登录失败");
					tv_message.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
