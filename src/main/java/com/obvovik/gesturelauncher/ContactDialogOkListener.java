/*
 * Positive-button listener for the contact dialog that sends the typed name and number to the
 * fragment.
 */
package com.obvovik.gesturelauncher;

import android.content.DialogInterface;
import android.widget.TextView;

class ContactDialogOkListener implements DialogInterface.OnClickListener {
    final ContactShortcutFragment fragment;
	private final TextView nameEdit;
	private final TextView numberEdit;
	private final int type;

	ContactDialogOkListener(ContactShortcutFragment fragment, int type, TextView nameEdit, TextView numberEdit) {
    this.fragment = fragment;
    this.type = type;
		this.nameEdit = nameEdit;
		this.numberEdit = numberEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    // The text is read at click time, so it is whatever the user typed, not what the fields held
    // when the dialog was built.
    fragment.addContactShortcut(type, nameEdit.getText(), numberEdit.getText());
		dialog.dismiss();
	}
}
