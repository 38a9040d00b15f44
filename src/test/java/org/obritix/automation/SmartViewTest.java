/*
 * Drives SmartView against the stub SDK and checks both its return values and the order of its
 * callbacks. The stub's TVs and DMP answers come from the system properties multiscreen.services
 * and multiscreen.dmp. The stub reads these again on every search and DMP check, so a test can
 * change them midway to make a TV vanish.
 */
package org.obritix.automation;

import static org.junit.Assert.*;

import com.samsung.multiscreen.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartViewTest {
	private static final String TV = "http://127.0.0.1:8001/api/v2/";
	private static final String OTHER_TV = "http://127.0.0.2:8001/api/v2/";

	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time. Each
	 * listener appends a tagged entry, and tests compare the whole list to pin the callback order.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * System properties are process-wide, so both are set before any search. They stay in force
	 * for later tests until overwritten.
	 */
	private SmartView smartView(String services, String dmp) {
		System.setProperty("multiscreen.services", services);
		System.setProperty("multiscreen.dmp", dmp);
		SmartView smartView = new SmartView(RuntimeEnvironment.getApplication());
		smartView.setOnSearchFoundTarget(service -> calls.add("target " + service.getUri()));
		smartView.setOnSearchFound(service -> calls.add("found " + service.getUri()));
		smartView.setOnSearchLostTarget(service -> calls.add("lost target " + service.getUri()));
		smartView.setOnSearchStop(() -> calls.add("stop"));
		smartView.setShowPhotoResult(new Result<Boolean>() {
			public void onSuccess(Boolean value) {
				calls.add("shown " + value);
			}

			public void onError(com.samsung.multiscreen.Error error) {
				calls.add("error");
			}
		});
		return smartView;
	}

	@Test
	public void searchFindsTheTargetAmongTheTvsAndStops() {
		SmartView smartView = smartView(TV + "," + OTHER_TV, "");
		assertTrue(smartView.search("127.0.0.1"));
		assertTrue(smartView.isTargetFound());
		assertEquals(2, smartView.getFoundServices().size());
		// A second search before stopSearch is expected to fail and to add no callbacks, as the
		// recorded list shows.
		assertFalse(smartView.search("127.0.0.2"));
		assertTrue(smartView.stopSearch());
		assertFalse(smartView.stopSearch());
		// For the same TV, the target callback comes before the plain found callback.
		assertEquals("[target " + TV + ", found " + TV + ", found " + OTHER_TV + ", stop]",
				calls.toString());
	}

	@Test
	public void photoPlayerShowsReadablePhotosUntilItIsClosed() throws Exception {
		SmartView smartView = smartView(TV, TV);
		smartView.search("127.0.0.1");
		assertTrue(smartView.isDMPSupported());
		assertTrue(smartView.createPhotoPlayer());
		File photo = File.createTempFile("photo", ".jpg");
		assertTrue(smartView.showPhoto(photo.toURI().toString(), "photo"));
		assertEquals("SUCCESS", smartView.getShowPhotoStatus());
		photo.delete();
		// The deleted file still counts as sent: showPhoto returns true, while the read failure
		// arrives through onError and the status.
		assertTrue(smartView.showPhoto(photo.toURI().toString(), "gone"));
		assertEquals("ERROR", smartView.getShowPhotoStatus());
		assertTrue(smartView.exitPhotoPlayer());
		assertFalse(smartView.exitPhotoPlayer());
		// Once the player is closed, showPhoto fails and records no callback.
		assertFalse(smartView.showPhoto(photo.toURI().toString(), "closed"));
		assertEquals("[target " + TV + ", found " + TV + ", shown true, error]", calls.toString());
	}

	@Test
	public void noPhotoPlayerWithoutDmpOrTarget() {
		SmartView smartView = smartView(TV, "");
		smartView.search("127.0.0.1");
		assertFalse(smartView.isDMPSupported());
		assertFalse(smartView.createPhotoPlayer());
		assertFalse(smartView.showPhoto("file:///photo.jpg", "no DMP"));
		smartView = smartView(TV, TV);
		smartView.search("127.0.0.9");
		assertFalse(smartView.createPhotoPlayer());
		assertFalse(smartView.showPhoto("file:///photo.jpg", "no target"));
	}

	@Test
	public void losingTheTargetDropsItsPlayer() {
		SmartView smartView = smartView(TV + "," + OTHER_TV, TV);
		smartView.search("127.0.0.1");
		assertTrue(smartView.createPhotoPlayer());
		smartView.stopSearch();
		// Only OTHER_TV remains on the stub network, so the next search reports TV as lost, and
		// the player made for it must stop working.
		System.setProperty("multiscreen.services", OTHER_TV);
		smartView.search("127.0.0.1");
		assertTrue(calls.contains("lost target " + TV));
		assertFalse(smartView.isTargetFound());
		assertFalse(smartView.isDMPSupported());
		assertFalse(smartView.showPhoto("file:///photo.jpg", "lost"));
	}
}
