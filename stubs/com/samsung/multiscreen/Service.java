// Stand-in for the Smart View SDK's TV, which can't be had here. The DMP check answers true for the
// TV URIs in the system property multiscreen.dmp, separated by commas, and false for the others.
package com.samsung.multiscreen;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Service {
	private final Uri uri;

	Service(String uri) {
		this.uri = Uri.parse(uri);
	}

	public static Search search(Context context) {
		return new Search();
	}

	/** The non-empty entries of a comma-separated system property. */
	static List<String> listed(String property) {
		List<String> listed = new ArrayList<String>(
				Arrays.asList(System.getProperty(property, "").split(",")));
		listed.remove("");
		return listed;
	}

	public Uri getUri() {
		return uri;
	}

	public void isDMPSupported(Result<Boolean> result) {
		result.onSuccess(listed("multiscreen.dmp").contains(uri.toString()));
	}

	/**
	 * This stub ignores appName, which the SDK passes on to the TV's player.
	 */
	public PhotoPlayer createPhotoPlayer(String appName) {
		return new PhotoPlayer();
	}

	@Override
	public String toString() {
		return "Service " + uri;
	}
}
