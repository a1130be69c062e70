/*
 * Stand-in for the app's server and its SMS gateway, which can't be had here. It answers every
 * call the app makes, on 127.0.0.1 at the port of the parking.service setting, from its own state:
 * users, member balances, cars, parks (read from stubs/parks.json) and orders. The gate (a device)
 * is the GET gate/{order pk} call; paying is a billing service, so a balance is only raised by a
 * test's own setLeft call; a park's number is its total of spaces, left_car_number the free ones.
 * A test's own down call cuts off one path's calls, as a network failure would. Compiled with the
 * tests; the start example uses it too.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParkingServer {
	private static HttpServer server;
	private static final Gson gson = new Gson();

	static Map<String, JsonObject> users;
	static Map<String, String> left;
	static Map<String, String> sms;
	static JsonArray cars, parks, orders;
	static int next_pk;
	static String down;

	/** Starts the server once, with a fresh state. */
	public static synchronized void start() throws IOException {
		reset();
		if (server != null) {
			return;
		}
		int port = URI.create(System.getProperty("parking.service")).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ParkingServer::handle);
		server.start();
	}

	public static synchronized void reset() throws IOException {
		users = new HashMap<>();
		left = new HashMap<>();
		sms = new HashMap<>();
		cars = new JsonArray();
		orders = new JsonArray();
		parks = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/parks.json")),
				StandardCharsets.UTF_8)).getAsJsonArray();
		next_pk = 1;
		down = null;
	}

	/** Cuts off the calls to the path (say "auth"), as a network failure would; null lets all through. */
	public static synchronized void down(String path) {
		down = path;
	}

	/** The member's balance; the billing service would raise it after a payment. */
	public static synchronized void setLeft(String phone, String value) {
		left.put(phone, value);
	}

	/** The last text sent to the phone through the SMS gateway. */
	public static synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getRawPath().substring(1).split("/", 2);
		if (path[0].equals(down)) {
			ex.close();
			return;
		}
		String arg = path.length > 1 ? URLDecoder.decode(path[1], "UTF-8") : "";
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String reply;
		switch (path[0]) {
		case "auth": {
			JsonObject user = users.get(q.get("phone"));
			JsonObject ai = new JsonObject();
			boolean ok = user != null && user.get("password").getAsString().equals(q.get("password"));
			ai.addProperty("auth", String.valueOf(ok));
			if (ok) {
				ai.addProperty("phone", q.get("phone"));
				ai.addProperty("nickname", user.get("nickname").getAsString());
				ai.addProperty("password", q.get("password"));
			}
			reply = ai.toString();
			break;
		}
		case "reg": {
			JsonObject user = users.get(q.get("phone"));
			if (user == null) {
				user = new JsonObject();
				user.addProperty("nickname", q.getOrDefault("name", q.get("phone")));
				users.put(q.get("phone"), user);
				left.put(q.get("phone"), "0");
			}
			user.addProperty("password", q.get("password"));
			reply = "{\"register\": \"true\"}";
			break;
		}
		case "checkUserExist":
			reply = users.containsKey(arg) ? "1" : "0";
			break;
		case "sms":
			sms.put(q.get("phone"), q.get("content"));
			System.out.println("SMS to " + q.get("phone") + ": " + q.get("content"));
			reply = "{\"sms\": \"sent\"}";
			break;
		case "park":
			reply = list(ex, value(parks));
			break;
		case "member": {
			JsonObject member = bean(0, "member.member");
			member.getAsJsonObject("fields").addProperty("left", left.getOrDefault(arg, "0"));
			reply = list(ex, value(member));
			break;
		}
		case "car": {
			JsonArray mine = new JsonArray();
			for (JsonElement car : cars) {
				if (fields(car).get("member").getAsString().equals(arg)) {
					mine.add(car);
				}
			}
			reply = list(ex, value(mine));
			break;
		}
		case "checkCarExist":
			reply = findCar("title", arg) != null ? "1" : "0";
			break;
		case "auto":
			if (users.containsKey(q.get("phone")) && findCar("title", q.get("title")) == null) {
				JsonObject car = bean(next_pk++, "car.auto");
				fields(car).addProperty("title", q.get("title"));
				fields(car).addProperty("name", q.get("name"));
				fields(car).addProperty("member", q.get("phone"));
				cars.add(car);
				reply = "{\"add\": \"true\"}";
			} else {
				reply = "{\"add\": \"false\"}";
			}
			break;
		case "deleteauto": {
			JsonObject car = findCar("pk", arg);
			reply = "{\"delete\": \"" + (car != null && cars.remove(car)) + "\"}";
			break;
		}
		case "order":
			reply = ex.getRequestMethod().equals("POST") ? book(q.get("park"), q.get("car")) : list(ex, value(ordersOf(arg)));
			break;
		case "gate":
			reply = gate(arg);
			break;
		default:
			reply = null;
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String book(String park_pk, String car_pk) {
		JsonObject park = null;
		for (JsonElement p : parks) {
			if (p.getAsJsonObject().get("pk").getAsString().equals(park_pk)) {
				park = p.getAsJsonObject();
			}
		}
		JsonObject car = findCar("pk", car_pk);
		if (park == null || car == null || Long.parseLong(fields(park).get("left_car_number").getAsString()) <= 0) {
			return "{\"results\": \"fail\"}";
		}
		space(park, -1);
		JsonObject order = bean(next_pk++, "order.order");
		JsonObject order_car = new JsonObject();
		order_car.addProperty("title", fields(car).get("title").getAsString());
		fields(order).add("car", order_car);
		fields(order).addProperty("member", fields(car).get("member").getAsString());
		fields(order).addProperty("park", park_pk);
		fields(order).addProperty("status", "1");
		fields(order).addProperty("times", now());
		fields(order).addProperty("firstcost", fields(park).get("value").getAsString());
		fields(order).addProperty("intime", "");
		fields(order).addProperty("outtime", "");
		orders.add(order);
		return "{\"results\": \"success\"}";
	}

	/** The gate moves a booked order in ("2") and a parked one out ("3"), which frees its space. */
	private static String gate(String order_pk) {
		for (JsonElement o : orders) {
			JsonObject f = fields(o);
			if (o.getAsJsonObject().get("pk").getAsString().equals(order_pk)) {
				if (f.get("status").getAsString().equals("1")) {
					f.addProperty("status", "2");
					f.addProperty("intime", now());
				} else if (f.get("status").getAsString().equals("2")) {
					f.addProperty("status", "3");
					f.addProperty("outtime", now());
					for (JsonElement p : parks) {
						if (p.getAsJsonObject().get("pk").getAsString().equals(f.get("park").getAsString())) {
							space(p.getAsJsonObject(), 1);
						}
					}
				}
				return f.get("status").getAsString();
			}
		}
		return null;
	}

	private static void space(JsonObject park, int n) {
		JsonObject f = fields(park);
		f.addProperty("left_car_number", String.valueOf(Long.parseLong(f.get("left_car_number").getAsString()) + n));
		f.addProperty("in_car_number", String.valueOf(Long.parseLong(f.get("in_car_number").getAsString()) - n));
	}

	private static JsonArray ordersOf(String phone) {
		JsonArray mine = new JsonArray();
		for (JsonElement o : orders) {
			if (fields(o).get("member").getAsString().equals(phone)) {
				mine.add(o);
			}
		}
		return mine;
	}

	private static JsonObject findCar(String key, String value) {
		for (JsonElement car : cars) {
			JsonObject c = car.getAsJsonObject();
			JsonObject from = key.equals("pk") ? c : fields(c);
			if (from.get(key).getAsString().equals(value)) {
				return c;
			}
		}
		return null;
	}

	private static JsonObject bean(int pk, String model) {
		JsonObject bean = new JsonObject();
		bean.addProperty("pk", String.valueOf(pk));
		bean.addProperty("model", model);
		bean.add("fields", new JsonObject());
		return bean;
	}

	private static JsonObject fields(JsonElement bean) {
		return bean.getAsJsonObject().getAsJsonObject("fields");
	}

	private static JsonObject value(JsonElement v) {
		JsonObject o = new JsonObject();
		o.add("value", v);
		return o;
	}

	/** A list answer: the request info, then the value. */
	private static String list(HttpExchange ex, JsonObject value) {
		String body = value.toString();
		JsonObject request = new JsonObject();
		request.addProperty("method", ex.getRequestMethod());
		request.addProperty("state", 200);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		request.addProperty("basicAuth", auth == null ? "" : auth);
		request.addProperty("return", "json");
		request.addProperty("length", body.getBytes(StandardCharsets.UTF_8).length);
		request.addProperty("remote", ex.getRemoteAddress().getAddress().getHostAddress());
		JsonArray answer = new JsonArray();
		answer.add(request);
		answer.add(value);
		return gson.toJson(answer);
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return map;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
