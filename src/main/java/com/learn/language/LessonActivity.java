package com.learn.language;

import android.app.Activity;

/**
 * The screen of a lesson, opened from the phrase notification.
 */
public class LessonActivity extends Activity {
}
