// Stand-in for Mojang's authlib, which no registry here serves (see README).
package com.mojang.authlib.properties;

public class Property {
	private final String value;

	public Property(String name, String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
