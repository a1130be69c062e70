/*
 * Binds a list of CarInfo to item_car rows, with getView inflating the row layout itself. The 0
 * resource id passed to ArrayAdapter is therefore not used by this getView.
 */
package com.cynorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynorio.R;
import com.cynorio.info.CarInfo;

import java.util.List;

/**
 * 车辆列表：每行显示车号和型号
 */
public class CarAdapter extends ArrayAdapter<CarInfo> {

	public CarAdapter(Context context, List<CarInfo> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row, so inflation happens only for new rows.
		// attachToRoot is false because the ListView adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_car, parent, false);
		}
		CarInfo.Fields fields = getItem(position).getFields();
		((TextView) convertView.findViewById(R.id.tv_title)).setText(fields.getTitle());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(fields.getName());
		return convertView;
	}
}
