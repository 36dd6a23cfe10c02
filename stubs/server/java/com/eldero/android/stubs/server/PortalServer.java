// Stand-in for the news portal server (jmportal) that the app talks to: a small JDK HTTP server that
// answers the portal interfaces from stubs/server/data/portal.json and the PNGs in stubs/server/data/images.
package com.eldero.android.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PortalServer {
	private static final String PREFIX = "/jmportal/";
	private static final String[] INFO_KEYS = { "infoid", "infotitle", "titlesubtext", "imageurl", "time", "source",
			"topid", "orderid" };
	private static final String[] CHANNEL_KEYS = { "id", "name", "firstpic", "hudongurl", "type" };
	private static final String[] FEEDBACK_KEYS = { "iid", "siteid", "content", "contact", "createtime", "loginname" };
	private static final Comparator<JSONObject> BY_TIME = Comparator
			.comparingLong(i -> -Long.parseLong(i.optString("time", "0")));

	private final File dataDir;
	private final JSONObject data;
	private final List<JSONObject> feedback;
	private int nextIid = 1;
	private HttpServer server;
	private ExecutorService pool;

	private PortalServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "portal.json").toPath()),
				StandardCharsets.UTF_8));
		feedback = list(data.optJSONArray("feedback"), f -> true);
		for (JSONObject f : feedback) {
			nextIid = Math.max(nextIid, Integer.parseInt(f.getString("iid")) + 1);
		}
	}

	/** Reads dataDir/portal.json and serves on a free port of 127.0.0.1. */
	public static PortalServer start(File dataDir) throws IOException {
		final PortalServer ps;
		try {
			ps = new PortalServer(dataDir);
		} catch (Exception e) {
			throw e instanceof IOException ? (IOException) e : new IOException("bad portal data: " + e, e);
		}
		ps.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ps.pool = Executors.newCachedThreadPool();
		ps.server.setExecutor(ps.pool);
		ps.server.createContext(PREFIX, ps::handle);
		ps.server.start();
		return ps;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + PREFIX;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(new File(args.length > 0 ? args[0] : "stubs/server/data")).getBaseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(PREFIX.length());
			Map<String, String> p = params(ex);
			JSONObject answer = answer(path, p);
			JSONObject info = path.equals("interfaces/infocontent.do") ? find("infos", "infoid", p.get("infoid")) : null;
			JSONObject hudong = path.isEmpty() ? null : find("channels", "hudongurl", path);
			if (answer != null) {
				send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("images/")) {
				String name = path.substring("images/".length());
				File f = new File(new File(dataDir, "images"), name);
				boolean ok = !name.isEmpty() && !name.contains("/") && !name.contains("..") && f.isFile();
				send(ex, ok ? 200 : 404, ok ? "image/png" : "text/plain", ok ? Files.readAllBytes(f.toPath()) : null);
			} else if (info != null) {
				String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(info.getString("time"))));
				html(ex, info.getString("infotitle"), info.getString("source") + " " + day, info.getString("titlesubtext"));
			} else if (hudong != null) {
				String name = hudong.getString("name");
				html(ex, name, "", "欢迎关注" + name);
			} else {
				send(ex, 404, "text/plain", null);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The JSON answer of a JSON interface, null for every other path. */
	private JSONObject answer(String path, Map<String, String> p) throws Exception {
		String loginName = str(p.get("loginname"));
		switch (path) {
		case "interfaces/splash.do":
			return page(list(data.getJSONArray("splash"), s -> true), num(p.get("page"), 1), num(p.get("pagesize"), 10),
					new String[] { "text", "infoimg" });
		case "interfaces/chancates.do":
			return objects(list(data.getJSONArray("channels"), c -> true), CHANNEL_KEYS);
		case "interfaces/cates.do":
			return objects(list(data.getJSONObject("columns").optJSONArray(str(p.get("channelid"))), c -> true),
					CHANNEL_KEYS);
		case "interfaces/infolist.do":
			return infoList(p);
		case "interfaces/searchinfolist.do":
			String resourceId = str(p.get("resourceid")), keyword = str(p.get("keyword"));
			return infos(i -> !keyword.isEmpty() && i.optString("infotitle").contains(keyword)
					&& (resourceId.isEmpty() || resourceId.equals(i.optString("resourceid"))));
		case "interfaces/pushinfolist.do":
			JSONArray push = data.getJSONArray("push");
			return infos(i -> has(push, i.optString("infoid")));
		case "interfaces/login.do":
			String password = str(p.get("password"));
			JSONObject user = find("users", "loginname", loginName);
			if (loginName.isEmpty() || password.isEmpty()) {
				return new JSONObject().put("result", "false").put("errormsg", "用户名和密码不能为空");
			} else if (user == null || !password.equals(user.getString("password"))) {
				return new JSONObject().put("result", "false").put("errormsg", "用户名或密码错误");
			}
			return new JSONObject().put("result", "true").put("username", user.getString("username"))
					.put("headurl", absolute(user.optString("headurl")));
		case "interfaces/mybookcateslist.do":
			JSONObject subscriber = find("users", "loginname", loginName);
			JSONArray ids = subscriber == null ? new JSONArray() : subscriber.getJSONArray("subscriptions");
			return objects(list(data.getJSONArray("channels"), c -> has(ids, c.optString("id"))), CHANNEL_KEYS);
		case "interfaces/feedback/uploadfeed.do":
			if (str(p.get("content")).trim().isEmpty()) {
				return new JSONObject().put("result", "false").put("errormsg", "内容不能为空");
			}
			synchronized (feedback) {
				JSONObject f = new JSONObject().put("iid", String.valueOf(nextIid++))
						.put("createtime", String.valueOf(System.currentTimeMillis()));
				for (String key : new String[] { "siteid", "content", "contact", "loginname" }) {
					f.put(key, str(p.get(key)));
				}
				feedback.add(f);
			}
			return new JSONObject().put("result", "true").put("errormsg", "提交成功");
		case "interfaces/feedback/list.do":
			List<JSONObject> mine;
			synchronized (feedback) {
				mine = new ArrayList<JSONObject>(feedback);
			}
			mine.removeIf(f -> !loginName.equals(f.optString("loginname")));
			mine.sort(Comparator.comparingInt(f -> -Integer.parseInt(f.optString("iid"))));
			return page(mine, num(p.get("page"), 1), 10, FEEDBACK_KEYS);
		default:
			return null;
		}
	}

	/** infolist.do: ordertype 1 by topid/orderid desc, 2 by time desc; requesttype 2 continues after the cursor. */
	private JSONObject infoList(Map<String, String> p) throws Exception {
		boolean byTime = num(p.get("ordertype"), 1) == 2, more = num(p.get("requesttype"), 1) == 2;
		String time = str(p.get("time")), topId = str(p.get("topid")), orderId = str(p.get("orderid"));
		List<JSONObject> infos = list(data.getJSONArray("infos"), info -> {
			if (!info.optString("resourceid").equals(p.get("resourceid"))) {
				return false;
			} else if (more && byTime && !time.isEmpty()) {
				return Long.parseLong(info.optString("time")) < Long.parseLong(time);
			} else if (more && !byTime && !topId.isEmpty() && !orderId.isEmpty()) {
				int t = info.optInt("topid"), ct = Integer.parseInt(topId);
				return t < ct || (t == ct && info.optInt("orderid") < Integer.parseInt(orderId));
			}
			return true;
		});
		infos.sort(byTime ? BY_TIME : Comparator.<JSONObject>comparingInt(i -> -i.optInt("topid"))
				.thenComparingInt(i -> -i.optInt("orderid")));
		return page(infos, 1, num(p.get("pagesize"), 10), INFO_KEYS);
	}

	/** The infos that match, newest first. */
	private JSONObject infos(Predicate<JSONObject> keep) throws Exception {
		List<JSONObject> found = list(data.getJSONArray("infos"), keep);
		found.sort(BY_TIME);
		return objects(found, INFO_KEYS);
	}

	/** The first object of the named data array whose key has the value, or null. */
	private JSONObject find(String array, String key, String value) throws Exception {
		List<JSONObject> found = list(data.getJSONArray(array), o -> o.optString(key).equals(value));
		return found.isEmpty() ? null : found.get(0);
	}

	private static boolean has(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (value.equals(array.optString(i))) {
				return true;
			}
		}
		return false;
	}

	/** The objects of the array (none when it is null) that keep accepts. */
	private static List<JSONObject> list(JSONArray array, Predicate<JSONObject> keep) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			if (keep.test(item)) {
				items.add(item);
			}
		}
		return items;
	}

	/** Page (1-based) of size items. */
	private JSONObject page(List<JSONObject> items, int page, int size, String[] keys) throws Exception {
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		return objects(items.subList(from, Math.min(from + size, items.size())), keys);
	}

	/** {"infolist":[...]} with the given keys; image and page addresses made absolute. */
	private JSONObject objects(List<JSONObject> items, String[] keys) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			JSONObject out = new JSONObject();
			for (String key : keys) {
				Object value = item.opt(key);
				if (key.matches("imageurl|infoimg|firstpic|hudongurl")) {
					value = Arrays.stream(((String) value).split(",")).map(url -> absolute(url.trim()))
							.collect(Collectors.joining(","));
				}
				out.put(key, value == null ? "" : value);
			}
			array.put(out);
		}
		return new JSONObject().put("infolist", array);
	}

	private String absolute(String url) {
		return url.isEmpty() || url.startsWith("http://") || url.startsWith("https://") ? url : getBaseUrl() + url;
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	/** A positive number from the request, else the fallback. */
	private static int num(String s, int fallback) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : fallback;
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String body = "POST".equalsIgnoreCase(ex.getRequestMethod())
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
		for (String query : new String[] { ex.getRequestURI().getRawQuery(), body }) {
			for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static void html(HttpExchange ex, String title, String meta, String body) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1><div class=\"meta\">" + esc(meta) + "</div><p>"
				+ esc(body) + "</p></body></html>";
		send(ex, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (body == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type.startsWith("image/") ? type : type + "; charset=utf-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
