/*
 * Checks three app rules outside any one screen. First, HttpRequestInfo splits a list answer into
 * its request info and its typed value. Second, a stored user reads as null until a login stores
 * one. Third, a request the server answers with an error throws.
 */
package com.cynorio;

import static com.cynorio.Screens.*;
import static org.junit.Assert.*;

import com.cynorio.activity.AtMyCar;
import com.cynorio.content.FilePathName;
import com.cynorio.info.HttpRequestInfo;
import com.cynorio.info.OrderInfo;
import com.cynorio.info.OrderInfo_s;
import com.cynorio.net.NetConfig;
import com.cynorio.unit.HttpUtil;

import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void anAnswerSplitsIntoRequestInfoAndItsValue() throws Exception {
		HttpRequestInfo<OrderInfo_s> hri = new HttpRequestInfo<OrderInfo_s>();
		// The answer is a JSON array: element 0 is the request info and element 1 is the value,
		// read as OrderInfo_s. A third, empty entry follows, and the asserts below read only the
		// first two.
		hri.getJson("[{\"method\":\"GET\",\"state\":200,\"return\":\"json\",\"length\":9},"
				+ "{\"value\":[{\"pk\":\"4\",\"model\":\"order.order\",\"fields\":{\"car\":{\"title\":\"沪F6\"},\"status\":\"2\"}}]},"
				+ "{\"value\":[]}]", OrderInfo_s.class);
		assertEquals("GET", hri.getRequest_info().getMethod());
		assertEquals(200, hri.getRequest_info().getState());
		assertEquals(9, hri.getRequest_info().getLength());
		// hri.t holds the value part, with the nested fields parsed all the way down to the car's
		// title.
		OrderInfo order = hri.t.getValue().get(0);
		assertEquals(1, hri.t.getValue().size());
		assertEquals("4", order.getPk());
		assertEquals("沪F6", order.getFields().getCar().getTitle());
		assertEquals("2", order.getFields().getStatus());
	}

	@Test
	public void theStoredUserIsNullWhileEmpty() throws Exception {
		device();
		AtMyCar at = open(AtMyCar.class);
		assertEquals("", FilePathName.getUserInfo());
		// Before any login the stored user text is empty, and getUserInfo turns that into null.
		assertNull(at.getUserInfo());
		// loggedIn registers the phone on the server and writes the stored user. The screen that
		// is already open reads it afterwards, so the lookup must happen on each call rather than
		// once when the screen opens.
		loggedIn("13600000001", "小孙");
		assertEquals("13600000001", at.getUserInfo().getPhone());
	}

	@Test(expected = ClientProtocolException.class)
	public void aFailedRequestThrows() throws Exception {
		device();
		HttpUtil.doGet(NetConfig.service + "nothing", new HashMap<String, String>());
	}
}
