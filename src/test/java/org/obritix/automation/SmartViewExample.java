/*
 * Runs SmartView once through every step, from search to shutdown, in the order it needs. A player
 * can only be created once search has found the target and that TV passes the DMP check, and a
 * photo can only be shown while that player is open.
 */
package org.obritix.automation;

import com.samsung.multiscreen.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Finds the TV at -Dtarget among the stand-in TVs and shows the photo at -Dphoto on it, printing
 * each step's answer. The README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartViewExample {
	@Test
	public void showPhotoOnTarget() {
		SmartView smartView = new SmartView(RuntimeEnvironment.getApplication());
		smartView.setOnSearchFound(service -> System.out.println("found: " + service));
		smartView.setOnSearchFoundTarget(service -> System.out.println("found target: " + service));
		smartView.setOnSearchLostTarget(service -> System.out.println("lost target: " + service));
		smartView.setShowPhotoResult(new Result<Boolean>() {
			public void onSuccess(Boolean value) {
				System.out.println("photo shown: " + value);
			}

			public void onError(com.samsung.multiscreen.Error error) {
				System.out.println("photo error: " + error);
			}
		});
		System.out.println("search: " + smartView.search(System.getProperty("target")));
		System.out.println("isDMPSupported: " + smartView.isDMPSupported());
		System.out.println("createPhotoPlayer: " + smartView.createPhotoPlayer());
		System.out.println("showPhoto: " + smartView.showPhoto(System.getProperty("photo"), "photo"));
		// The stub delivers the play result before showPhoto returns, so the status is already
		// SUCCESS or ERROR when read here.
		System.out.println("status: " + smartView.getShowPhotoStatus());
		System.out.println("exitPhotoPlayer: " + smartView.exitPhotoPlayer());
		System.out.println("stopSearch: " + smartView.stopSearch());
	}
}
