/*
 * Stand-in for the campus server (http://campus.example/appgroup/frameset/*.jspx) that the app's
 * net.AllRequestService calls and that can't be had here. Not part of the app: it listens on
 * 127.0.0.1:80 (the name campus.example reaches it through the hosts file stubs/hosts given to
 * the JVM), decodes the 3DES "parameters" the app sends and answers the nine endpoints from the
 * data in stubs/campus-data.json, for the user whose login the request carries.
 */
package campus;

import com.sellato.schooldemo.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusServer {
	private static final String PREFIX = "/appgroup/frameset/";
	private static HttpServer server;

	private final JSONObject data;

	CampusServer(JSONObject data) {
		this.data = data;
	}

	/** Starts the server once per class loader, with the data file under stubs/. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		String text = new String(Files.readAllBytes(Paths.get("stubs", "campus-data.json")), StandardCharsets.UTF_8);
		CampusServer campus = new CampusServer(new JSONObject(text));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext(PREFIX, campus::handle);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("campus stand-in listening on 127.0.0.1:80");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring(PREFIX.length()).replace(".jspx", "");
		JSONObject answer;
		try {
			answer = answer(endpoint, parameters(exchange.getRequestURI().getRawQuery()));
		} catch (Exception e) {
			answer = null;
		}
		byte[] body = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The query's "parameters" value: Base64 of 3DES, holding name=value pairs joined by '&'. */
	public static Map<String, String> parameters(String rawQuery) throws Exception {
		Map<String, String> result = new HashMap<>();
		if (rawQuery == null || !rawQuery.startsWith("parameters=")) {
			return result;
		}
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("desede").generateSecret(
						new DESedeKeySpec(Constants.secretKey.getBytes(Constants.encoding))),
				new IvParameterSpec(Constants.iv.getBytes(Constants.encoding)));
		byte[] plain = cipher.doFinal(Base64.getDecoder().decode(rawQuery.substring("parameters=".length())));
		for (String pair : new String(plain, Constants.encoding).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				result.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return result;
	}

	JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
		switch (endpoint) {
		case "newsList":
			return new JSONObject().put("newsList", without(data.getJSONArray("news"), "newsContent"));
		case "newsDetail":
			JSONObject news = byId(data.getJSONArray("news"), p.get("newsId"));
			return news == null ? new JSONObject() : news;
		case "userInfo":
		case "noticeList":
		case "noticeDetail":
		case "functionList":
		case "schedules":
		case "weekScheduleHistory":
		case "courses":
			break;
		default:
			return null;
		}
		JSONObject user = user(p.get("loginName"), p.get("password"));
		if (endpoint.equals("userInfo")) {
			return user != null ? without(user, "password")
					: new JSONObject().put("loginName", String.valueOf(p.get("loginName")));
		}
		if (user == null) {
			return new JSONObject();
		}
		String role = user.getString("roleNames");
		switch (endpoint) {
		case "noticeList":
			return new JSONObject().put("notices", without(notices(role), "content"));
		case "noticeDetail":
			JSONObject notice = byId(notices(role), p.get("noticeId"));
			return notice == null ? new JSONObject() : new JSONObject().put("notice", without(notice, "roles"));
		case "functionList":
			JSONObject functions = new JSONObject();
			JSONArray groups = data.getJSONObject("roleFunctions").optJSONArray(role);
			for (int i = 0; groups != null && i < groups.length(); i++) {
				functions.put(groups.getString(i), data.getJSONObject("functions").getJSONArray(groups.getString(i)));
			}
			return functions;
		case "courses":
			JSONArray courses = data.getJSONObject("courses").optJSONArray(user.getString("loginName"));
			return new JSONObject().put("courses", courses == null ? new JSONArray() : courses);
		}
		if (!contains(data.getJSONArray("scheduleRoles"), role)) {
			return new JSONObject();
		}
		JSONArray weeks = data.getJSONArray("weeks");
		JSONObject newest = null;
		for (int i = 0; i < weeks.length(); i++) {
			JSONObject week = weeks.getJSONObject(i);
			if (newest == null || week.getString("startDate").compareTo(newest.getString("startDate")) > 0) {
				newest = week;
			}
		}
		if (endpoint.equals("schedules")) {
			JSONObject week = p.containsKey("weekScheduleId") ? byId(weeks, p.get("weekScheduleId")) : newest;
			return week == null ? new JSONObject() : new JSONObject().put("schedules", week.getJSONArray("schedules"));
		}
		List<JSONObject> history = new ArrayList<>();
		for (int i = 0; i < weeks.length(); i++) {
			JSONObject week = weeks.getJSONObject(i);
			if (week != newest) {
				history.add(without(week, "schedules").put("scheduleCount",
						String.valueOf(week.getJSONArray("schedules").length())));
			}
		}
		history.sort((a, b) -> b.optString("startDate").compareTo(a.optString("startDate")));
		return new JSONObject().put("weekSchedules", new JSONArray(history));
	}

	private JSONObject user(String loginName, String password) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("loginName").equals(loginName) && user.getString("password").equals(password)) {
				return user;
			}
		}
		return null;
	}

	private JSONArray notices(String role) throws JSONException {
		JSONArray all = data.getJSONArray("notices");
		JSONArray mine = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (contains(all.getJSONObject(i).getJSONArray("roles"), role)) {
				mine.put(all.getJSONObject(i));
			}
		}
		return mine;
	}

	private static boolean contains(JSONArray array, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject byId(JSONArray array, String id) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString("id").equals(id)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	/** A copy of the object without the named key. */
	private static JSONObject without(JSONObject object, String key) throws JSONException {
		JSONObject copy = new JSONObject(object.toString());
		copy.remove(key);
		return copy;
	}

	private static JSONArray without(JSONArray array, String key) throws JSONException {
		JSONArray copy = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			copy.put(without(array.getJSONObject(i), key));
		}
		return copy;
	}
}
