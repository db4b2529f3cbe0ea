/*
 * Plain stand-in for the account service (login, token refresh and diary backup), which is not
 * rebuilt here. It serves the paths the app posts to on a port of 127.0.0.1 and keeps its
 * accounts, tokens and backups in memory. An email logs in with the password hash it first came
 * with; any other hash is refused.
 *
 * Start: java -cp target/classes account.AccountServer [port]   (8080 by default)
 */
package account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {

	private static final long TOKEN_LIFE = 7L * 24 * 60 * 60 * 1000;

	private final HttpServer http;
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final List<Map<String, String>> backups = new ArrayList<Map<String, String>>();
	private int requests;

	public AccountServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/account/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("account service stand-in at " + server.address());
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The backups kept so far, each with its title, page and token. */
	public synchronized List<Map<String, String>> backups() {
		return new ArrayList<Map<String, String>>(backups);
	}

	public synchronized int requests() {
		return requests;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		requests++;
		Map<String, String> form = form(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		String email = tokens.get(form.get("token"));
		if (path.equals("/account/login")) {
			email = form.get("email");
			String known = passwords.get(email);
			if (email == null || form.get("pw") == null || known != null && !known.equals(form.get("pw"))) {
				email = null;
			} else {
				passwords.put(email, form.get("pw"));
			}
		} else if (path.equals("/account/backup") && email != null) {
			backups.add(form);
			answer(ex, 200, "{\"result\":\"ok\"}");
			return;
		} else if (!path.equals("/account/refreshtoken")) {
			email = null;
		}
		if (email == null) {
			answer(ex, 403, "{\"error\":\"refused\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, email);
		answer(ex, 200, "{\"nickname\":\"" + email.replaceAll("@.*|[\"\\\\]", "") + "\",\"tokenid\":\"" + token
				+ "\",\"uid\":\"" + (new ArrayList<String>(passwords.keySet()).indexOf(email) + 1)
				+ "\",\"expire\":" + (System.currentTimeMillis() + TOKEN_LIFE) + "}");
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] bytes = json.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
