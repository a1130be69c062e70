/*
 * Lets the user choose a top-up amount and opens the payment web page for it. Each of the four
 * preset buttons passes its fixed amount as the "jine" extra to AtPayWeb and closes this screen.
 * The pay button takes a typed amount, rejects anything below 50 with a dialog, and otherwise
 * forwards the text as typed.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.R;

public class AtPay extends BaseActivity {
	public Button bt_50, bt_100, bt_200, bt_500, bt_pay; 
	public EditText et_jine;
	private DialogCustom dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.at_pay);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		bt_50 = (Button)findViewById(R.id.bt_50);
		bt_100 = (Button)findViewById(R.id.bt_100);
		bt_200 = (Button)findViewById(R.id.bt_200);
		bt_500 = (Button)findViewById(R.id.bt_500);
		bt_pay = (Button)findViewById(R.id.bt_pay);
		et_jine = (EditText)findViewById(R.id.et_jine);
	}

	@Override
	public void definedAction() {
		bt_50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent(getApplicationContext(),AtPayWeb.class);   
				Bundle bundleSimple = new Bundle(); 
				// The amount travels as a string under "jine", the key AtPayWeb reads.
				bundleSimple.putString("jine", "50"); 
				intent.putExtras(bundleSimple);
		        startActivity(intent);
		        // Closing this screen means going back from the payment page skips the amount
		        // picker.
		        AtPay.this.finish();
			}
		});
		bt_100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent(getApplicationContext(),AtPayWeb.class);   
				Bundle bundleSimple = new Bundle(); 
				bundleSimple.putString("jine", "100"); 
				intent.putExtras(bundleSimple);
		        startActivity(intent);
		        AtPay.this.finish();
			}
		});
		bt_200.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent(getApplicationContext(),AtPayWeb.class);   
				Bundle bundleSimple = new Bundle(); 
				bundleSimple.putString("jine", "200"); 
				intent.putExtras(bundleSimple);
		        startActivity(intent);
		        AtPay.this.finish();
			}
		});
		bt_500.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent(getApplicationContext(),AtPayWeb.class);   
				Bundle bundleSimple = new Bundle(); 
				bundleSimple.putString("jine", "500"); 
				intent.putExtras(bundleSimple);
		        startActivity(intent);
		        AtPay.this.finish();
			}
		});
		bt_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String et_jine_str = et_jine.getText().toString();
				int et_jine_int;
				try {
					// Integer.valueOf rejects text with spaces or values past the int range, for
					// example "99999999999", and such input falls to 0 below.
					et_jine_int = Integer.valueOf(et_jine_str);
				} catch (NumberFormatException e) {
					// empty or non-numeric amount is treated as too small
					et_jine_int = 0;
				}
				// 50 itself is accepted, while "30", an empty field and non-numbers show the
				// dialog instead.
				if(et_jine_int<50){
					DialogCustom.Builder customBuilder = new
							DialogCustom.Builder(AtPay.this);
							customBuilder.setTitle("提示")
							.setMessage("每次充值必需大于50元！")
							.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							}
							});
					// Kept in a field, and its button only dismisses it, so nothing is sent.
					dialog = customBuilder.create();
					dialog.show();
				}else{
			        Intent intent = new Intent(getApplicationContext(),AtPayWeb.class);   
					Bundle bundleSimple = new Bundle(); 
					// The raw text is passed rather than the parsed number, so "080" passes the
					// check as 80 but is sent as "080".
					bundleSimple.putString("jine", et_jine_str); 
					intent.putExtras(bundleSimple);
			        startActivity(intent);
			        AtPay.this.finish();
				}
			}
		});
	}

	@Override
	public void logicalStart() {
		
	}

}
