/*
 * Stand-in for Opal's NotificationType (Nebula is not served here).
 */
package org.eclipse.nebula.widgets.opal.notifier;

/**
 * Only SUCCESS exists here, unlike Opal's enum, which has more types.
 */
public enum NotificationType {
	SUCCESS
}
