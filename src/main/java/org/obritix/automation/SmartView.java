/*
 * Finds one TV on the network whose URI contains a given address, using Samsung's multiscreen
 * discovery, and shows photos on it. search(address) starts discovery. The found listener records
 * the matching service and asks it, asynchronously, whether DMP is supported. The lost listener
 * clears the target, the player and the support flag together. Calls must follow this order:
 * target found, DMP confirmed, createPhotoPlayer, then showPhoto. Listeners set by the caller run
 * after the internal handling, and each showPhoto outcome is kept in a status string.
 */
package org.obritix.automation;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.samsung.multiscreen.PhotoPlayer;
import com.samsung.multiscreen.Result;
import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Search.OnServiceFoundListener;
import com.samsung.multiscreen.Search.OnServiceLostListener;
import com.samsung.multiscreen.Search.OnStartListener;
import com.samsung.multiscreen.Search.OnStopListener;
import com.samsung.multiscreen.Service;

import java.util.List;

public class SmartView {
	private static final String LOGTAG = "OBRITIX_SMART_VIEW";

	private Search search;
	private Service tvService;
	private PhotoPlayer photoPlayer;
	/**
	 * Three states: null means no target yet or no answer from the DMP check; true or false comes
	 * from that check.
	 */
	private Boolean dMPSupported = null;
	/**
	 * A substring that is matched against each found service's URI string.
	 */
	private String searchTargetAddress;

	// Callbacks que serão definidos por quem usa esta classe
	private OnStartListener onSearchStart;
	private OnStopListener onSearchStop;
	private OnServiceFoundListener onSearchFound;
	private OnServiceFoundListener onSearchFoundTarget;
	private OnServiceLostListener onSearchLost;
	private OnServiceLostListener onSearchLostTarget;

	// Gerenciamento do Slide Show, o estado do slide é definido no callback
	private Result<Boolean> showPhotoResult = null;
	/**
	 * Stays null until the first showPhoto call, then holds one of the three constants below.
	 */
	private String showPhotoStatus;
	private final static String SHOW_PHOTO_LOADING = "LOADING";
	private final static String SHOW_PHOTO_SUCCESS = "SUCCESS";
	private final static String SHOW_PHOTO_ERROR = "ERROR";

	public SmartView(Context context) {
		createSearchObject(context);
	}

	private void createSearchObject(Context context) {
		search = Service.search(context);

		search.setOnStartListener(new OnStartListener() {
			public void onStart() {
				Log.d(LOGTAG, "Smart View Search Started");
				if (onSearchStart != null)
					onSearchStart.onStart();
			}
		});

		search.setOnStopListener(new OnStopListener() {
			public void onStop() {
				List<Service> services = search.getServices();
				Log.d(LOGTAG,
						"Search onStop() services found: " + services.size());

				if (onSearchStop != null)
					onSearchStop.onStop();
			}
		});

		search.setOnServiceFoundListener(new OnServiceFoundListener() {
			@Override
			public void onFound(Service service) {
				Log.d(LOGTAG, "Search onFound()" + service.toString());

				String serviceAddress = service.getUri().toString();
				// Any service whose URI contains the substring is taken as the target, so a later
				// match replaces an earlier one in tvService.
				if (serviceAddress.contains(searchTargetAddress)) {
					Log.d(LOGTAG, "Target Found");
					tvService = service;

					// Verifica se o target suporta DMP
					tvService
							.isDMPSupported(new Result<Boolean>() {
								@Override
								public void onSuccess(Boolean aBoolean) {
									dMPSupported = aBoolean;
								}

								@Override
								public void onError(com.samsung.multiscreen.Error error) {
									dMPSupported = false;
								}
							});

					if (onSearchFoundTarget != null)
						onSearchFoundTarget.onFound(service);
				}

				if (onSearchFound != null)
					onSearchFound.onFound(service);
			}
		});

		search.setOnServiceLostListener(new OnServiceLostListener() {
			public void onLost(Service service) {
				Log.d(LOGTAG, "Search onLost() " + service.toString());

				// Clearing all three target fields makes isTargetFound, isDMPSupported and
				// createPhotoPlayer behave as if no target had been found. The player is dropped
				// here without a disconnect call.
				if (service.equals(tvService)) {
					Log.d(LOGTAG, "Target Lost");

					tvService = null;
					photoPlayer = null;
					dMPSupported = null;

					if (onSearchLostTarget != null)
						onSearchLostTarget.onLost(service);
				}

				if (onSearchLost != null)
					onSearchLost.onLost(service);
			}

		});
	}

	/**
	 * Returns true only when a target exists and DMP support is confirmed true. With a target but
	 * null or false support, any old player is closed and false is returned.
	 */
	public boolean createPhotoPlayer() {
		if (null != tvService) {
			// Closed before the DMP check so a target without confirmed DMP support never keeps
			// an older player.
			exitPhotoPlayer();
			if (Boolean.TRUE.equals(dMPSupported)) {
				photoPlayer = tvService
						.createPhotoPlayer(LOGTAG);
				return true;
			}
		}
		return false;
	}

	public boolean showPhoto(String photoUrl, String title) {
		if (null != photoPlayer) {
			Uri photoUri = Uri.parse(photoUrl);
			// Set before the request so getShowPhotoStatus reports LOADING until one of the
			// callbacks below changes it.
			showPhotoStatus = SHOW_PHOTO_LOADING;
			photoPlayer.playContent(photoUri, title, new Result<Boolean>() {

				@Override
				public void onSuccess(Boolean value) {
					showPhotoStatus = SHOW_PHOTO_SUCCESS;
					if (null != showPhotoResult)
						showPhotoResult.onSuccess(value);
				}

				@Override
				public void onError(com.samsung.multiscreen.Error error) {
					showPhotoStatus = SHOW_PHOTO_ERROR;
					if (null != showPhotoResult)
						showPhotoResult.onError(error);
				}
			});
			// True only means the request was sent; success or failure shows up later in
			// showPhotoStatus and showPhotoResult.
			return true;
		}
		return false;
	}

	/** Retorna true se iniciou a busca e nao se esta buscando */
	public boolean search(String targetAddress) {
		if (! search.isSearching()) {
			// Stored before start so the found callbacks compare against the new address. A call
			// made during a search returns false and keeps the old address.
			searchTargetAddress = targetAddress;
			search.start(false);
			return true;
		}
		return false;		
	}
	
	public boolean isTargetFound() {
		return (null != tvService);
	}	

	/** Retorna true se parou a busca e ja se estava buscando */
	public boolean stopSearch() {
		if (search.isSearching()) {
			search.stop();
			return true;
		} else {
			return false;
		}
	}

	/** Retorna true se a foto foi fechada e ja tinha uma aberta */
	public boolean exitPhotoPlayer() {
		if (photoPlayer != null) {
			// Disconnects before the reference is dropped, so createPhotoPlayer can safely call
			// this to replace a player.
			photoPlayer.disconnect();
			photoPlayer = null;
			return true;
		}
		return false;
	}

	public boolean isDMPSupported() {
		return Boolean.TRUE.equals(dMPSupported);
	}

	public List<Service> getFoundServices() {
		// Includes every service the search knows of, not only the target.
		return search.getServices();
	}

	public void setOnSearchStop(OnStopListener onSearchStop) {
		this.onSearchStop = onSearchStop;
	}

	public void setOnSearchStart(OnStartListener onSearchStart) {
		this.onSearchStart = onSearchStart;
	}

	public void setOnSearchFound(OnServiceFoundListener onSearchFound) {
		this.onSearchFound = onSearchFound;
	}

	public void setOnSearchFoundTarget(OnServiceFoundListener onSearchFoundTarget) {
		this.onSearchFoundTarget = onSearchFoundTarget;
	}

	public void setOnSearchLost(OnServiceLostListener onSearchLost) {
		this.onSearchLost = onSearchLost;
	}

	public void setOnSearchLostTarget(OnServiceLostListener onSearchLostTarget) {
		this.onSearchLostTarget = onSearchLostTarget;
	}

	public Result<Boolean> getShowPhotoResult() {
		return showPhotoResult;
	}

	public void setShowPhotoResult(Result<Boolean> showPhotoResult) {
		this.showPhotoResult = showPhotoResult;
	}

	public String getShowPhotoStatus() {
		return showPhotoStatus;
	}

}
