/*
 * Cancel listener for the contact dialog, used for back or an outside tap; it only dismisses,
 * saving nothing.
 */
package com.obvovik.gesturelauncher;

import android.content.DialogInterface;

class ContactDialogDismissListener implements DialogInterface.OnCancelListener {
    final ContactShortcutFragment fragment;

	ContactDialogDismissListener(ContactShortcutFragment fragment) {
    this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
