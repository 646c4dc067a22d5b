package com.privaria.android.property.staff;

import android.app.Activity;

/**
 * The launcher activity; React Native draws the app's screens into it.
 */
public class MainActivity extends Activity {
}
