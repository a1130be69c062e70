/*
 * Binds OrderInfo items to item_order rows: the car title, the billing start time with a label in
 * front, and a status label derived from the order's status code.
 */
package com.cynorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynorio.R;
import com.cynorio.info.OrderInfo;

import java.util.List;

/**
 * 订单列表：每行显示车号、开始计费时间和状态
 */
public class OrderAdapter extends ArrayAdapter<OrderInfo> {

	public OrderAdapter(Context context, List<OrderInfo> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);
		}
		OrderInfo.Fields fields = getItem(position).getFields();
		((TextView) convertView.findViewById(R.id.tv_title)).setText(fields.getCar().getTitle());
		((TextView) convertView.findViewById(R.id.tv_times)).setText("开始计费时间：" + fields.getTimes());
		// The label defaults to booked. "2" switches it to in the park and "3" to gone, so "1" and
		// any other code show booked.
		String status = "已预定";
		if (fields.getStatus().equals("2")) {
			status = "已进场";
		} else if (fields.getStatus().equals("3")) {
			status = "已离场";
		}
		((TextView) convertView.findViewById(R.id.tv_status)).setText(status);
		return convertView;
	}
}
