/*
 * Drives the password-reset screen with the same flow as sign-up. The send-code button asks the
 * server whether the number exists, sends a code made on the device and runs a 20-second
 * countdown. The submit button compares the typed code before posting the phone and new password.
 * Here a check reply of "0" stops the flow with a dialog that points to registration. Background
 * threads report to myHandler with message numbers 1 to 6. A successful reply triggers the login
 * thread, and its success saves the user JSON, notifies the application handler and closes the
 * screen.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.R;
import com.cynorio.baiduMapFilter.LocationApplication;
import com.cynorio.content.FilePathName;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.RequestInfo;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class AtResetPwd extends BaseActivity {
	public LinearLayout ll_telcode;// 手机号登录页
	public LinearLayout ll_register;// 手机号注册页

	public EditText et_tel;// 手机号输入栏
	public EditText et_telcode;// 短信验证码输入栏
	public EditText et_pass;// 密码输入栏

	public Button bt_telcode;// 发送短信验证码按钮
	public Button bt_register;// 注册按钮

	/**
	 * Replaced on every send-code click and stays null until the first one; the submit check tests
	 * for that null.
	 */
	public String code;// 短信验证码
	public List<NameValuePair> params;
	Map<String, String> params_get;
	/**
	 * Set in logicalStart and used by case 2 to announce a successful login, so it must be
	 * assigned before that message arrives.
	 */
	private Handler mHandler = null;
	private LocationApplication mAPP = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setting the layout first means any view lookups during the superclass's onCreate resolve
		// against this screen's views.
		setContentView(R.layout.at_resetpwd);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		ll_telcode = (LinearLayout) findViewById(R.id.ll_telcode);
		ll_register = (LinearLayout) findViewById(R.id.ll_register);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_telcode = (EditText) findViewById(R.id.et_telcode);
		et_pass = (EditText) findViewById(R.id.et_pass);
		bt_telcode = (Button) findViewById(R.id.bt_telcode);
		bt_register = (Button) findViewById(R.id.bt_register);

	}

	/**
	 * Created on the UI thread, so all view changes happen here while the worker threads only post
	 * messages. The what value chooses the branch, and obj carries a parsed reply or the remaining
	 * seconds.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				RequestInfo ri = (RequestInfo) msg.obj;
				// Success requires the reply's register field to equal "true". It then logs in
				// with the phone and new password still in the form.
				if (ri.getRegister().equals("true")) {
					System.out.println("注册成功");
					// A Thread can be started only once, so this login runs at most once per
					// activity instance.
					login.start();
				} else {
					System.out.println("注册失败");
				}
				break;
			case 2:
				AuthInfo ai = (AuthInfo) msg.obj;
				if (ai.getAuth().equals("true")) {
					System.out.println("登录成功");
					System.out.println("getNickname--->>>" + ai.getNickname());
					// Clearing the password before toJson keeps it out of the saved user info.
					ai.setPassword("");
					Gson json = new Gson();
					String str_json = json.toJson(ai);
					FilePathName.setUserInfo(str_json);
					Message msg1 = new Message();
					msg1.what = 1;
					// Notifies the application handler of the login, then closes this screen.
					mHandler.sendMessage(msg1);
					finish();
				} else {
					System.out.println("登录失败");
				}
				break;
			case 3:
				// ----显示倒计时
				bt_telcode.setClickable(true);
				// The text is set while the button is briefly clickable, and the button is then
				// disabled again, so taps stay blocked until message 4. Example: obj 7 shows
				// "7秒后重发".
				bt_telcode.setText(String.valueOf(msg.obj) + "秒后重发");
				bt_telcode.setClickable(false);
				break;
			case 4:
				// ----倒计时结束
				bt_telcode.setClickable(true);
				bt_telcode.setText("发送短信验证码");
				break;
			case 5:
				// Reached when the check reports the number as unregistered. Confirming opens the
				// sign-up screen and closes this one.
				bt_telcode.setClickable(true);
				customBuilder = new DialogCustom.Builder(AtResetPwd.this);
				customBuilder
						.setTitle("提示")
						.setMessage("这个电话还没有被注册！\r\n要不要去注册账号！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										System.out.println("点了取消");
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										System.out.println("点了确定");
										Intent intent = new Intent(
												getApplicationContext(),
												AtRegister.class);
										startActivity(intent);
										dialog.dismiss();
										finish();
									}
								});
				dialog = customBuilder.create();
				dialog.show();
				break;
			case 6:
				customBuilder = new DialogCustom.Builder(AtResetPwd.this);
				customBuilder
						.setTitle("提示")
						.setMessage("验证码不正确！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										System.out.println("点了取消");
										// Empties the code field so a fresh attempt starts blank.
										et_telcode.setText("");
										dialog.dismiss();
									}
								});

				dialog = customBuilder.create();
				dialog.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 自定义对话框
	DialogCustom.Builder customBuilder;
	private DialogCustom dialog;

	// 自动登陆的线程
	public Thread login = new Thread() {
		@Override
		public void run() {
			try {
				params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("phone", et_tel.getText()
						.toString()));
				params.add(new BasicNameValuePair("password", et_pass.getText()
						.toString()));
				String post_string = HttpUtil.doPost(NetConfig.user_login,
						params);
				Gson json = new Gson();
				AuthInfo ai = json.fromJson(post_string, AuthInfo.class);
				Message msg = new Message();
				msg.obj = ai;
				msg.what = 2;
				myHandler.sendMessage(msg);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	

	@Override
	public void definedAction() {
		bt_telcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocked straight away to avoid parallel requests; re-enabled by message 4 or 5.
				bt_telcode.setClickable(false);
				// 随机生成验证码
				code = String.valueOf(new SecureRandom().nextInt(8999));

				new Thread() {
					public void run() {

						Message msg = new Message();
						System.out.println("发送短信验证码");
						try {
							// 先询问，手机号是否已注册
							// user_is_check
							params_get = new HashMap<String, String>();
							String user_is_check = HttpUtil.doGet(
									NetConfig.user_is_check
											+ et_tel.getText().toString(),
									params_get);
							System.out.println("user_is_check--->>>"
									+ user_is_check);
							// Any reply except "0" counts as an existing account and gets a code;
							// "0" shows the dialog in case 5.
							if (!user_is_check.equals("0")) {
								// 如果返回值不为0，则手机号已被注册，发送验证码
								// 开始倒计时
								params_get = new HashMap<String, String>();
								params_get.put("phone", et_tel.getText()
										.toString());
								params_get.put("content", "【示例出行】注册验证码为（"
										+ code + "），5分钟内有效。");
								String code_get_string = HttpUtil.doGet(
										NetConfig.SMS, params_get);
								System.out.println("code_get_string--->>>"
										+ code_get_string);

								int is_code = 1;
								// Ticks 20, 19 and so on down to 1, one per second. After the tick
								// that takes the counter to 0, message 4 ends the countdown and
								// stops the loop.
								int daojishi = 20;
								while (is_code == 1) {
									// 每秒更新一次倒计时
									SystemClock.sleep(1000);
									msg = new Message();
									msg.obj = daojishi;
									msg.what = 3;
									myHandler.sendMessage(msg);
									daojishi = daojishi - 1;
									if (daojishi == 0) {
										is_code = 0;
										msg = new Message();
										msg.what = 4;
										myHandler.sendMessage(msg);
									}
								}
							} else {
								msg = new Message();
								msg.what = 5;
								myHandler.sendMessage(msg);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(4);
						} catch (IOException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(4);
						}
					}
				}.start();

			}
		});

		bt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the typed code with the code made on the device at the last send; no
				// send or a mismatch brings up the message 6 dialog.
				if (code != null && code.equals(et_telcode.getText().toString())) {
					params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("phone", et_tel.getText()
							.toString()));
					// Only the phone and the new password are posted, to the NetConfig.user_reg
					// endpoint.
					params.add(new BasicNameValuePair("password", et_pass
							.getText().toString()));

					new Thread() {
						@Override
						public void run() {
							try {
								String post_string = HttpUtil.doPost(
										NetConfig.user_reg, params);
								System.out.println("reg_post_string--->>>"
										+ post_string);
								// 解析json
								Gson json = new Gson();
								// The parsed RequestInfo goes to case 1. Network exceptions are
								// only printed, so the screen does not react.
								RequestInfo ri = json.fromJson(post_string,
										RequestInfo.class);
								Message msg = new Message();
								msg.obj = ri;
								msg.what = 1;
								myHandler.sendMessage(msg);
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
				} else {
					Message msg = new Message();
					msg.what = 6;
					myHandler.sendMessage(msg);
				}

			}
		});
	}

	@Override
	public void logicalStart() {
		// The Application must be a LocationApplication; its handler is stored as mHandler for
		// case 2.
		mAPP = (LocationApplication) getApplication();
		mHandler = mAPP.getHandler();
	}
}
