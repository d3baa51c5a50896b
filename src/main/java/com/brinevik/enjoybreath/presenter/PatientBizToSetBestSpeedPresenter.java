/*
 * Loads a patient's best peak flow value from the server and saves a new one, reporting progress
 * and results to an attached PatientBizToSetBestSpeedListener view. Both methods use one shared
 * PatientBizToSetBestSpeeder and follow the same path: check connectivity, show loading, call the
 * model with values read from the view, then in the callback hide loading and either update the
 * view or show a toast. Every view access is guarded by isViewAttached(), so a detached view gets
 * empty-string arguments and no updates, while toasts still appear through the application
 * context.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.BsetSpeedData;
import com.brinevik.enjoybreath.bean.ResultOutEntry;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.PatientBizToSetBestSpeeder;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

public class PatientBizToSetBestSpeedPresenter extends
		BasePresenter<PatientBizToSetBestSpeedListener> {

	/**
	 * Created once per presenter and reused by both the get and the set request.
	 */
	PatientBizToSetBestSpeeder bestSpeedBiz = new PatientBizToSetBestSpeeder();

	/**
	 * 方法摘要：从服务器获取最佳峰流速值
	 */

	public void toGetBestSpeed() {

		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {

			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
		} else {

			if (isViewAttached()) {
				getView().toShowLoading();
			}

			// The id is read when the request is built; if the view has detached by then, an empty
			// string is sent instead.
			bestSpeedBiz.getPeakInfo(isViewAttached() ? getView()
					.getUserPatientInfoId() : "", new OnResultListener2() {

				@Override
				public void requestSuccess(String response) {

					if (isViewAttached()) {
						getView().toHideLoading();
					}

					if (TextUtils.isEmpty(response)) {

						Toast.makeText(CustomApplication.getContext(),
								"服务器返回数据为空，请稍后再试！", Toast.LENGTH_SHORT).show();
						return;
					}

					else
					{
					
					try {

						// A parse failure or a missing redata object ends in the catch below, so
						// the view keeps its old values and only a log line records the message.
						BsetSpeedData entry = JSON.parseObject(response,
								BsetSpeedData.class);

						if(isViewAttached())
						{
						getView().updateView(entry.getRedata().getPatName(),
								entry.getRedata().getBestPeakFlow());
						}

					} catch (Exception e) {

						LogUtils.v("show", e.getMessage());
					}
				}

				}

				@Override
				public void requestFaield(VolleyError error) {

					if (isViewAttached()) {
						getView().toHideLoading();
					}

					Toast.makeText(CustomApplication.getContext(),
							"服务器返回数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * 方法摘要：设置最佳峰流值
	 */

	public void toSetBestSpeed() {

		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {

			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		else if (isViewAttached()
				&& TextUtils.isEmpty(getView().getBestPeakFlow())) {

			// Validation runs only while the view is attached; with no view the empty check is
			// skipped and the request goes out with empty strings for both values.
			Toast.makeText(CustomApplication.getContext(), "最佳峰流速值不能为空",
					Toast.LENGTH_SHORT).show();
		}

		else {

			if (isViewAttached()) {
				getView().toShowLoading();
			}

			bestSpeedBiz.setBestSpeed(
					isViewAttached() ? getView().getUserPatientInfoId() : "",
					isViewAttached() ? getView().getBestPeakFlow() : "",
					new OnResultListener2() {

						@Override
						public void requestSuccess(String response) {

							if (isViewAttached()) {
								getView().toHideLoading();
							}

							if (TextUtils.isEmpty(response)) {

								Toast.makeText(CustomApplication.getContext(),
										"服务器返回数据为空，请稍后再试！",
										Toast.LENGTH_SHORT).show();
								return;
							} else {

								ResultOutEntry item = JSON.parseObject(
										response, ResultOutEntry.class);

								// Only status code 1000 with an attached view passes the
								// description on; any other code ends silently, with loading
								// already hidden above.
								if (item.getResult().getStatuscode()
										.equals("1000")&&isViewAttached()) {
									getView().updateView(
											item.getResult().getDescription());
								}
							}

						}

						@Override
						public void requestFaield(VolleyError error) {

							if (isViewAttached()) {
								getView().toHideLoading();
							}

							Toast.makeText(CustomApplication.getContext(),
									"服务器返回数据失败，请稍后再试！",
									Toast.LENGTH_SHORT).show();
						}
					});

		}

	}

}
