/*
 * Every request reaches handle, which routes a POST to a path ending in submit.php through submit,
 * routes any request to a path ending in list10.php through list10, and answers 404 otherwise.
 * submit and list10 share the scores list and lock it. list10 sorts by the score field as an
 * integer, best first, and writes each row as name,score,finished below a first line of success.
 */
package com.raldaro.lifeline;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's highscore server, which cannot be reached from here. It keeps in memory
 * the scores that lifelineActivity.storeHighscore posts to submit.php, refusing a submission
 * whose hash is not the one the client builds, and lists the best ten at list10.php in the form
 * HighscoresList.parseAndAdd reads.
 *
 * Start it with {@code java stubs/server/com/raldaro/lifeline/HighscoreServer.java PORT}; tests
 * start it in-process with {@link #start(int)} (port 0 takes a free one).
 */
public class HighscoreServer {

	private static final String SALT_PREFIX = "SALT_PREFIX_PLACEHOLDER";
	private static final String SALT_SUFFIX = "SALT_SUFFIX_PLACEHOLDER";

	private final HttpServer server;
	private final List<String[]> scores = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException {
		HighscoreServer server = start(Integer.parseInt(args[0]));
		System.out.println("Highscore server at " + server.address());
	}

	public static HighscoreServer start(int port) throws IOException {
		return new HighscoreServer(port);
	}

	private HighscoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** @return The base address that the game's lifeline.server setting takes. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/submit.php") && exchange.getRequestMethod().equals("POST")) {
			answer(exchange, 200, submit(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} else if (path.endsWith("/list10.php")) {
			answer(exchange, 200, list10());
		} else {
			answer(exchange, 404, "not found");
		}
	}

	private String submit(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
			}
		}
		String name = form.get("name"), score = form.get("score"), finished = form.get("finished");
		String deviceId = form.get("deviceid"), hash = form.get("hash");
		if (name == null || score == null || finished == null || deviceId == null || hash == null) {
			return "refused: missing field";
		}
		if (!score.matches("-?\\d+") || !(finished.equals("0") || finished.equals("1"))) {
			return "refused: bad value";
		}
		if (!hash.equals(md5(SALT_PREFIX + name + score + finished + SALT_SUFFIX + deviceId))) {
			return "refused: wrong hash";
		}
		synchronized (scores) {
			scores.add(new String[] { name, score, finished });
		}
		return "success";
	}

	private String list10() {
		synchronized (scores) {
			return "success\n" + scores.stream()
					.sorted(Comparator.comparingInt((String[] line) -> Integer.parseInt(line[1])).reversed())
					.limit(10).map(line -> String.join(",", line)).collect(Collectors.joining("\n"));
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.US_ASCII));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
