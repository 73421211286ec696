/*
 * Runs the OSGi framework with the command-line arguments and ends the JVM with the application's
 * exit code once EclipseStarter.run returns.
 */
package com.drametia.basic.example;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts the OSGi framework with the example application and exits when the workbench closes
 * (EclipseStarter.main would keep the framework running).
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		Object result = EclipseStarter.run(args, null);
		// A result that is not an Integer, null included, exits with 0; an Integer 1 exits with 1.
		System.exit(result instanceof Integer ? (Integer) result : 0);
	}
}
