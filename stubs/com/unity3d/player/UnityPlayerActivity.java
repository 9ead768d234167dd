/*
 * Stand-in for the Unity engine's player activity: a plain Activity, since the game itself is not
 * part of this project.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
