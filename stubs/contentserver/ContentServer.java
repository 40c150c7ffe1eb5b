/*
 * Reads the data file once in the constructor, starts serving immediately, and stop(0) ends it
 * without waiting. Every request goes to serve, and any exception it throws comes back as a 500
 * whose body is that exception's text. serve chooses the answer by the first path segment;
 * unmatched paths, a missing image file, or a versioned kind without exactly one further segment
 * get a 404. newer copies each record, prefixes image and image_link with the request's Host, and
 * returns only records, or news category items, whose version is above the one asked for. Because
 * config reports each kind's highest version, a client that asks with that version gets status 0.
 * A flight matches a leg when its days text contains the ISO weekday digit (Monday 1 to Sunday 7)
 * of the date, which is read as M/d/yyyy.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the airline's content server, which can't be had here. It serves on 127.0.0.1 what
 * the app asks for, computed from the request and from its data file (stubs/content.json), where
 * each record carries the version at which it was published:
 * config (POST or GET), news|promotion|flyer|branch|sale_agents|photo/&lt;v&gt;, city, messages
 * (POST), images/&lt;file&gt; and flight_search?from=&amp;to=&amp;type=&amp;start_date=[&amp;end_date=].
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=contentserver.ContentServer [-Dexec.args=PORT]
 */
public class ContentServer {

	private static final String[] KINDS = { "news", "promotion", "flyer", "branch",
			"sale_agents", "photo" };
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

	private final HttpServer server;
	private final JSONObject data;
	private final File images;

	public ContentServer(File dataFile, int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		images = new File(dataFile.getParentFile(), "images");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (Exception e) {
					reply(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange ex) throws Exception {
		String[] path = ex.getRequestURI().getPath().substring(1).split("/");
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String kind = path[0];
		if (kind.equals("config")) {
			text(ex, "text/xml", config(base));
		} else if (kind.equals("city")) {
			text(ex, "application/json", data.getJSONArray("city").toString());
		} else if (kind.equals("messages") && ex.getRequestMethod().equals("POST")) {
			text(ex, "text/xml", message(new JSONObject(new String(body(ex), "UTF-8"))));
		} else if (kind.equals("images") && path.length == 2
				&& new File(images, path[1]).isFile()) {
			reply(ex, 200, "image/png", Files.readAllBytes(new File(images, path[1]).toPath()));
		} else if (kind.equals("flight_search")) {
			text(ex, "text/html", flights(query(ex.getRequestURI().getRawQuery())));
		} else if (path.length == 2 && Arrays.asList(KINDS).contains(kind)) {
			text(ex, "application/json", newer(kind, Integer.parseInt(path[1]), base).toString());
		} else {
			reply(ex, 404, "text/plain", "Not found".getBytes("UTF-8"));
		}
	}

	/** The highest version among a kind's records and, for news, their items. */
	private int highest(String kind) throws JSONException {
		int max = 0;
		JSONArray records = data.getJSONArray(kind);
		for (int i = 0; i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			max = Math.max(max, r.getInt("version"));
			JSONArray items = r.optJSONArray("category");
			for (int j = 0; items != null && j < items.length(); j++) {
				max = Math.max(max, items.getJSONObject(j).getInt("version"));
			}
		}
		return max;
	}

	private String config(String base) throws JSONException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><config>");
		for (String kind : KINDS) {
			tag(xml, kind + "_version", String.valueOf(highest(kind)));
			tag(xml, kind + "_link", base + "/" + kind);
		}
		tag(xml, "city_link", base + "/city");
		tag(xml, "message_link", base + "/messages");
		tag(xml, "config_link", base + "/config");
		tag(xml, "message_interval", data.getString("message_interval"));
		tag(xml, "config_interval", data.getString("config_interval"));
		tag(xml, "flight_search", base + "/flight_search");
		return xml.append("</config>").toString();
	}

	/** Status 1 and the records published after version v, or status 0 when none is. */
	private JSONObject newer(String kind, int v, String base) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray records = data.getJSONArray(kind);
		for (int i = 0; i < records.length(); i++) {
			JSONObject r = copy(records.getJSONObject(i), base);
			boolean fresh = r.getInt("version") > v;
			JSONArray items = r.optJSONArray("category");
			if (items != null) {
				JSONArray newItems = new JSONArray();
				for (int j = 0; j < items.length(); j++) {
					if (items.getJSONObject(j).getInt("version") > v) {
						newItems.put(copy(items.getJSONObject(j), base));
					}
				}
				r.put("category", newItems);
				fresh |= newItems.length() > 0;
			}
			if (fresh) {
				r.remove("version");
				result.put(r);
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("status", result.length() > 0 ? 1 : 0);
		answer.put(kind.equals("sale_agents") ? "sale_agents" : "result_array", result);
		return answer;
	}

	/** A copy of the record whose image links point at this server. */
	private static JSONObject copy(JSONObject record, String base) throws JSONException {
		JSONObject r = new JSONObject(record.toString());
		for (String key : new String[] { "image", "image_link" }) {
			if (r.has(key)) {
				r.put(key, base + "/" + r.getString(key));
			}
		}
		return r;
	}

	/** The newest message for the platform that the app names in its request. */
	private String message(JSONObject request) throws JSONException {
		JSONObject newest = null;
		JSONArray messages = data.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if (m.getString("platform").equals(request.optString("platform"))
					&& (newest == null || m.getInt("version") > newest.getInt("version"))) {
				newest = m;
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><messages>");
		if (newest != null) {
			tag(xml, "message_decr", newest.getString("message_decr"));
			tag(xml, "url", newest.getString("url"));
			tag(xml, "message_type", newest.getString("message_type"));
		}
		return xml.append("</messages>").toString();
	}

	/** A page of the flights that fly from, to on the start date, and back on the end date. */
	private String flights(Map<String, String> q) throws JSONException {
		StringBuilder html = new StringBuilder("<html><body>");
		leg(html, q.get("from"), q.get("to"), q.get("start_date"));
		if ("round-trip".equals(q.get("type"))) {
			leg(html, q.get("to"), q.get("from"), q.get("end_date"));
		}
		return html.append("</body></html>").toString();
	}

	private void leg(StringBuilder html, String from, String to, String date)
			throws JSONException {
		html.append("<h3>").append(esc(from)).append(" to ").append(esc(to)).append(", ")
				.append(esc(date)).append("</h3><ul>");
		int day = LocalDate.parse(date, DATE).getDayOfWeek().getValue();
		int found = 0;
		JSONArray flights = data.getJSONArray("flights");
		for (int i = 0; i < flights.length(); i++) {
			JSONObject f = flights.getJSONObject(i);
			if (f.getString("from").equals(from) && f.getString("to").equals(to)
					&& f.getString("days").contains(String.valueOf(day))) {
				html.append("<li>").append(esc(f.getString("flight"))).append(" ")
						.append(f.getString("depart")).append(" - ")
						.append(f.getString("arrive")).append("</li>");
				found++;
			}
		}
		html.append(found == 0 ? "<li>No flights</li></ul>" : "</ul>");
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void tag(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(esc(value)).append("</").append(name)
				.append('>');
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void text(HttpExchange ex, String type, String text) throws IOException {
		reply(ex, 200, type + "; charset=UTF-8", text.getBytes("UTF-8"));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body)
			throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ContentServer s = new ContentServer(new File("stubs/content.json"), port);
		System.out.println("Content server at " + s.baseUrl() + "/config");
	}
}
