/*
 * Fetches the current month's symptom and medication summaries, plus last month's evaluation, for
 * one patient and hands them to the attached view. It extends BasePresenter, so the view may be
 * detached by the time the Volley reply arrives. For that reason each view call is wrapped in
 * isViewAttached(). The date and patient id are read from the view when the request is built, not
 * passed in.
 */
package com.brinevik.enjoybreath.presenter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.MedicationRecordEntry;
import com.brinevik.enjoybreath.bean.SymptomEntry;
import com.brinevik.enjoybreath.listener.UserBizToDocountListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToDoCountor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class UserBizToDoCountPresenter extends
		BasePresenter<UserBizToDocountListener> {
	public UserBizToDoCountPresenter() {
	}

	/**
	 * When offline, no request is sent and no loading indicator is shown; only a toast appears.
	 */
	public void doCount() {
		if (NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			if (isViewAttached())
				getView().toShowLoading();
			// This check is separate because the request parameters come from getView(); with no
			// view attached, nothing is sent.
			if (isViewAttached()) {
				UserBizToDoCountor ubtdc = new UserBizToDoCountor();
				ubtdc.doCount(getView().getCurrentDate(), getView()
						.getUserPatientInfoId(), new OnResultListener2() {
					@Override
					public void requestSuccess(String response) {
						if (isViewAttached())
							getView().toHideLoading();
						LogUtils.v("show", response);
						JSONObject jsonObj = JSON.parseObject(response);
						// An empty body or a reply without the two arrays (an error object) has no
						// summary to show.
						if (jsonObj == null || jsonObj.getJSONArray("symptoms") == null
								|| jsonObj.getJSONArray("medicationRecords") == null) {
							Toast.makeText(CustomApplication.getContext(),
									"服务器返回数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
							return;
						}
						/**
						 * 当月症状得分
						 */
						JSONArray symptomArr = jsonObj
								.getJSONArray("symptoms");
						List<SymptomEntry> symptoms = new ArrayList<SymptomEntry>();
						// Each element becomes a SymptomEntry from its "name" and "value" strings,
						// kept in server order. For example, [{"name":"cough","value":"3"}] yields
						// one entry ("cough","3"). An empty array gives an empty list, which is
						// still passed to the view.
						for (int x = 0; x < symptomArr.size(); x++) {
							symptoms.add(new SymptomEntry(symptomArr
									.getJSONObject(x).getString("name"),
									symptomArr.getJSONObject(x).getString(
											"value")));
						}
						/**
						 * 当月用药情况得分
						 */
						JSONArray medicationRecordArr = jsonObj
								.getJSONArray("medicationRecords");
						List<MedicationRecordEntry> medications = new ArrayList<MedicationRecordEntry>();
						// Same name/value mapping as the symptoms loop, producing
						// MedicationRecordEntry items.
						for (int x = 0; x < medicationRecordArr.size(); x++) {
							medications.add(new MedicationRecordEntry(
									medicationRecordArr.getJSONObject(x)
											.getString("name"),
									medicationRecordArr.getJSONObject(x)
											.getString("value")));
						}
						/**
						 * 上月评估分数
						 */
						String evaluateScore = jsonObj
								.getString("evaluateScore");
						/**
						 * 上月评估结果
						 */
						String evaluateResult = jsonObj
								.getString("evaluateResult");
						/**
						 * 当前月份
						 */
						String month = jsonObj.getString("month");

						// evaluateScore, evaluateResult and month come from getString, so absent
						// keys reach the view as null rather than stopping the update.
						if (isViewAttached())
							getView().updateView(symptoms, medications,
									evaluateScore, evaluateResult, month);
					}

					@Override
					public void requestFaield(VolleyError error) {
						if (isViewAttached())
							getView().toHideLoading();
						// The toast uses the application context, so it appears even when the view
						// has already been detached.
						Toast.makeText(CustomApplication.getContext(),
								"网络有点不给力,请稍后在试！", Toast.LENGTH_SHORT).show();
					}
				});
			}

		} else {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
