/*
 * Holds one Handler for the whole application. getHandler returns null until AtMain's logicalStart
 * stores its handler, and a later AtMain replaces an earlier one.
 */
package com.cynorio.baiduMapFilter;

import android.app.Application;
import android.os.Handler;

/**
 * 全局应用：保存首页的Handler，登录后通知首页刷新
 */
public class LocationApplication extends Application {
	private Handler mHandler = null;

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
}
