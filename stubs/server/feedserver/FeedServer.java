/*
 * Stand-in for the traffic feed server, its image hosts and the Wowza HLS host the app's resources
 * point at (http://127.0.0.1:8080/...), because the host has none of them. Compiled only for the
 * tests and the start command, never into the app. It serves real files from a directory
 * (default stubs/feeds under the working directory), read on every request so a run can change
 * them:
 *   /feeds/<file>            the feed documents, <dir>/<file>
 *   /snapshots/<file>        event images, <dir>/snapshots/<file>
 *   /signs/images/<file>     sign images, <dir>/signs/images/<file>
 *   /<app>/<stream>/playlist.m3u8   a small HLS media playlist (the query is ignored; its
 *                            segments are not served: video cannot be decoded on the host)
 * Each answer carries an ETag made from the content; 304 is answered only when If-None-Match
 * equals it. Unknown paths get 404.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedServer {

	private static final String PLAYLIST = "#EXTM3U\n"
			+ "#EXT-X-VERSION:3\n"
			+ "#EXT-X-TARGETDURATION:2\n"
			+ "#EXT-X-MEDIA-SEQUENCE:0\n"
			+ "#EXTINF:2.0,\n"
			+ "segment0.ts\n"
			+ "#EXT-X-ENDLIST\n";

	private final Path dir;
	private final Map<String, Integer> requests = new ConcurrentHashMap<>();
	private final Map<String, Integer> notModified = new ConcurrentHashMap<>();
	private HttpServer server;

	/** Serves stubs/feeds, relative to the working directory (the project root). */
	public FeedServer() {
		this(Paths.get("stubs", "feeds"));
	}

	public FeedServer(Path dir) {
		this.dir = dir;
	}

	/** Starts serving on 127.0.0.1:port (0 picks a free port, see getPort). */
	public void start(int port) throws IOException {
		server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Number of requests for a path such as "/feeds/cameras.kml" (query not included). */
	public int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	/** Number of those requests that were answered 304. */
	public int notModified(String path) {
		return notModified.getOrDefault(path, 0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.merge(path, 1, Integer::sum);
		try (exchange) {
			byte[] body = null;
			String type = null;
			if (path.endsWith("/playlist.m3u8")) {
				body = PLAYLIST.getBytes(StandardCharsets.US_ASCII);
				type = "application/vnd.apple.mpegurl";
			} else {
				Path file = fileFor(path);
				if (file != null && Files.isRegularFile(file)) {
					body = Files.readAllBytes(file);
					type = URLConnection.guessContentTypeFromName(file.toString());
				}
			}
			if (body == null || !"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(body == null ? 404 : 405, -1);
				return;
			}
			String etag = "\"" + sha256(body) + "\"";
			exchange.getResponseHeaders().set("ETag", etag);
			if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
				notModified.merge(path, 1, Integer::sum);
				exchange.sendResponseHeaders(304, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type",
					type != null ? type : "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** The file a path names, or null; only plain file names directly under the three roots. */
	private Path fileFor(String path) {
		String[][] roots = { { "/feeds/", "" }, { "/snapshots/", "snapshots" },
				{ "/signs/images/", "signs/images" } };
		for (String[] root : roots) {
			if (path.startsWith(root[0])) {
				String name = path.substring(root[0].length());
				if (name.isEmpty() || name.contains("/") || name.startsWith(".")) {
					return null;
				}
				return dir.resolve(root[1]).resolve(name);
			}
		}
		return null;
	}

	private static String sha256(byte[] body) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Serves stubs/feeds on 127.0.0.1:8080 until the process is killed. */
	public static void main(String[] args) throws IOException {
		new FeedServer().start(8080);
		System.out.println("Feed stand-in serving " + Paths.get("stubs", "feeds").toAbsolutePath()
				+ " on http://127.0.0.1:8080/");
	}
}
