package com.brinevik.enjoybreath.activity.start;

import android.app.Activity;

/**
 * Base of the screens that have no presenter.
 */
public class BaseActivity extends Activity {
}
