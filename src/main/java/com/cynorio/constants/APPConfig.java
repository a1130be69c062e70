/*
 * Groups app-wide settings: the app name, content-type labels, two download subdirectory paths, a
 * path separator, and four distinct integer flags, 0 to 3, for bookshelf, reader, listening and
 * local modes.
 */
package com.cynorio.constants;

public class APPConfig {
	public static String APP_NAME = "dudu";
	public static String ARTICLE="article";//文章类型
	public static String PERIODICAL="periodical";//期刊类型
	public static String AUDIO="audio";//音频类型
	public static String LYRICS="lyrics";//歌词类型
	public static String DOWN_LOAD_DIR_TYPE="ListenReader/download";//下载存放目录
	public static String DOWN_LOAD_MP3_DIR_TYPE="ListenReader/voice";//下载存放目录
	public static String SUB_PATH="/";//子目录路径
	public static int LOOK_FLAG=1;//阅读器标记
	public static int LISTEN_FLAG=2;//听书机标记
	public static int BOOKSHELF_FLAG=0;//书架标记
	public static int LOCAL_FLAG=3;//本地标记
}
