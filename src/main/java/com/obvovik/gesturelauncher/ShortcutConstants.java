package com.obvovik.gesturelauncher;

/**
 * String constants for the contacts app's shortcut activities and the URI schemes used for dial
 * and message intents.
 */
public final class ShortcutConstants {
	public static final class PhoneContact {
		/**
		 * These names are relative and are passed with CONTACT_PACKAGE_NAME to build
		 * ComponentNames.
		 */
		public static final String DIRECTDIAL_ACTIVITY_NAME = "alias.DialShortcut";
		public static final String DIRECTMESSAGE_ACTIVITY_NAME = "alias.MessageShortcut";

		public static final String CONTACT_PACKAGE_NAME = "com.android.contacts";

		public static final String CALL_SCHEME = "tel";
		public static final String MESSAGE_SCHEME = "smsto";

	}
}
