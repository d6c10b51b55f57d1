/*
 * Stand-in for the app's server, for tests and local runs. It serves every path the app calls
 * (see JOBS.md) over HTTP on port 80 and HTTPS on port 443 of 127.0.0.1, whatever the Host header,
 * and computes each answer from its data (stubs/seed.json) and the request. State changes live in
 * memory for the run. An unknown session, login, postcode, code or id gives an error status.
 *
 * Tests: Backend.start() (once per JVM, from any class loader), reset(), and the read accessors.
 * On its own: mvn -q test-compile exec:java -Dexec.mainClass=au.com.bellario.stubs.Backend -Dexec.classpathScope=test
 */
package au.com.bellario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {

	/** The state is kept in the system properties, so every class loader (Robolectric makes several) sees the same maps. */
	private static final String KEY = "au.com.bellario.stubs.state";
	private static final File DIR = new File(System.getProperty("bellario.stubs", "stubs"));

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Backend stand-in serving http://127.0.0.1:80 and https://127.0.0.1:443");
		Thread.currentThread().join();
	}

	/** Starts the servers once per JVM; later calls (any class loader) do nothing. A port already bound counts as started. */
	public static void start() {
		Map<String, Object> s = st();
		synchronized (s) {
			if (s.put("started", true) != null) return;
		}
		// Started from a daemon thread, so the servers' threads are daemons too and never hold the JVM.
		Thread t = new Thread(Backend::bind, "backend-start");
		t.setDaemon(true);
		t.start();
		try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}

	private static void bind() {
		InetAddress lo = InetAddress.getLoopbackAddress();
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
			http.createContext("/", Backend::handle);
			http.start();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) { ks.load(in, "changeit".toCharArray()); }
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", Backend::handle);
			https.start();
		} catch (BindException e) {
			System.err.println("Backend: port already bound, taken as started: " + e.getMessage());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts the data back as the seed has it (sessions issued by logins are dropped). */
	public static void reset() {
		Map<String, Object> s = st();
		synchronized (s) {
			Object started = s.get("started");
			s.clear();
			load(s);
			if (started != null) s.put("started", started);
		}
	}

	/** The order whose QR code (customer_order_id) or delivery code (unique_tracking_number) is given, or null. Its "status" is accepted, picked_up or delivered. */
	public static Map<String, Object> order(String code) {
		Map<String, Object> s = st();
		synchronized (s) {
			for (Map<String, Object> o : list(s, "orders"))
				if (code.equals(o.get("customer_order_id")) || code.equals(o.get("unique_tracking_number"))) return new LinkedHashMap<>(o);
			return null;
		}
	}

	/** The company's quotations (id, company_id, quote_id, price, pickup_date, delivery_date, status, created_at). */
	public static List<Map<String, Object>> quotations(int companyId) { return copies("quotations", companyId); }

	/** The company's announce ads (as posted; "details" holds the freight_info). */
	public static List<Map<String, Object>> ads(int companyId) { return copies("ads", companyId); }

	/** The driver's last reported {latitude, longitude}, or null. */
	public static double[] driverPosition(int driverId) {
		Map<String, Object> s = st();
		synchronized (s) {
			return (double[]) map(s, "positions").get(driverId);
		}
	}

	private static List<Map<String, Object>> copies(String what, int companyId) {
		Map<String, Object> s = st();
		synchronized (s) {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> m : list(s, what)) if (i(m.get("company_id")) == companyId) out.add(new LinkedHashMap<>(m));
			return out;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> st() {
		Properties p = System.getProperties();
		synchronized (p) {
			Map<String, Object> s = (Map<String, Object>) p.get(KEY);
			if (s == null) {
				s = new HashMap<>();
				load(s);
				p.put(KEY, s);
			}
			return s;
		}
	}

	private static void load(Map<String, Object> s) {
		try {
			s.putAll(map(java(new JSONObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8)))));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + new File(DIR, "seed.json").getAbsolutePath(), e);
		}
		Map<String, Object> sessions = new HashMap<>();
		for (Map<String, Object> d : list(s, "drivers")) sessions.put((String) d.get("session"), d.get("id"));
		s.put("sessions", sessions);
		s.put("positions", new HashMap<Integer, double[]>());
		s.put("next_id", 1000);
	}

	private static void handle(HttpExchange ex) {
		int code = 200;
		Object out;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			boolean json = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json");
			if (!json) p.putAll(form(body));
			Map<String, Object> s = st();
			synchronized (s) {
				out = answer(s, ex.getRequestMethod(), ex.getRequestURI().getPath(), p, json ? body : null);
			}
		} catch (Fail f) {
			code = f.code;
			out = Collections.singletonMap("error", f.getMessage());
		} catch (Exception e) {
			code = 400;
			out = Collections.singletonMap("error", String.valueOf(e));
		}
		try {
			byte[] b = new JSONObject((Map<?, ?>) out).toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, b.length);
			ex.getResponseBody().write(b);
		} catch (Exception e) {
			System.err.println("Backend: " + e);
		} finally {
			ex.close();
		}
	}

	private static Map<String, Object> answer(Map<String, Object> s, String method, String path, Map<String, String> p, String body) throws Exception {
		switch (path) {
		case "/driverLogin.php": {
			need(method, "GET");
			Map<String, Object> d = find(s, "drivers", x -> x.get("email").equals(p.get("email")) && x.get("password").equals(p.get("password")), 401);
			String token = "s" + UUID.randomUUID().toString().replace("-", "");
			map(s, "sessions").put(token, d.get("id"));
			return obj("companyId", d.get("company_id"), "driverId", d.get("id"), "sessionUid", token);
		}
		case "/updateDriverGPS.php": {
			need(method, "POST");
			Map<String, Object> d = driver(s, p.get("sessionUid"));
			map(s, "positions").put(i(d.get("id")), new double[] {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))});
			return obj("success", 1);
		}
		case "/qrCodeReader.php":
		case "/receiveFreight.php": {
			need(method, "POST");
			int c = company(s, p);
			boolean pickUp = path.equals("/qrCodeReader.php");
			String field = pickUp ? "customer_order_id" : "unique_tracking_number", code = p.get(field);
			Map<String, Object> o = find(s, "orders", x -> i(x.get("company_id")) == c && x.get(field).equals(code), 404);
			if ("delivered".equals(o.get("status"))) throw new Fail(409, "order already delivered");
			o.put("status", pickUp ? "picked_up" : "delivered");
			return obj("success", 1);
		}
		case "/companyQuoteRequests.php": {
			need(method, "POST");
			int c = company(s, p);
			String match = String.valueOf(p.get("my_match"));
			if (!match.equals("1") && !match.equals("2")) throw new Fail(400, "my_match must be 1 or 2");
			List<?> cats = (List<?>) find(s, "companies", x -> i(x.get("id")) == c, 404).get("categories");
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> r : list(s, "requests"))
				if (open(s, r) && (match.equals("2") || cats.contains(r.get("supported_category_id")))) items.add(item(s, r));
			return page(s, p, items);
		}
		case "/companyQuoteRequestsByGPS.php": {
			need(method, "POST");
			company(s, p);
			double lat = Double.parseDouble(p.get("latitude")), lon = Double.parseDouble(p.get("longitude"));
			double near = ((Number) s.get("near_km")).doubleValue();
			TreeMap<Double, Object> byKm = new TreeMap<>();
			for (Map<String, Object> r : list(s, "requests")) {
				Map<String, Object> from = city(s, r.get("departure_city_id"));
				double km = km(lat, lon, ((Number) from.get("latitude")).doubleValue(), ((Number) from.get("longitude")).doubleValue());
				if (open(s, r) && km <= near) byKm.put(km + i(r.get("id")) * 1e-9, item(s, r));
			}
			return page(s, p, new ArrayList<>(byKm.values()));
		}
		case "/driverActiveOrders.php": {
			need(method, "POST");
			int c = company(s, p);
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> o : list(s, "orders"))
				if (i(o.get("company_id")) == c && !"delivered".equals(o.get("status"))) items.add(item(s, request(s, o.get("quote_id"))));
			return page(s, p, items);
		}
		case "/myQuoteRequestsDetails.php": {
			need(method, "GET");
			company(s, p);
			Map<String, Object> r = request(s, p.get("quote_id"));
			if (i(r.get("supported_category_id")) != i(p.get("category_id"))) throw new Fail(404, "no such request in that category");
			return details(r.get("id"), map(r.get("details")));
		}
		case "/sendQuote.php": {
			need(method, "POST");
			int c = company(s, p);
			Map<String, Object> r = request(s, p.get("customer_order_id"));
			if (!open(s, r)) throw new Fail(409, "request is no longer open");
			if (!filter(s, "quotations", q -> i(q.get("company_id")) == c && i(q.get("quote_id")) == i(r.get("id"))).isEmpty())
				throw new Fail(409, "already quoted");
			int price = Integer.parseInt(p.get("price").trim());
			if (price <= 0) throw new Fail(400, "price must be positive");
			Map<String, Object> q = obj("company_id", c, "quote_id", r.get("id"), "price", price,
					"pickup_date", date(p.get("pickup_date")), "delivery_date", date(p.get("delivery_date")), "status", 0, "created_at", LocalDate.now().toString());
			q.put("id", nextId(s));
			list(s, "quotations").add(q);
			return obj("id", q.get("id"));
		}
		case "/companyMyQuotations.php": {
			need(method, "GET");
			int c = company(s, p);
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> q : newestFirst(filter(s, "quotations", x -> i(x.get("company_id")) == c))) {
				Map<String, Object> r = request(s, q.get("quote_id"));
				items.add(obj("id", q.get("id"), "quote_id", q.get("quote_id"), "price", q.get("price"), "status", q.get("status"),
						"supported_category_id", r.get("supported_category_id"), "pickup_date", q.get("pickup_date"), "delivery_date", q.get("delivery_date"),
						"created_at", q.get("created_at"), "arrival_address", r.get("arrival_address"), "arrival_city_name", city(s, r.get("arrival_city_id")).get("city_name"),
						"departure_address", r.get("departure_address"), "departure_city_name", city(s, r.get("departure_city_id")).get("city_name"),
						"goods_description", r.get("goods_description")));
			}
			return page(s, p, items);
		}
		case "/companyMyQuotationsDelete.php": {
			need(method, "GET");
			int c = company(s, p);
			list(s, "quotations").remove(find(s, "quotations", q -> i(q.get("company_id")) == c && i(q.get("quote_id")) == i(p.get("quote_id")), 404));
			return obj("success", 1);
		}
		case "/myAnnounceAds.php": {
			need(method, "GET");
			int c = company(s, p);
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> a : newestFirst(filter(s, "ads", x -> i(x.get("company_id")) == c)))
				items.add(obj("id", a.get("id"), "accepted", a.get("accepted"), "minimum_price", a.get("minimum_price"), "desired_price", a.get("desired_price"),
						"departure_city_name", city(s, a.get("departure_city_id")).get("city_name"), "arrival_city_name", city(s, a.get("arrival_city_id")).get("city_name"),
						"supported_category_id", a.get("supported_category_id"), "departure_address", "", "departure_date_from", a.get("departure_date_from"),
						"departure_date_to", a.get("departure_date_to"), "departure_phone", a.get("departure_phone"), "arrival_address", "",
						"arrival_date_from", a.get("arrival_date_from"), "arrival_date_to", a.get("arrival_date_to"), "arrival_phone", a.get("arrival_phone"),
						"created_at", a.get("created_at")));
			return page(s, p, items);
		}
		case "/myAnnounceAdsDetails.php": {
			need(method, "GET");
			int c = company(s, p);
			Map<String, Object> a = ad(s, c, p);
			if (i(a.get("supported_category_id")) != i(p.get("category_id"))) throw new Fail(404, "no such ad in that category");
			return details(a.get("id"), map(a.get("details")));
		}
		case "/companyMyAnnounceAdsDelete.php": {
			need(method, "GET");
			list(s, "ads").remove(ad(s, company(s, p), p));
			return obj("success", 1);
		}
		case "/city.php": {
			need(method, "POST");
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> c : filter(s, "cities", x -> x.get("postal_code").equals(p.get("post_code"))))
				items.add(obj("city_name", c.get("city_name"), "postal_code", c.get("postal_code"), "city_id", c.get("city_id"), "state_id", c.get("state_id")));
			if (items.isEmpty()) throw new Fail(404, "unknown postcode");
			return obj("data", items);
		}
		case "/announceAd.php": {
			need(method, "POST");
			if (body == null) throw new Fail(400, "JSON body expected");
			Map<String, Object> data = map(map(java(new JSONObject(body))).get("data"));
			Map<String, Object> cd = map(data.get("customerData")), info = map(data.get("freight_info"));
			int c = i(find(s, "companies", x -> i(x.get("id")) == i(cd.get("company_id")), 404).get("id"));
			int cat = i(data.get("freight_category_id"));
			if (cat < 1 || cat > 14 || info == null) throw new Fail(400, "freight_category_id 1..14 and freight_info expected");
			Map<String, Object> a = obj("company_id", c, "supported_category_id", cat,
					"departure_city_id", city(s, cd.get("departure_city_id")).get("city_id"), "arrival_city_id", city(s, cd.get("arrival_city_id")).get("city_id"),
					"departure_date_from", date(cd.get("departure_date_from")), "departure_date_to", date(cd.get("departure_date_to")),
					"arrival_date_from", date(cd.get("arrival_date_from")), "arrival_date_to", date(cd.get("arrival_date_to")),
					"departure_phone", text(cd, "departure_phone"), "arrival_phone", text(cd, "arrival_phone"),
					"desired_price", i(cd.get("desired_price")), "minimum_price", i(cd.get("minimum_price")), "ad_day", i(cd.get("ad_day")),
					"accepted", i(cd.get("accepted")), "created_at", LocalDate.now().toString(), "details", info);
			a.put("id", nextId(s));
			list(s, "ads").add(a);
			return obj("id", a.get("id"));
		}
		default:
			throw new Fail(404, "no such path");
		}
	}

	// ---- helpers ----

	private static void need(String method, String wanted) {
		if (!method.equals(wanted)) throw new Fail(405, wanted + " expected");
	}

	private static Map<String, Object> driver(Map<String, Object> s, String session) {
		Object id = session == null ? null : map(s, "sessions").get(session);
		if (id == null) throw new Fail(401, "unknown session");
		return find(s, "drivers", d -> d.get("id").equals(id), 401);
	}

	private static int company(Map<String, Object> s, Map<String, String> p) {
		return i(driver(s, p.get("session_id")).get("company_id"));
	}

	private static Map<String, Object> request(Map<String, Object> s, Object id) {
		return find(s, "requests", r -> i(r.get("id")) == i(id), 404);
	}

	private static Map<String, Object> ad(Map<String, Object> s, int c, Map<String, String> p) {
		return find(s, "ads", a -> i(a.get("company_id")) == c && i(a.get("id")) == i(p.get("announce_id")), 404);
	}

	private static Map<String, Object> city(Map<String, Object> s, Object id) {
		return find(s, "cities", c -> i(c.get("city_id")) == i(id), 404);
	}

	/** A request is open while no order was made from it. */
	private static boolean open(Map<String, Object> s, Map<String, Object> r) {
		return filter(s, "orders", o -> i(o.get("quote_id")) == i(r.get("id"))).isEmpty();
	}

	/** One quote request as the lists show it. */
	private static Map<String, Object> item(Map<String, Object> s, Map<String, Object> r) {
		Map<String, Object> from = city(s, r.get("departure_city_id")), to = city(s, r.get("arrival_city_id"));
		return obj("quote_id", r.get("id"), "customer_id", r.get("customer_id"), "company_name", r.get("company_name"),
				"supported_category_id", r.get("supported_category_id"),
				"departure_city_id", from.get("city_id"), "departure_state_id", from.get("state_id"), "departure_city_name", from.get("city_name"),
				"departure_date_from", r.get("departure_date_from"), "departure_date_to", r.get("departure_date_to"), "departure_address", r.get("departure_address"),
				"arrival_city_id", to.get("city_id"), "arrival_state_id", to.get("state_id"), "arrival_city_name", to.get("city_name"),
				"arrival_date_from", r.get("arrival_date_from"), "arrival_date_to", r.get("arrival_date_to"), "arrival_address", r.get("arrival_address"),
				"goods_packages", r.get("goods_packages"), "goods_description", r.get("goods_description"));
	}

	private static Map<String, Object> details(Object id, Map<String, Object> fields) {
		Map<String, Object> d = obj("id", id);
		d.putAll(fields);
		return obj("details", Collections.singletonList(d));
	}

	/** One page of items; a page past the end is an empty list. */
	private static Map<String, Object> page(Map<String, Object> s, Map<String, String> p, List<Object> items) {
		int page = Integer.parseInt(p.getOrDefault("page", "1")), size = i(s.get("page_size"));
		if (page < 1) throw new Fail(400, "page starts at 1");
		int from = Math.min(items.size(), (page - 1) * size);
		return obj("data", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
		l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("created_at")).thenComparing(m -> i(m.get("id"))).reversed());
		return l;
	}

	/** A date as YYYY-MM-DD, from the app's y-m-d (optionally followed by a time). */
	private static String date(Object v) {
		if (v == null) throw new Fail(400, "date missing");
		String[] d = v.toString().trim().split(" ")[0].split("-");
		return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])).toString();
	}

	private static String text(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v == null || v.toString().isEmpty()) throw new Fail(400, key + " missing");
		return v.toString();
	}

	private static int nextId(Map<String, Object> s) {
		int id = i(s.get("next_id"));
		s.put("next_id", id + 1);
		return id;
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static int i(Object v) {
		if (v == null) throw new Fail(400, "number missing");
		return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim());
	}

	private static Map<String, Object> find(Map<String, Object> s, String what, Predicate<Map<String, Object>> test, int code) {
		List<Map<String, Object>> l = filter(s, what, test);
		if (l.isEmpty()) throw new Fail(code, "not found in " + what);
		return l.get(0);
	}

	private static List<Map<String, Object>> filter(Map<String, Object> s, String what, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : list(s, what)) if (test.test(m)) out.add(m);
		return out;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> s, String what) {
		return (List<Map<String, Object>>) s.get(what);
	}

	@SuppressWarnings("unchecked")
	private static <K, V> Map<K, V> map(Map<String, Object> s, String what) {
		return (Map<K, V>) s.get(what);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object v) {
		if (v != null && !(v instanceof Map)) throw new Fail(400, "object expected");
		return (Map<String, Object>) v;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	/** org.json values as plain java.util ones, which every class loader shares. */
	private static Object java(Object v) throws Exception {
		if (v instanceof JSONObject) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext();) {
				String key = k.next();
				m.put(key, java(((JSONObject) v).get(key)));
			}
			return m;
		}
		if (v instanceof JSONArray) {
			List<Object> l = new ArrayList<>();
			for (int k = 0; k < ((JSONArray) v).length(); k++) l.add(java(((JSONArray) v).get(k)));
			return l;
		}
		return v == JSONObject.NULL ? null : v;
	}

	private static Map<String, String> form(String raw) throws Exception {
		Map<String, String> m = new HashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return m;
	}
}
