// Stand-in for the Smart View SDK, which can't be had here: the answer to a call.
package com.samsung.multiscreen;

public interface Result<T> {
	void onSuccess(T value);

	void onError(Error error);
}
