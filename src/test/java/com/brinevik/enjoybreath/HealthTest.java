/*
 * Robolectric tests for MainActivity's health tab, where each category becomes a tab and a pager
 * page whose list starts with a banner header followed by that category's articles. Before each
 * test, a patient login is written to the preferences and the Robolectric clock is set to now.
 * openHealthTab then builds the activity, clicks the tab and waits for three tab views. list()
 * finds a category page's fragment by its pager tag, banner() reports the banner picture's address
 * only once the image is loaded, and an article's WebView URL is fetched directly to check its
 * content.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brinevik.enjoybreath.activity.main.HealthCententActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Health;

/** The health tab: the categories as tabs, a category's banner and articles, an article's page. */
public class HealthTest extends AppTest {
	/**
	 * The activity that openHealthTab builds, kept so the helpers below can look up views and
	 * fragments in it.
	 */
	private MainActivity main;

	@Before
	public void logIn() {
		// the device's clock shows today (Robolectric's starts in 1970), as the app's once-a-day caches read it
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// The activity is only built, not created, and serves just as a Context for writing the
		// preferences.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		SPUtils.put(context, "CurrentUserPatientInfoId", "1");
		SPUtils.put(context, "userAccountGroupId", "1");
		SPUtils.put(context, "tel", "13800138000");
		SPUtils.put(context, "password", "abc123");
	}

	@Test
	public void categoriesBecomeTabs() {
		openHealthTab();
		assertEquals("哮喘知识", tab(0).getText().toString());
		assertEquals("用药指导", tab(1).getText().toString());
		assertEquals("生活护理", tab(2).getText().toString());

		// Clicking the third tab moves the pager to item 2, and that category's list shows its own
		// first article and its banner, health_3.png.
		tab(2).performClick();
		assertEquals(2, pager().getCurrentItem());
		final ListView list = list(2);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && banner(list) != null;
			}
		});
		assertEquals("哮喘患者家中如何防尘螨", itemText(list, 1, R.id.health_title));
		assertTrue(banner(list).endsWith("/health_3.png"));
	}

	@Test
	public void categoryShowsBannerAndArticles() {
		openHealthTab();
		final ListView list = list(0);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && banner(list) != null;
			}
		});
		// the header (the banner pager) takes position 0
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("什么是支气管哮喘？", itemText(list, 1, R.id.health_title));
		assertEquals("2016-05-03", itemText(list, 1, R.id.health_date));
		assertEquals("峰流速仪的正确使用方法与每日记录. . .", itemText(list, 2, R.id.health_title));
		assertTrue(banner(list).endsWith("/health_1.png"));

		// the next category, made beside it, has its own banner and articles
		final ListView second = list(1);
		waitFor(new Condition() {
			public boolean holds() {
				return second.getAdapter() != null && banner(second) != null;
			}
		});
		assertEquals("吸入激素会有副作用吗？", itemText(second, 1, R.id.health_title));
		assertTrue(banner(second).endsWith("/health_2.png"));
	}

	@Test
	public void articleOpensItsPage() throws Exception {
		openHealthTab();
		final ListView list = list(0);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		// the header (the banner pager) opens nothing
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HealthCententActivity.class.getName(), intent.getComponent().getClassName());
		HealthCententActivity article = Robolectric.buildActivity(HealthCententActivity.class, intent).setup().get();
		TextView title = (TextView) article.getActionBar().getCustomView().findViewById(R.id.health_content_title);
		assertEquals("什么是支气管哮喘？", title.getText().toString());
		String url = shadowOf((WebView) article.findViewById(R.id.health_content_web)).getLastLoadedUrl();
		assertTrue(page(url).contains("支气管哮喘是由多种细胞和细胞组分参与的气道慢性炎症性疾病。"));
	}

	@Test
	public void pullDownLoadsTheArticlesAgain() {
		openHealthTab();
		final ListView list = list(0);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
		// the cached list is deleted, so the backend is asked again and its answer ends the refresh
		pullDown(swipe);
		assertEquals(4, list.getAdapter().getCount());

		// the category's articles are withdrawn: an empty answer leaves the shown ones, and they open
		JSONArray rows = Health.articles.put("1", new JSONArray());
		try {
			pullDown(swipe);
		} finally {
			Health.articles.put("1", rows);
		}
		// The count stays at 4 and row 1 still opens 什么是支气管哮喘？, so the empty answer did not clear
		// the shown list.
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertEquals("什么是支气管哮喘？", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
	}

	/**
	 * A 290-pixel downward drag (y 10 to 300) must start a refresh at once. The condition then
	 * waits for the refresh to end.
	 */
	private static void pullDown(final SwipeRefreshLayout swipe) {
		long now = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(swipe.isRefreshing());
		waitFor(new Condition() {
			public boolean holds() {
				return !swipe.isRefreshing();
			}
		});
	}

	private void openHealthTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_health).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return tabs() != null && tabs().getChildCount() == 3;
			}
		});
	}

	private ViewGroup tabs() {
		ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
		// The indicator's first child is the strip that holds the tab views. null is returned
		// while the indicator has no children yet.
		return indicator == null || indicator.getChildCount() == 0 ? null : (ViewGroup) indicator.getChildAt(0);
	}

	private TextView tab(int i) {
		return (TextView) tabs().getChildAt(i);
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.health_viewPager);
	}

	/** The article list of the category page at the given index of the pager. */
	private ListView list(final int page) {
		// Uses FragmentPagerAdapter's tag format "android:switcher:<pager id>:<index>". The wait
		// lasts until that page's fragment exists and has a view.
		final String tag = "android:switcher:" + R.id.health_viewPager + ":" + page;
		waitFor(new Condition() {
			public boolean holds() {
				Fragment item = main.getSupportFragmentManager().findFragmentByTag(tag);
				return item != null && item.getView() != null;
			}
		});
		return (ListView) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.need_to_read_listView);
	}

	/** The address of the picture the list's banner shows, once it is loaded (the placeholder PNGs are 64 pixels wide). */
	private String banner(ListView list) {
		// Row 0's first child is the banner pager, and its first picture fragment is found by the
		// same tag format using that pager's id. The result is null unless that fragment's view
		// sits inside the pager and holds a 64-pixel-wide bitmap; otherwise it is the fragment's
		// PicUrl argument.
		ViewPager header = (ViewPager) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		Fragment picture = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + header.getId() + ":0");
		if (header.getChildCount() == 0 || picture == null || picture.getView().getParent() != header) {
			return null;
		}
		Drawable drawable = ((ImageView) picture.getView().findViewById(R.id.hot_img)).getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap().getWidth() != 64) {
			return null;
		}
		return picture.getArguments().getString("PicUrl");
	}

	private static String itemText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String page(String url) throws Exception {
		// Opens the given URL as it stands and reads the whole body as UTF-8 through the \A
		// delimiter.
		InputStream in = new URL(url).openConnection().getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
