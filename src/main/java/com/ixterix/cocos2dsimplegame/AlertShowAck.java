/*
 * Activity whose only work on creation is calling AlertDialogImpl.showAlertDialog with itself as
 * host, plus a fixed title, upgrade message, button label and icon resource.
 */
package com.ixterix.cocos2dsimplegame;

import android.app.Activity;
import android.os.Bundle;

import com.solridex.TempleRuin.R;

public class AlertShowAck extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AlertDialogImpl.showAlertDialog( 
				 this,
				"PopStar!",
				"PopStar! Free can only play up to the 5th level. Get the Full Version if you want to play more!",
				"Sure",
				R.drawable.popstaricon);
	}
}
