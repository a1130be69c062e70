/*
 * Navigation bar view. Its constructor sets the top_bg colour as background, inflates top_bar into
 * itself and keeps the left image and right button so screens can hook them up through the
 * getters.
 */
package com.cynorio.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynorio.R;

/**
 * 导航条：左边返回，右边按钮（默认隐藏，需要的界面自己显示）
 */
public class TopLinearLayout extends LinearLayout {
	private ImageView btn_left;
	private Button btn_right;

	/**
	 * Only the two-argument constructor exists. That is the one the layout inflater uses for views
	 * declared in XML, so the bar cannot be built in code from a Context alone.
	 */
	public TopLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.top_bg);
		// attachToRoot true adds top_bar's views as children of this layout, which is why the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
	}

	public ImageView getBtn_left() {
		return btn_left;
	}

	public Button getBtn_right() {
		return btn_right;
	}
}
