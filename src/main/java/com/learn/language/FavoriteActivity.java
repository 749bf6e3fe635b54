package com.learn.language;

import android.app.Activity;

/**
 * The screen of the favourite phrases, opened from the phrase notification in favourite mode.
 */
public class FavoriteActivity extends Activity {
}
