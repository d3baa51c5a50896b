/*
 * Fetches the current patient's status grade, also checks for an app update and sends a token to
 * the server. The grade is cached in a local request table, keyed by the constant address, a type
 * constant and the current patient id. getGrade serves the cached reply when a row exists and was
 * fetched today. Otherwise it asks the server, stores a non-empty reply and records the fetch time
 * in shared preferences under "isToday" plus the patient id. Both the cached and the live reply
 * end in updateStateView, and every view call is guarded by isViewAttached because replies arrive
 * asynchronously.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.EarnCurStateGradeListener;
import com.brinevik.enjoybreath.model.EarnCurStateGrader;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.Date;

public class EarnCurStateGradePresenter extends
		BasePresenter<EarnCurStateGradeListener> {
	// 缓存请求时使用的地址和类型
	private static final String URL_GET_CURRENT_GRADE = "http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action";
	/**
	 * Request type stored with each cached row; together with the address and patient id it
	 * identifies the grade entry.
	 */
	private static final int KEY_GET_GRADE = 1;

	/**
	 * Local table of cached replies, opened with the application context in the constructor.
	 */
	private RequestDAOER mDaoImp = null;
	/**
	 * Used by upate and saveToken; getGrade creates its own instance for each request.
	 */
	private EarnCurStateGrader earnCurStateGrader = new EarnCurStateGrader();

	public EarnCurStateGradePresenter() {
		super();
		mDaoImp = new RequestDAOER(CustomApplication.getContext());
	}

	/**
	 * 检查是否需要升级
	 */
	public void upate() {
		// Offline, the update check does nothing: it shows no message and no loading indicator.
		if (NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			earnCurStateGrader.toUpdate(
					isViewAttached() ? getView().getVersion() : "",
					isViewAttached() ? getView().getPlatform() : "",
					isViewAttached() ? getView().getClient() : "",
					new OnResultListener2() {

						@Override
						public void requestSuccess(String response) {
							LogUtils.v("show", response);
							if (!TextUtils.isEmpty(response)) {
								JSONObject jsonObj = JSON.parseObject(response);

								// Here statuscode is nested under result, while the grade replies
								// are read from a top-level status object.
								if ("1000".equals(jsonObj.getJSONObject(
										"result").getString("statuscode"))) {
									JSONObject jsonRedata = jsonObj
											.getJSONObject("redata");
									// The view is told about an update only when redata exists and
									// its download flag is the string "1"; it receives the update
									// address and version.
									if (jsonRedata != null
											&& "1".equals(jsonRedata
													.getString("download"))) {
										if (isViewAttached()) {
											getView().upateView(
													jsonRedata
															.getString("updateUrl"),
													jsonRedata
															.getString("updateVersion"));
										}
									}
								}
							}
						}

						@Override
						public void requestFaield(VolleyError error) {
							if (isViewAttached()) {
								getView().toHideLoading();
							}
						}
					});
		}
	}

	/**
	 * 获取当前状态评分
	 */
	public void getGrade() {
		// Offline, the warning is followed by the last cached grade, if one exists.
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
			getDataFromSqlieDataBase();
		} else {
			// Continues when no view is attached or when the view supplies a non-empty patient id;
			// an attached view with an empty id gets nothing, not even closeRefreshing.
			if (!isViewAttached()
					|| !TextUtils.isEmpty(isViewAttached() ? getView()
							.getPatId() : "")) {
				// The cache is used only when a row exists and this patient's last successful
				// fetch was today; the default of 100000 ms falls on the first day of 1970, so it
				// is never today.
				if (mDaoImp
						.isExists(
								URL_GET_CURRENT_GRADE,
								KEY_GET_GRADE,
								SPUtils.get(CustomApplication.getContext(),
										"CurrentUserPatientInfoId", "")
										.toString())
						&& DateUtils
								.isToday((Long) SPUtils.get(CustomApplication
										.getContext(), "isToday" + SPUtils.get(CustomApplication
										.getContext(), "CurrentUserPatientInfoId", ""),
										Long.valueOf("100000")))) {
					getDataFromSqlieDataBase();
				} else {
					if (isViewAttached()) {
						getView().toShowLoading();
					}
					// This local instance shadows the field, so each grade request uses a fresh
					// model object.
					EarnCurStateGrader earnCurStateGrader = new EarnCurStateGrader();
					earnCurStateGrader.earnGrade(
							isViewAttached() ? getView().getPatId() : "",
							isViewAttached() ? getView().getLocation() : "",
							new OnResultListener2() {

								@Override
								public void requestSuccess(String response) {
									if (isViewAttached()) {
										getView().toHideLoading();
									}
									LogUtils.v("show", response);
									// Only a non-empty reply is stored and marks today as fetched for
									// the patient; an empty one leaves the cached grade as it was.
									if (!TextUtils.isEmpty(response)) {
										// The first reply for this patient is inserted; later ones
										// go through updateRequest on the existing row rather than
										// being inserted again.
										if (!mDaoImp
												.isExists(
														URL_GET_CURRENT_GRADE,
														KEY_GET_GRADE,
														SPUtils.get(
																CustomApplication
																		.getContext(),
																"CurrentUserPatientInfoId",
																"").toString())) {
											mDaoImp.insertRequest(new RequestEntry(
													KEY_GET_GRADE,
													SPUtils.get(
															CustomApplication
																	.getContext(),
															"CurrentUserPatientInfoId",
															"").toString(),
													URL_GET_CURRENT_GRADE,
													response));
										} else {
											mDaoImp.updateRequest(
													KEY_GET_GRADE,
													SPUtils.get(
															CustomApplication
																	.getContext(),
															"CurrentUserPatientInfoId",
															"").toString(),
													URL_GET_CURRENT_GRADE,
													response);
										}
										// Records the patient's fetch time; getGrade compares it
										// against today to decide whether to hit the server again.
										SPUtils.put(CustomApplication.getContext(), "isToday"
												+ SPUtils.get(CustomApplication.getContext(),
														"CurrentUserPatientInfoId", ""),
												new Date().getTime());
									}
									if (TextUtils.isEmpty(response)) {
										Toast.makeText(
												CustomApplication.getContext(),
												"服务器返回数据为空！", Toast.LENGTH_SHORT)
												.show();
										// Falls back to the cached grade, if any.
										getDataFromSqlieDataBase();
									} else {
										// The fresh reply is shown directly rather than read back
										// from the table.
										updateStateView(response);
									}
								}

								@Override
								public void requestFaield(VolleyError error) {
									if (isViewAttached()) {
										getView().toHideLoading();
									}
									// On failure the cached grade, if any, is shown first, and
									// closeRefreshing is called on the view, before the error
									// toast.
									getDataFromSqlieDataBase();
									Toast.makeText(
											CustomApplication.getContext(),
											"服务器暂时没有响应，请稍后再试！",
											Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		}
	}

	/**
	 * Shows the first cached row for the current patient, if one exists. It then calls
	 * closeRefreshing on an attached view in every case, so the offline, empty-reply and failure
	 * paths all end the refresh state, even with nothing cached.
	 */
	private void getDataFromSqlieDataBase() {
		if (mDaoImp
				.isExists(
						URL_GET_CURRENT_GRADE,
						KEY_GET_GRADE,
						SPUtils.get(CustomApplication.getContext(),
								"CurrentUserPatientInfoId", "").toString())) {
			// get(0) runs only after isExists has reported a matching row for this patient.
			RequestEntry entry = mDaoImp
					.getRequests(
							URL_GET_CURRENT_GRADE,
							SPUtils.get(CustomApplication.getContext(),
									"CurrentUserPatientInfoId", "").toString())
					.get(0);
			updateStateView(entry.getResponse());
		}
		if (isViewAttached()) {
			getView().closeRefreshing();
		}
	}

	/**
	 * Expects a top-level status object and reads its eleven fields as strings; fastjson's
	 * getString yields null for any missing field. They are passed to deliverySth in this order,
	 * and then updatePie is called.
	 */
	private void updateStateView(String response) {
		JSONObject jsonStatus = JSON.parseObject(response).getJSONObject(
				"status");
		String patname = jsonStatus.getString("patname");
		String statusMark = jsonStatus.getString("statusMark");
		String statusStr = jsonStatus.getString("statusStr");
		String assessment = jsonStatus.getString("assessment");
		String usingDays = jsonStatus.getString("usingDays");
		String weather = jsonStatus.getString("weather");
		String temperature = jsonStatus.getString("temperature");
		String airIdx = jsonStatus.getString("airIdx");
		String shidu = jsonStatus.getString("shidu");
		String influIdx = jsonStatus.getString("influIdx");
		String advice = jsonStatus.getString("advice");

		if (isViewAttached()) {
			getView().deliverySth(patname, statusMark, statusStr, assessment,
					usingDays, weather, temperature, airIdx, shidu, influIdx,
					advice);
			getView().updatePie();
		}
	}

	/**
	 * Sends the token only when online and a view is attached, since every request value comes
	 * from the view.
	 */
	public void toSaveToken() {
		if (NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			if (isViewAttached()) {
				saveToken();
			}
		}
	}

	/**
	 * 保存token
	 */
	private void saveToken() {
		// An empty token from the view skips the request entirely.
		if (!TextUtils.isEmpty(isViewAttached() ? getView().getRdtToken() : "")) {
			earnCurStateGrader.saveToken(
					isViewAttached() ? getView().getRdtType() : "",
					isViewAttached() ? getView().getUserAccoutId() : "",
					isViewAttached() ? getView().getRdtToken() : "",
					isViewAttached() ? getView().getRdtSysType() : "",
					new OnResultListener2() {

						@Override
						public void requestSuccess(String response) {
							LogUtils.v("show", response);
							if (!TextUtils.isEmpty(response)) {
								JSONObject jsonObj = JSON.parseObject(response);
								// Each level is checked with containsKey before it is read.
								// saveTokenSuc is called only for a statuscode of "1000"; other
								// codes and request failures are ignored.
								if (jsonObj.containsKey("result")) {
									JSONObject jsonRes = jsonObj
											.getJSONObject("result");
									if (jsonRes.containsKey("statuscode")) {
										String statuscode = jsonRes
												.getString("statuscode");
										if (!TextUtils.isEmpty(statuscode)
												&& statuscode.equals("1000")) {
											if (isViewAttached()) {
												getView().saveTokenSuc();
											}
										}
									}
								}
							}
						}

						@Override
						public void requestFaield(VolleyError error) {

						}
					});
		}
	}
}
