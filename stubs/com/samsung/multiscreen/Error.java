// Stand-in for the Smart View SDK, which can't be had here: why a call failed.
package com.samsung.multiscreen;

public class Error {
	private final String message;

	Error(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
