/*
 * The view is held only weakly, so callers check isViewAttached, or a null from getView, before
 * using it.
 */
package com.brinevik.enjoybreath.presenter;

import java.lang.ref.WeakReference;

/**
 * Holds the view of a presenter while its screen lives.
 */
public abstract class BasePresenter<V> {
	protected WeakReference<V> mViewRef;

	public void attachView(V view) {
		// Attaching again replaces the earlier reference.
		mViewRef = new WeakReference<V>(view);
	}

	public void detachView() {
		if (mViewRef != null) {
			mViewRef.clear();
			mViewRef = null;
		}
	}

	public V getView() {
		return mViewRef == null ? null : mViewRef.get();
	}

	public boolean isViewAttached() {
		return mViewRef != null && mViewRef.get() != null;
	}
}
