package com.ixterix.cocos2dsimplegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogImpl {

	/**
	 * Shows a dialog with one button, which closes the dialog and finishes the activity.
	 */
	public static void showAlertDialog(final Activity activity, String title, String message, String button, int iconResId) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setIcon(iconResId)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}
}
