package com.eldero.android.start;

import com.eldero.android.product.util.AppConfig;
import com.eldero.android.stubs.server.PortalServer;

import java.io.File;
import java.io.IOException;

/**
 * Runs the portal server stand-in from stubs/server on 127.0.0.1 (once per class loader) and points
 * AppConfig.baseUrl at it. Call it after the Application has started and before anything builds URLs.
 */
public final class Portal {

	private static PortalServer server;

	private Portal() {
	}

	public static synchronized PortalServer start() throws IOException {
		if (server == null) {
			server = PortalServer.start(new File("stubs/server/data"));
			AppConfig.baseUrl = server.getBaseUrl();
		}
		return server;
	}
}
