// Stand-in for the server's console (see README): starts the stand-in server with the plug-in on
// the class path and reads lines from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Lines: "op NAME", "NAME /command args" (NAME joins on first use and types the line), "tick N",
 * "stop". Stop, or the end of the input, disables the plug-in.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] parts = line.trim().split(" ", 2);
			if (parts.length < 2) {
				System.out.println("[console] op NAME | NAME /command args | tick N | stop");
			} else if (parts[0].equals("op")) {
				server.join(parts[1]).setOp(true);
			} else if (parts[0].equals("tick")) {
				server.tick(Integer.parseInt(parts[1]));
			} else {
				server.join(parts[0]).chat(parts[1]);
			}
		}
		server.disable();
	}
}
