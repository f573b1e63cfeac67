// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
