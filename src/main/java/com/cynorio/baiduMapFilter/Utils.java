/*
 * Holds shared constants: a five-entry float weight table and three coordinate-system type
 * strings.
 */
package com.cynorio.baiduMapFilter;

public class Utils {
	public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f}; //推算计算权重函数	
	public static final String CoorType_BD09LL="bd09ll";//百度经纬度坐标系
	public static final String CoorType_BD09MC="bd09"; //百度墨卡托坐标系
	public static final String CoorType_GCJ02="gcj02";//国测局加密经纬度坐标系
}
