// Stand-in for the Smart View SDK's photo player: it reads the content at the URI as a TV would.
package com.samsung.multiscreen;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PhotoPlayer {
	private boolean connected = true;

	/**
	 * Reads the URI on the device, whereas the SDK's player sends it to the TV.
	 */
	public void playContent(Uri contentUri, String title, Result<Boolean> result) {
		if (!connected) {
			result.onError(new Error("Player disconnected"));
			return;
		}
		try (InputStream in = new URL(contentUri.toString()).openStream()) {
			byte[] buffer = new byte[8192];
			while (in.read(buffer) != -1)
				;
		} catch (IOException e) {
			result.onError(new Error("Cannot read " + contentUri + ": " + e));
			return;
		}
		result.onSuccess(true);
	}

	public void disconnect() {
		connected = false;
	}
}
