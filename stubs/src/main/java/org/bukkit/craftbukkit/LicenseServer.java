// Stand-in for the licence server and the address service the plug-in calls (see README): a small
// HTTP server on a loopback port that refuses every licence request and answers an address request
// with the caller's address. The JVM's HTTP proxy is set to it, so the plug-in's fixed URLs reach
// this machine and nothing else.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenseServer {
	/** Every request it got, as "GET url". */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	private static ServerSocket server;

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = server.accept()) {
					answer(socket);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, "licence stand-in");
		thread.setDaemon(true);
		thread.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
	}

	/** Reads the request line and headers of one request and answers it. */
	private static void answer(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		String request = in.readLine();
		String header = in.readLine();
		while (header != null && !header.isEmpty()) {
			header = in.readLine();
		}
		request = request == null ? "" : request.replaceFirst(" HTTP/.*$", "");
		requests.add(request);
		System.out.println("[licence] " + request);
		String body = (request.startsWith("GET http://checkip.amazonaws.com")
				? socket.getInetAddress().getHostAddress()
				: "refused") + "\n";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}
}
