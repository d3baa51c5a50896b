/*
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP server on this
 * machine that serves every path the app calls, computing each answer from its in-memory state and
 * the request. The app reaches it through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), whatever host the app's URLs name; it answers by the request's path.
 * Each area of the app has its own class that registers its paths; seed data is in seed/*.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

	/** Answers one path: a String is sent as it is (JSON, or HTML when it starts with '<'), bytes as an image or file, anything else as JSON. */
	public interface Route {
		Object answer(Req req) throws Exception;
	}

	/** One request: its path, its form or query fields, its headers and raw body. */
	public static class Req {
		public String path;
		public String method;
		public String body;
		public Map<String, String> params = new HashMap<String, String>();
		public Map<String, String> headers = new HashMap<String, String>();

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	private static BackendServer running;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer server;

	/** Starts the stand-in once per JVM on the given port; later calls return the running one. */
	public static synchronized BackendServer start(int port) throws Exception {
		if (running == null) {
			BackendServer s = new BackendServer();
			Record.register(s);
			Accounts.register(s);
			Archives.register(s);
			Status.register(s);
			Diary.register(s);
			Medication.register(s);
			Doctors.register(s);
			Appointments.register(s);
			Chat.register(s);
			Health.register(s);
			Mine.register(s);
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.server.createContext("/", s.handler());
			s.server.setExecutor(Executors.newFixedThreadPool(4));
			s.server.start();
			running = s;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
		start(port);
		System.out.println("backend stand-in on 127.0.0.1:" + port);
	}

	/** Registers a path, e.g. "/rdmp/api/userAccountGroup/userAccountLogin.action". */
	public void on(String path, Route route) {
		routes.put(path, route);
	}

	private HttpHandler handler() {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					Req req = read(exchange);
					Route route = routes.get(req.path);
					if (req.path.startsWith("/rdmp/upload/") && Uploads.get(req.path.substring(13)) != null) {
						send(exchange, 200, "image/png", Uploads.get(req.path.substring(13)));
						return;
					}
					if (route == null) {
						send(exchange, 404, "text/plain;charset=UTF-8", ("no such path " + req.path).getBytes("UTF-8"));
						return;
					}
					Object answer;
					synchronized (BackendServer.this) {
						answer = route.answer(req);
					}
					if (answer instanceof byte[]) {
						send(exchange, 200, "application/octet-stream", (byte[]) answer);
					} else {
						String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
						String type = text.startsWith("<") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8";
						send(exchange, 200, type, text.getBytes("UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
					} catch (Exception ignored) {
					}
				}
			}
		};
	}

	private static Req read(HttpExchange exchange) throws Exception {
		Req req = new Req();
		req.method = exchange.getRequestMethod();
		req.path = exchange.getRequestURI().getPath();
		for (String name : exchange.getRequestHeaders().keySet()) {
			req.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
		}
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		req.body = bos.toString("UTF-8");
		parse(exchange.getRequestURI().getRawQuery(), req.params);
		parse(req.body, req.params);
		return req;
	}

	/** Form fields, leniently: some app requests send their values without URL-encoding them. */
	private static void parse(String text, Map<String, String> into) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
