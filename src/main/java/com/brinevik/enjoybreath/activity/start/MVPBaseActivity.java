package com.brinevik.enjoybreath.activity.start;

import android.app.Activity;
import android.os.Bundle;

import com.brinevik.enjoybreath.presenter.BasePresenter;

/**
 * Base of the screens with a presenter: creates it, attaches this screen as its view, then runs
 * initVariables, initViews and loadData; detaches it when the screen is destroyed.
 */
public abstract class MVPBaseActivity<V, T extends BasePresenter<V>> extends Activity {
	private T mPresenter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter exists and is attached before the three init hooks run, so they may use
		// it.
		mPresenter = createPresenter();
		// The unchecked cast holds only if the subclass implements V.
		mPresenter.attachView((V) this);
		initVariables();
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
	}

	public abstract void initVariables();

	public abstract void initViews();

	public abstract void loadData();

	protected abstract T createPresenter();
}
