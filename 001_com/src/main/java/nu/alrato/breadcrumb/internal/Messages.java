/*
 * Holds localized UI strings as public static fields, which NLS fills once in the static
 * initializer from the messages bundle, matching each field name to a bundle key.
 */
package nu.alrato.breadcrumb.internal;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "nu.alrato.breadcrumb.internal.messages"; //$NON-NLS-1$

	public static String BreadcrumbItemDropDown_Action_ToolTip;

	public static String BreadcrumbView_Directory_Text;
	public static String BreadcrumbView_Root_Text;
	public static String Computer_Name;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
