// Stand-in for the game's server, which can't be had here: a small HTTP server on this machine's
// loopback that answers the two requests the game makes. The rank request (rpg1_rank.php with
// myUUID) gets the player's rank among the myUUIDs it has seen, in the order they first asked;
// the ad-mode request (rpg1_admode.php) gets the ad mode it is set to.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class GameServer {
	private final HttpServer http;
	private final List<String> players = new ArrayList<>();
	private volatile int adMode = 1;

	/** Starts the server on a free loopback port. */
	public GameServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/i/and/rank/rpg1_rank.php", exchange -> answer(exchange, String.valueOf(rank(exchange))));
		http.createContext("/i/and/admode/rpg1_admode.php", exchange -> answer(exchange, String.valueOf(adMode)));
		http.start();
	}

	/** The host and port to put where the game names its site host. */
	public String host() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public void setAdMode(int adMode) {
		this.adMode = adMode;
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized int rank(HttpExchange exchange) {
		String uuid = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("myUUID=")) {
				uuid = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
			}
		}
		if (!players.contains(uuid)) {
			players.add(uuid);
		}
		return players.indexOf(uuid) + 1;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
