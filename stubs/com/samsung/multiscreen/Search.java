// Stand-in for the Smart View SDK and its TVs, which can't be had here. The network is the system
// property multiscreen.services, TV URIs separated by commas. Callbacks run at once.
package com.samsung.multiscreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Search {
	public interface OnStartListener {
		void onStart();
	}

	public interface OnStopListener {
		void onStop();
	}

	public interface OnServiceFoundListener {
		void onFound(Service service);
	}

	public interface OnServiceLostListener {
		void onLost(Service service);
	}

	private final List<Service> services = new ArrayList<Service>();
	private boolean searching;
	private OnStartListener onStart;
	private OnStopListener onStop;
	private OnServiceFoundListener onFound;
	private OnServiceLostListener onLost;

	/**
	 * This stub ignores showStandbyDevices; in the SDK, true also lists TVs in standby.
	 */
	public void start(boolean showStandbyDevices) {
		searching = true;
		onStart.onStart();
		List<String> listed = Service.listed("multiscreen.services");
		for (Iterator<Service> i = services.iterator(); i.hasNext();) {
			Service service = i.next();
			if (listed.remove(service.getUri().toString()))
				continue;
			i.remove();
			onLost.onLost(service);
		}
		for (String uri : listed) {
			Service service = new Service(uri);
			services.add(service);
			onFound.onFound(service);
		}
	}

	public void stop() {
		searching = false;
		onStop.onStop();
	}

	public boolean isSearching() {
		return searching;
	}

	public List<Service> getServices() {
		return services;
	}

	public void setOnStartListener(OnStartListener onStart) {
		this.onStart = onStart;
	}

	public void setOnStopListener(OnStopListener onStop) {
		this.onStop = onStop;
	}

	public void setOnServiceFoundListener(OnServiceFoundListener onFound) {
		this.onFound = onFound;
	}

	public void setOnServiceLostListener(OnServiceLostListener onLost) {
		this.onLost = onLost;
	}
}
