package com.brinevik.enjoybreath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.enjoybreath.activity.start.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The program's start (README): starts the backend stand-in, opens the launcher under
 * Robolectric, prints what it shows, taps its enter area and prints the screen that opens.
 * Not part of the test suite (its name is outside surefire's patterns).
 */
public class StartApp extends AppTest {

	/**
	 * Robolectric records the started intent instead of opening the screen, so the next activity
	 * is built from it here; if the tap started nothing this is null and resolve fails.
	 */
	@Test
	public void start() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(welcome);
		welcome.findViewById(R.id.enter).performClick();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(resolve(next), next).setup().get();
		print(screen);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> resolve(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		collect(activity.getWindow().getDecorView());
	}

	private static void collect(View view) {
		// A hidden or gone view is skipped with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint; with no hint either, the line reads "null".
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
			System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		} else if (view.getContentDescription() != null) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i));
			}
		}
	}
}
