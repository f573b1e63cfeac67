// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
	private final Map<Integer, Object> values = new HashMap<>();

	public void watch(int index, Object value) {
		values.put(index, value);
	}
}
