/*
 * Locates per-user and config cache directories under an app-named folder on external storage,
 * creating them on demand; each getter first checks that storage is mounted, which also records
 * the base path, and returns null otherwise.
 */
package com.cynorio.unit;

import android.os.Environment;

import com.cynorio.constants.APPConfig;

import java.io.File;

public class SDcardUtils {
	/**
	 * Stays null until isCanUsedSDCard finds mounted storage, so the getters call that check
	 * before building paths.
	 */
	private static String SDCARD_CACHE_IMAGE_PATH = null;
	private static String user_cache = "user";
	private static String config_cache = "config";
	/**
	 * 判断SDcard是否可用
	 * 
	 * @return true为可用否则为不可用
	 */
	public static boolean isCanUsedSDCard() {
		boolean isCanUsed = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			isCanUsed = true;
			SDCARD_CACHE_IMAGE_PATH = Environment.getExternalStorageDirectory()
					.getPath() + "/" + APPConfig.APP_NAME	 + "/";

		}
		return isCanUsed;
	}
	
	public static File getUserCacheOnSdCard(){
		File file = null;
		if (isCanUsedSDCard()) {
			file = new File(SDCARD_CACHE_IMAGE_PATH, user_cache);
			if (!file.exists()) {
				// mkdirs also creates the app folder if it is missing.
				file.mkdirs();
			}
		}
		return file;
	}
	
	public static File getConfigCacheOnSdCard(){
		File file = null;
		if (isCanUsedSDCard()) {
			file = new File(SDCARD_CACHE_IMAGE_PATH, config_cache);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return file;
	}


	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
		
}
