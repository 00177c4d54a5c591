package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the GameFeat ad SDK, which no registry serves: it fetches no offers and only says
 * where the offer wall would open.
 */
public class GameFeatAppController {

	public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
	}

	public void show(Activity activity) {
		Toast.makeText(activity, "GameFeat offer wall (stand-in)", Toast.LENGTH_SHORT).show();
	}
}
