/*
 * Offers two choices once the car has left the park, and each asks for confirmation in a dialog.
 * Confirming "leave" just closes this screen; confirming "continue" opens AtTingche and then
 * closes this one. Cancelling either dialog only dismisses it and keeps the screen open.
 */
package com.cynorio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cynorio.Inheritance.BaseActivity;
import com.cynorio.Inheritance.DialogCustom;
import com.cynorio.R;

public class AtLeave extends BaseActivity {
	public DialogCustom dialog;
	/**
	 * Shared by both buttons; each tap replaces it with a new builder, so settings from the other
	 * dialog never carry over.
	 */
	public DialogCustom.Builder customBuilder;
	Button bt_continue, bt_leave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As with the other screens, the layout is set before calling super.onCreate.
		setContentView(R.layout.at_leave);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		bt_leave = (Button) this.findViewById(R.id.bt_leave);
		bt_continue = (Button) this.findViewById(R.id.bt_continue);
	}

	@Override
	public void definedAction() {
		bt_leave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customBuilder = new DialogCustom.Builder(AtLeave.this);
				customBuilder
						.setTitle("提示")
						.setMessage("您已经出场，要进行结算吗！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								System.out.println("点了取消");
								m_Dialog.dismiss();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								m_Dialog.dismiss();
								// Confirming closes the screen and makes no request from here.
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
			}
		});
		bt_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customBuilder = new DialogCustom.Builder(AtLeave.this);
				customBuilder
						.setTitle("提示")
						.setMessage("您要继续停车吗！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								m_Dialog.dismiss();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface m_Dialog,
									int which) {
								// Uses the application context, so AtTingche starts from that
								// context rather than from this activity.
								Intent tingche = new Intent(
										getApplicationContext(),
										AtTingche.class);
								startActivity(tingche);
								m_Dialog.dismiss();
								finish();
							}
						});
				dialog = customBuilder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Left empty: this screen loads nothing when it starts and waits for a button tap.
	 */
	@Override
	public void logicalStart() {

	}
}
