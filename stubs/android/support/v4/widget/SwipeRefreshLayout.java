/* Stand-in for support-v4's SwipeRefreshLayout (missing from r7, the only support-v4 on Maven Central): a downward
   drag that starts while the child is scrolled to its top calls onRefresh; while refreshing, a bar is drawn on top. */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
	private final Paint mPaint = new Paint();
	private final int mTouchSlop;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private float mDownY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setColor(Color.BLUE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	// The bar takes the first colour of the scheme.
	public void setColorSchemeResources(int... colorResIds) {
		mPaint.setColor(getResources().getColor(colorResIds[0]));
		invalidate();
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	private boolean isPullingDown(MotionEvent ev) {
		// Any drag past the touch slop counts here; the library's layout refreshes only after a
		// longer drag distance.
		return !mRefreshing && ev.getY() - mDownY > mTouchSlop
				&& !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPullingDown(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPullingDown(ev)) {
			setRefreshing(true);
			if (mListener != null) {
				mListener.onRefresh();
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mRefreshing) {
			canvas.drawRect(0, 0, getWidth(), 4 * getResources().getDisplayMetrics().density, mPaint);
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
