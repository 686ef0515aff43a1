/*
 * Cancel button listener for the contact dialog; it only dismisses the dialog, so no shortcut is
 * saved.
 */
package com.obvovik.gesturelauncher;

import android.content.DialogInterface;

class ContactDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final ContactShortcutFragment fragment;

	ContactDialogCancelListener(ContactShortcutFragment fragment) {
    this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
