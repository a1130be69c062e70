package com.cynorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynorio.R;
import com.cynorio.info.OrderInfo;

import java.util.List;

/**
 * 订单列表：每行显示车号、开始计费时间和状态
 */
public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderInfo> list;

	public OrderAdapter(Context context, List<OrderInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
		}
		OrderInfo.Fields fields = list.get(position).getFields();
		((TextView) convertView.findViewById(R.id.tv_title)).setText(fields.getCar().getTitle());
		((TextView) convertView.findViewById(R.id.tv_times)).setText("开始计费时间：" + fields.getTimes());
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
