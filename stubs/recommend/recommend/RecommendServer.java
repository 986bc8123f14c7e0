/* Stand-in for the app's recommend server (http://api.example/recommend/ydlist), which can't be had
 * here; see stubs/recommend in the README. */
package recommend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves on 127.0.0.1: POST /recommend/ydlist answers the rings of stubs/recommend/rings.json and
 * keeps the form's sn; GET /ring/{id} serves that ring's file. useAsHttpProxy sends the JVM's plain
 * HTTP here, so the app's own URLs reach it.
 */
public class RecommendServer {

	private final HttpServer server;
	public volatile String lastSn;

	public RecommendServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/recommend/ydlist", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : form.split("&")) {
				if (pair.startsWith("sn=")) {
					lastSn = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
				}
			}
			send(exchange, Files.readAllBytes(Paths.get("stubs/recommend/rings.json")));
		});
		server.createContext("/ring/", exchange -> send(exchange, ring(exchange.getRequestURI().getPath().substring(6))));
		server.start();
	}

	/** The bytes of the ring file with this id. */
	public static byte[] ring(String id) {
		return ("vibrate ring " + id + "\n").repeat(100).getBytes(StandardCharsets.UTF_8);
	}

	public void useAsHttpProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
