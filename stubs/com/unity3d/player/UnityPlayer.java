// Stand-in for Unity's player (the Unity engine is not rebuilt): UnitySendMessage logs the
// message it would deliver to the game, so a run shows what the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	private static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
