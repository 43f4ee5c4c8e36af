package com.vivo.accessibility.hear;

import android.app.Activity;

/** A screen of the hear part, as far as the Application's session count can tell. */
public class SessionActivity extends Activity {
}
