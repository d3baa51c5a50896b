package com.brinevik.enjoybreath.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brinevik.enjoybreath.presenter.BasePresenter;

/**
 * Base of the tab fragments with a presenter: creates it and attaches this fragment as its view.
 * It also gives getContext() and getChildFragmentManager(), which support-v4 r7 lacks, from what
 * r7 has: the activity, and the fragment's own manager.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
	private T mPresenter;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = createPresenter();
		// The cast is not checked here. Each subclass must implement V itself; otherwise the error
		// surfaces only when the presenter calls its view.
		mPresenter.attachView((V) this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter must not use the view after this.
		mPresenter.detachView();
	}

	public Context getContext() {
		// Null while the fragment is not attached to an activity.
		return getActivity();
	}

	public FragmentManager getChildFragmentManager() {
		// Fragments added through this manager become siblings of this fragment, not its children.
		return getFragmentManager();
	}

	protected abstract T createPresenter();
}
