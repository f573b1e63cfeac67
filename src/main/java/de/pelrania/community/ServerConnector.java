package de.pelrania.community;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ServerConnector {

	private final String url;
	private Thread thread;
	/**
	 * "" until the answer has come, "none" when the request failed. Volatile, as callers poll it
	 * from another thread.
	 */
	private volatile String answer = "";

	public ServerConnector(String url) {
		this.url = url;
	}

	/**
	 * Sends message to the URL on a thread of its own and keeps the first line of the answer.
	 */
	public void send(final String message) {
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL target = new URL(url + "?message=" + URLEncoder.encode(message, "UTF-8"));
					try (BufferedReader in = new BufferedReader(new InputStreamReader(target.openStream(), StandardCharsets.UTF_8))) {
						String line = in.readLine();
						answer = line == null || line.isEmpty() ? "none" : line;
					}
				} catch (IOException e) {
					answer = "none";
				}
			}
		});
		thread.start();
	}

	/**
	 * With wait true, blocks until the answer has come.
	 */
	public String getAnswer(boolean wait) {
		if (wait && thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return answer;
	}
}
