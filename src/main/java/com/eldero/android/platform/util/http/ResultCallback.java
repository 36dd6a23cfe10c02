package com.eldero.android.platform.util.http;

import android.os.Bundle;

/**
 * Answer of an HttpRequest, delivered on the main thread. The body (or AppUtil.BAD_NET /
 * AppUtil.SERVER_ERROR on failure) is under AppUtil.RESULT_KEY.
 */
public interface ResultCallback {
	void onResult(Bundle bundle, int code);

	void onError(Bundle bundle, int code);
}
