/*
 * Builds the app's HTTP endpoint URLs as public static strings, each the service base address with
 * a path suffix appended.
 */
package com.cynorio.net;

/**
 * @Title: NetConfig
 * @Description:网络配置
 */
public class NetConfig {
	/**
	 * Read once at class load; the endpoint strings below are concatenated during initialization,
	 * so reassigning this later leaves them unchanged.
	 */
	public static String service = System.getProperty("parking.service", "https://api.parking.example/");

	//用户管理类
	public static String user_login = service+"auth";//登陆
	public static String user_reg = service+"reg";//注册
	//停车位列表
	public static String park_list = service+"park/";
	/**
	 * Same path as park_list.
	 */
	public static String park_info_seat = service+"park/";//全部车位信息
	//user
	public static String user_left = service+"member/";//余额连接
	public static String user_car = service+"car/";//我的车牌
	//订单
	public static String order = service+"order/";//订单连接
	//短信链接
	public static String SMS = System.getProperty("parking.sms", "http://203.0.113.10:8082/sms");
	public static String user_is_check = service+"checkUserExist/";
	public static String user_car_add = service+"auto/";
	public static String user_car_isExist = service+"checkCarExist/";
	public static String user_car_delete = service+"deleteauto/";
}
