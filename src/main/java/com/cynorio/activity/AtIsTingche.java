/*
 * Books a space at the one car park whose id arrives in the launching intent. At start, a
 * background thread checks over HTTP that the user is logged in, owns a car, has a balance and has
 * no open order, then loads the park list. Each outcome is posted as a numbered message to
 * myHandler. On the UI thread, myHandler shows a dialog, fills in the park details or reveals the
 * park button. Tapping that button lists the cars fetched during the check, and choosing one posts
 * a booking on another thread whose result also returns through myHandler.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.Inheritance.DialogList;
import com.cynorio.R;
import com.cynorio.info.AuthInfo;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.MemberInfo_s;
import com.cynorio.info.OrderInfo;
import com.cynorio.info.OrderInfo_s;
import com.cynorio.info.OrderRequestInfo;
import com.cynorio.info.ParkInfo;
import com.cynorio.info.ParkInfo_s;
import com.cynorio.info.UserCarInfo_s;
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

public class AtIsTingche extends BaseActivity {

	public Button bt_noparking, bt_nomoney, bt_parking, bt_nocar;
	public TextView tv_park_count, tv_park_address, tv_jifeiguize;
	private DialogCustom dialog;
	private DialogList dialog_list;
	public String get_string;
	public List<NameValuePair> params;
	/**
	 * Starts empty and is replaced in onCreate. Parks are matched by comparing this text with each
	 * park's pk converted to a string.
	 */
	String park_id = "";
	Map<String, String> params_get;
	/**
	 * Rebuilt from scratch on every tap of the park button, so rows never pile up between taps.
	 */
	List mapLists;
	/**
	 * Written by the check thread in getUserIsCar and read by the park button and the booking
	 * thread. Dialog row i is built from value i of this list, so the tapped position indexes
	 * straight back into it.
	 */
	HttpRequestInfo<UserCarInfo_s> hri_user_car;
	private SimpleAdapter adapter = null;
	/**
	 * Shared by the sends in getUserIsCar. Each send first assigns a new Message, so no Message is
	 * posted twice.
	 */
	Message msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before calling super, so any view lookups the base class makes during
		// its own onCreate can find this layout's views.
		setContentView(R.layout.at_istingche);
		super.onCreate(savedInstanceState);
		Bundle extras = this.getIntent().getExtras();
		// The launching intent must carry a "park_id" string extra.
		park_id = extras.getString("park_id");
		System.out.println("park_id--->>>" + park_id);
	}

	@Override
	public void init() {
		bt_noparking = (Button) this.findViewById(R.id.bt_noparking);
		bt_nomoney = (Button) this.findViewById(R.id.bt_nomoney);
		bt_parking = (Button) this.findViewById(R.id.bt_parking);
		bt_nocar = (Button) this.findViewById(R.id.bt_nocar);

		tv_park_address = (TextView) this.findViewById(R.id.tv_park_address);
		tv_jifeiguize = (TextView) this.findViewById(R.id.tv_jifeiguize);
		tv_park_count = (TextView) this.findViewById(R.id.tv_park_count);
	}

	@Override
	public void definedAction() {
		bt_noparking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_nomoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pas = new Intent(getApplicationContext(),
						AtPrepaid.class);
				startActivity(pas);
				finish();
			}
		});
		bt_parking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each car becomes one row labelled "name->title"; for example, a car named A with
				// title B shows as "A->B".
				mapLists = new ArrayList();
				for (int i = 0; i < hri_user_car.t.getValue().size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", hri_user_car.t.getValue().get(i)
							.getFields().getName()
							+ "->"
							+ hri_user_car.t.getValue().get(i).getFields()
									.getTitle());
					mapLists.add(map);
				}
				// The adapter binds the map key "name" to tv_shortcut_text in each row.
				adapter = new SimpleAdapter(AtIsTingche.this, mapLists,
						R.layout.dialog_item_car, new String[] { "name" },
						new int[] { R.id.tv_shortcut_text });
				DialogList.Builder listBuilder = new DialogList.Builder(
						AtIsTingche.this);
				listBuilder
						.setTitle("请选择要停的车辆")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
								// Cancelling the car choice closes the whole screen, not just the
								// list.
								finish();
							}
						})
						.setListView(adapter, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, final int position, long id) {
								// The HTTP call runs off the main thread. Its outcome comes back
								// as message 7 or 8, so dismissing the list and navigating happen
								// on the UI thread.
								new Thread() {
									public void run() {
										params = new ArrayList<NameValuePair>();
										System.out.println("park--->>>"
												+ park_id);
										System.out.println("car--->>>"
												+ hri_user_car.t.getValue()
														.get(position).getPk());
										// The form body is park=<park_id> and car=<pk of the
										// chosen car>; for example, park "12" and a car with pk 5
										// send park=12 and car=5.
										params.add(new BasicNameValuePair(
												"park", park_id));
										params.add(new BasicNameValuePair("car",
												String.valueOf(hri_user_car.t
														.getValue()
														.get(position).getPk())));
										try {
											// The booking is a POST to NetConfig.order.
											// hasUnfinishedOrder reads the same base URL with a
											// GET, with the phone number appended.
											String post_string = HttpUtil.doPost(
													NetConfig.order, params);
											System.out.println("post_string--->>>"
													+ post_string);
											Gson json = new Gson();
											OrderRequestInfo ori = json
													.fromJson(post_string,
															OrderRequestInfo.class);
											// Only the exact result "success" counts as booked
											// (message 7). Any other value, an empty reply or a
											// network error reports a failure (message 8).
											if (ori != null && "success".equals(ori.getResults())) {
												Message msg = new Message();
												msg.what = 7;
												myHandler.sendMessage(msg);
											} else {
												Message msg = new Message();
												msg.what = 8;
												myHandler.sendMessage(msg);
											}
										} catch (ClientProtocolException e) {
											e.printStackTrace();
											// Network failures also send 8, so the open car list
											// is dismissed and a failure toast is shown.
											myHandler.sendEmptyMessage(8);
										} catch (IOException e) {
											e.printStackTrace();
											myHandler.sendEmptyMessage(8);
										}
									};
								}.start();
							}
						});
				dialog_list = listBuilder.create();
				dialog_list.show();
			}
		});
		bt_nocar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pas = new Intent(getApplicationContext(), AtAddCar.class);
				startActivity(pas);
				finish();
			}
		});
	}

	@Override
	public void logicalStart() {
		// Each time the screen starts, it runs the whole eligibility check on a background thread.
		getUserIsCar();
	}

	/**
	 * Runs the checks in order and stops at the first that fails: logged in (else 2), owns at
	 * least one car (else 1), balance not "0" (else 3), no order that is not "3" (else 9). Then it
	 * loads the park list, fills in this park's details (5), warns if it has no spaces (4), and
	 * shows the park button (6).
	 */
	public void getUserIsCar() {
		new Thread() {
			public void run() {
				try {
					// A null result from getUserInfo is treated as "not logged in".
					AuthInfo ai = getUserInfo();
					if (ai != null) {
						params_get = new HashMap<String, String>();
						// The phone number is appended to the URL path, and the query map is left
						// empty.
						String get_string = HttpUtil.doGet(NetConfig.user_car
								+ ai.getPhone(), params_get);
						hri_user_car = new HttpRequestInfo<UserCarInfo_s>();
						hri_user_car.getJson(get_string, UserCarInfo_s.class);
						if (hri_user_car.t.getValue() != null
								&& hri_user_car.t.getValue().size() != 0) {
							params_get = new HashMap<String, String>();
							get_string = HttpUtil.doGet(NetConfig.user_left
									+ ai.getPhone(), params_get);
							HttpRequestInfo<MemberInfo_s> hri_user = new HttpRequestInfo<MemberInfo_s>();
							hri_user.getJson(get_string, MemberInfo_s.class);
							// Only the exact text "0" stops the flow here; any other balance text
							// moves on to the order check.
							if (hri_user.t.getValue().getFields().getLeft()
									.equals("0")) {
								msg = new Message();
								msg.what = 3;
								myHandler.sendMessage(msg);
							} else if (hasUnfinishedOrder(ai)) {
								msg = new Message();
								msg.what = 9;
								myHandler.sendMessage(msg);
							} else {
								params_get = new HashMap<String, String>();
								get_string = HttpUtil.doGet(NetConfig.park_list,
										params_get);
								// Errors while parsing the park list are caught here, so message 6
								// is still sent afterwards.
								try {
									HttpRequestInfo<ParkInfo_s> hri = new HttpRequestInfo<ParkInfo_s>();
									hri.getJson(get_string, ParkInfo_s.class);
									// The loop does not stop at the first match, so every park
									// whose pk text equals park_id sends its own message 5.
									for (final ParkInfo park : hri.t.getValue()) {
										if (park_id.equals(String.valueOf(park
												.getPk()))) {
											msg = new Message();
											// The matched ParkInfo travels in msg.obj to case 5,
											// which reads its fields on the UI thread.
											msg.obj = park;
											msg.what = 5;
											myHandler.sendMessage(msg);
											// This is checked after message 5 has gone out, so the
											// details are filled in even when the park is full. A
											// non-numeric count throws, which skips message 4 and
											// lands in the catch below.
											if (Long.parseLong(park.getFields().getLeft_car_number()) == 0) {
												msg = new Message();
												msg.what = 4;
												myHandler.sendMessage(msg);
											}
											System.out.println("park.getPk()--->>>"
													+ park.getPk());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Sent whether or not any park matched, so the park button appears
								// even if no details were filled in.
								msg = new Message();
								msg.what = 6;
								myHandler.sendMessage(msg);
							}
						} else {
							msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					} else {
						msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	// 是否有未完成订单（状态不为3），与AtTingche的计数一致
	boolean hasUnfinishedOrder(AuthInfo ai) throws IOException {
		// GETs the order list with the phone number appended. The first order whose status is not
		// "3" returns true, and an empty list returns false.
		String order_string = HttpUtil.doGet(NetConfig.order + ai.getPhone(),
				new HashMap<String, String>());
		HttpRequestInfo<OrderInfo_s> hri_order = new HttpRequestInfo<OrderInfo_s>();
		hri_order.getJson(order_string, OrderInfo_s.class);
		for (OrderInfo order_item : hri_order.t.getValue()) {
			if (!order_item.getFields().getStatus().equals("3")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Created as a field initializer, so it is bound to the thread that builds the activity and
	 * runs every case on the UI thread.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				DialogCustom.Builder customBuilder = new DialogCustom.Builder(
						AtIsTingche.this);
				customBuilder
						.setTitle("提示")
						.setMessage("把你的爱车（豪车）告诉我们才能停车哦！\r\n快去登记车辆吧！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
								finish();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了确定");
								// Confirming opens the car list so a car can be registered, then
								// closes this screen.
								Intent ata = new Intent(getApplicationContext(),
										AtCarList.class);
								startActivity(ata);
								m_Dialog.dismiss();
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
				break;
			case 2:
				customBuilder = new DialogCustom.Builder(AtIsTingche.this);
				customBuilder
						.setTitle("提示")
						.setMessage(
								"您不登录的话！\r\n本APP怎么知道你的车辆信息！\r\n不知道你的车辆信息怎么帮你订车位！\r\n快去登录吧！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
								finish();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了确定");
								// Confirming opens the login screen and closes this one, so the
								// check runs again only when this screen is opened anew.
								Intent login = new Intent(
										getApplicationContext(), AtLogin.class);
								startActivity(login);
								m_Dialog.dismiss();
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
				break;
			case 3:
				customBuilder = new DialogCustom.Builder(AtIsTingche.this);
				customBuilder
						.setTitle("提示")
						.setMessage("您现在兜兜里没有钱哦！\r\n快去充值吧！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
								finish();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								// Here the confirm button behaves exactly like cancel: it
								// dismisses the dialog and closes the screen.
								System.out.println("点了确定");
								m_Dialog.dismiss();
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
				break;
			case 4:
				customBuilder = new DialogCustom.Builder(AtIsTingche.this);
				// The only way out of this dialog leaves the screen, since a full park cannot be
				// booked.
				customBuilder.setTitle("提示").setMessage("不好意思，这个停车场没有车位了！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了确定");
								m_Dialog.dismiss();
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
				break;
			case 5:
				ParkInfo pi = (ParkInfo) msg.obj;
				tv_park_address.setText(pi.getFields().getArea());
				// The remaining-space count is shown as text, next to the park's area.
				tv_park_count.setText(String.valueOf(pi.getFields()
						.getLeft_car_number()));
				// Builds the fee text from the park fields; for example, value "5" and nexts "3"
				// give "首小时5元" followed by "次小时3元" on the next line.
				String jifeiguize = "首小时" + pi.getFields().getValue() + "元"
						+ "\n次小时" + pi.getFields().getNexts() + "元";
				// Night rules are added only when getNight is true, showing the start and end
				// times joined by "---" and the night price.
				if (pi.getFields().getNight()) {
					jifeiguize += "\n夜间停车规则："
							+ "\n" + pi.getFields().getStart() + "---"
							+ pi.getFields().getEnd() + "\n" + "夜间停车"
							+ pi.getFields().getNightvalue() + "元";
				}
				tv_jifeiguize.setText(jifeiguize);
				break;
			case 6:
				bt_parking.setVisibility(View.VISIBLE);
				break;
			case 7:
				// Messages 7 and 8 come only from the booking thread, which is started from inside
				// the car list, so dialog_list has already been created.
				dialog_list.dismiss();
				Toast toast = Toast.makeText(AtIsTingche.this, "车辆预定成功",
						Toast.LENGTH_SHORT);
				toast.show();
				Intent order = new Intent(getApplicationContext(),
						AtOrder.class);
				startActivity(order);
				finish();
				break;
			case 8:
				// On failure the screen stays open, so the park button can be tapped again to
				// choose a car.
				dialog_list.dismiss();
				toast = Toast.makeText(AtIsTingche.this, "车辆预定失败",
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 9:
				// Offers to open the order screen, with AtOrder as the destination; cancelling
				// closes this screen.
				customBuilder = new DialogCustom.Builder(AtIsTingche.this);
				customBuilder
						.setTitle("提示")
						.setMessage("您有一个车辆正在停车场，不能再次预定车位！是否查看未完成订单！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
								finish();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								m_Dialog.dismiss();
								Intent order = new Intent(AtIsTingche.this,
										AtOrder.class);
								startActivity(order);
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
