package com.cynorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynorio.R;
import com.cynorio.info.CarInfo;

import java.util.List;

/**
 * 车辆列表：每行显示车号和型号
 */
public class CarAdapter extends BaseAdapter {
	private Context context;
	private List<CarInfo> list;

	public CarAdapter(Context context, List<CarInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car, parent, false);
		}
		CarInfo.Fields fields = list.get(position).getFields();
		((TextView) convertView.findViewById(R.id.tv_title)).setText(fields.getTitle());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(fields.getName());
		return convertView;
	}
}
