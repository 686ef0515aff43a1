/*
 * Two-row list fragment that creates a direct-dial or direct-message shortcut for the current
 * gesture. At start it checks whether the contacts app exposes matching shortcut activities. If it
 * does, a tap launches that activity and onActivityResult turns its returned shortcut into an
 * action. If not, a tap opens a dialog where the user types a name and number, and
 * addContactShortcut builds the action. Either way the action is added to the gesture model and
 * the host activity finishes.
 */
package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class ContactShortcutFragment extends ListFragment {

	private long gestureId;
	private GestureModel gestureModel;

	/**
	 * Set by checkShortcutActivities; decides whether row 0 uses the contacts app or the manual
	 * dialog.
	 */
	private boolean directDialAvailable = false;
	private boolean directMessageAvailable = false;

	/**
	 * Type 0 picks the dial icon and type 1 the message icon; the dialog's buttons are wired to
	 * the listener classes, which call back into this fragment.
	 */
	private void showContactDialog(int type) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_input_phone_number, null);
		TextView nameEdit = (TextView) layout.findViewById(R.id.contacts_name_edit);
		TextView numberEdit = (TextView) layout.findViewById(R.id.contacts_number_edit);

		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		if (type == 0) {
			ab.setIcon(R.drawable.ic_launcher_shortcut_directdial);
		} else if (type == 1) {
			ab.setIcon(R.drawable.ic_launcher_shortcut_directmessage);
		}
		ab.setTitle(R.string.input_contacts_title)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new ContactDialogOkListener(this, type, nameEdit, numberEdit))
				.setNegativeButton(android.R.string.cancel, new ContactDialogCancelListener(this))
				.setOnCancelListener(new ContactDialogDismissListener(this)).create().show();
	}

  /**
   * An empty or null number only shows a toast and saves nothing. A blank name falls back to the
   * number as the label, so name "" with number "5551234" gives the label "5551234". Type 0 builds
   * a dial intent with a tel: URI and stores action type 6. Any other type builds a send-to intent
   * with an smsto: URI and stores type 7.
   */
  void addContactShortcut(int type, CharSequence name, CharSequence number) {
		if (number == null || number.length() <= 0) {
			gestureModel.showToast(R.string.no_contacts_number_message);
			return;
		}

		GestureAction action = new GestureAction();
		action.gestureId = gestureId;
		if (name != null && name.length() > 0) {
			action.label = name.toString();
		} else {
			action.label = number.toString();
		}
		if (type == 0) {
			action.type = 6;
			action.icon = getResources().getDrawable(R.drawable.ic_launcher_shortcut_directdial);
			Uri uri = Uri.fromParts(ShortcutConstants.PhoneContact.CALL_SCHEME, number.toString(), null);
			action.intent = new Intent(Intent.ACTION_DIAL, uri);
			action.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			action.type = 7;
			action.icon = getResources().getDrawable(R.drawable.ic_launcher_shortcut_directmessage);
			Uri uri = Uri.fromParts(ShortcutConstants.PhoneContact.MESSAGE_SCHEME, number.toString(), null);
			action.intent = new Intent(Intent.ACTION_SENDTO, uri);
			action.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		gestureModel.addShortcut(action);
		getActivity().finish();
	}

	/**
	 * getActivityInfo throws NameNotFoundException when the component is not installed, so each
	 * catch marks that shortcut kind unavailable.
	 */
	private void checkShortcutActivities() {
		PackageManager pm = getActivity().getPackageManager();

		ComponentName componentDial = new ComponentName(ShortcutConstants.PhoneContact.CONTACT_PACKAGE_NAME,
				ShortcutConstants.PhoneContact.DIRECTDIAL_ACTIVITY_NAME);
		try {
			pm.getActivityInfo(componentDial, 0);
			directDialAvailable = true;
			AppLog.logDebug(ContactShortcutFragment.class, "DirectDialActivity is exist.");
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.logError(ContactShortcutFragment.class, "DirectDialActivity is not exist!");
			directDialAvailable = false;
		}

		ComponentName componentMsg = new ComponentName(ShortcutConstants.PhoneContact.CONTACT_PACKAGE_NAME,
				ShortcutConstants.PhoneContact.DIRECTMESSAGE_ACTIVITY_NAME);
		try {
			pm.getActivityInfo(componentMsg, 0);
			directMessageAvailable = true;
			AppLog.logDebug(ContactShortcutFragment.class, "DirectMessageActivity is exist.");
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.logError(ContactShortcutFragment.class, "DirectMessageActivity is not exist!");
			directMessageAvailable = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gestureId = ((SetShortcutActivity) getActivity()).gestureId;
		gestureModel = ((SetShortcutActivity) getActivity()).gestureModel;

		setListAdapter(new ContactTypeAdapter(this, getActivity()));

		// Runs after the adapter is set; the flags it sets are only read on a later row tap.
		checkShortcutActivities();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the dial row and stores type 6, with the returned intent's
		// action replaced by ACTION_DIAL. Any other code keeps the intent's action and stores type
		// 7. setFlags replaces whatever flags the returned intent already had.
		if (resultCode == Activity.RESULT_OK) {
			String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
			Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
			Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

			GestureAction action = new GestureAction();
			action.gestureId = gestureId;
			if (requestCode == 1) {
				action.type = 6;
				intent.setAction(Intent.ACTION_DIAL);
			} else {
				action.type = 7;
			}
			action.intent = intent;
			action.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			action.label = name;
			action.icon = new BitmapDrawable(getResources(), bitmap);
			gestureModel.addShortcut(action);
			getActivity().finish();
		} else {
			AppLog.logError(ContactShortcutFragment.class, "onActivityResult result code is not ok:" + resultCode + " requestCode:" + requestCode);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The row position doubles as the dialog type, so position 0 maps to dial and 1 to message
		// in showContactDialog. The request codes 1 and 2 are what onActivityResult branches on.
		if (position == 0) {
			if (directDialAvailable) {
				Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
				intent.setClassName(ShortcutConstants.PhoneContact.CONTACT_PACKAGE_NAME, ShortcutConstants.PhoneContact.DIRECTDIAL_ACTIVITY_NAME);
				this.startActivityForResult(intent, 1);
			} else {
				showContactDialog(position);
			}
		} else if (position == 1) {
			if (directMessageAvailable) {
				Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
				intent.setClassName(ShortcutConstants.PhoneContact.CONTACT_PACKAGE_NAME, ShortcutConstants.PhoneContact.DIRECTMESSAGE_ACTIVITY_NAME);
				this.startActivityForResult(intent, 2);
			} else {
				showContactDialog(position);
			}
		}
	}
}
