/*
 * Gives each screen a shared onCreate that wires the navigation bar, then calls init,
 * definedAction and logicalStart in that order. Subclasses must therefore set their content view
 * before calling super.onCreate. It also reads the stored user record as JSON into an AuthInfo.
 */
package com.cynorio.Inheritance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cynorio.R;
import com.cynorio.content.FilePathName;
import com.cynorio.info.AuthInfo;
import com.cynorio.layout.TopLinearLayout;

public abstract class BaseActivity extends Activity {
	
	public Button bt_top;
	public ImageView btn_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TopStart runs first so bt_top and btn_left already exist when subclasses attach
		// listeners in definedAction.
		TopStart(this);
		init();
		definedAction();
		logicalStart();
	}
	
	/**
	 *初始化组件
	 */
	public abstract void init(); 
	
	/**
	 *组件高级设定
	 */
	public abstract void definedAction(); 
	
	/**
	 *逻辑处理方法
	 */
	public abstract void logicalStart(); 
	
	/**
	 * 导航条的初始化
	 */
	public void TopStart(final Activity ac){
		// 添加上面的导航条信息    
		TopLinearLayout tll  = (TopLinearLayout)ac.findViewById(R.id.top_view);
    	tll.getBtn_left().setOnClickListener(new View.OnClickListener() {
		@Override
		  public void onClick(View v) {
			finish(); 
		  }
      });
    	//获取导航条上的按钮
    	bt_top = tll.getBtn_right();
    	btn_left = tll.getBtn_left();
	}
	
	
	//用户信息
	public AuthInfo getUserInfo(){
		Gson gson = new Gson();
		String userInfo = FilePathName.getUserInfo();
		AuthInfo user = null;
		// An empty stored string yields null, so callers must handle the case where no user is
		// stored.
		if(userInfo.equals("")){
			user = null;
		}else{
			user = gson.fromJson(userInfo, AuthInfo.class);
		}
		return user;
	}

}
