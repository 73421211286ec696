/*
 * An OSGi bundle activator whose start and stop do nothing; the bundle needs no setup or teardown.
 */
package com.drametia.basic.example;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The example bundle's activator; the library finds the product's icons beside it.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) {
	}

	@Override
	public void stop(BundleContext context) {
	}
}
