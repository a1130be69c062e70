/*
 * Keeps one user-info string in a fixed-name text file under the user cache directory, read and
 * written whole with the charset below; the directory is looked up again through SDcardUtils on
 * every call.
 */
package com.cynorio.content;

import com.cynorio.unit.FileUnit;
import com.cynorio.unit.SDcardUtils;

import java.io.File;

public class FilePathName {
	public static String userinfo="/userinfo.txt";
	public static String charset="utf-8";

	public static String getUserInfo(){
		File file = new File(SDcardUtils.getUserCacheOnSdCard()
				.getAbsolutePath()+userinfo);
		// Called only for its effect on the File; the read below builds the same path again from
		// the cache directory.
		FileUnit.is_file_exists(file);
		return FileUnit.readString(SDcardUtils.getUserCacheOnSdCard()
				.getAbsolutePath()+userinfo, charset);
	}
	public static void setUserInfo(String str_con){
		System.out.println("path--->>>"+SDcardUtils.getUserCacheOnSdCard()
				.getAbsolutePath()+userinfo);
		FileUnit.writeString(SDcardUtils.getUserCacheOnSdCard()
				.getAbsolutePath()+userinfo, str_con, charset);
	}

}
