/*
 * Loads the full medicine list, which takes no parameters from the view, and passes the parsed
 * MedicineListEntity to updateView. Connectivity is checked first. The loading indicator is shown
 * before the request and hidden in both callbacks. An empty reply, a failure or offline state ends
 * only in a toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.MedicineListEntity;
import com.brinevik.enjoybreath.listener.GetAllMedicineListListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserToGetAllMedicineLister;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class GetAllMedicinePresenter extends
		BasePresenter<GetAllMedicineListListener> {
	/**
	 * 获取用药
	 */
	public void getMedicines() {
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络连接",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isViewAttached()) {
				getView().toShowLoading();
			}
			// Created per call; the presenter holds no model field.
			UserToGetAllMedicineLister medicineGetter = new UserToGetAllMedicineLister();
			medicineGetter.getAllMedicines(new OnResultListener2() {

				@Override
				public void requestSuccess(String response) {
					if (isViewAttached()) {
						getView().toHideLoading();
					}
					if (TextUtils.isEmpty(response)) {
						Toast.makeText(CustomApplication.getContext(),
								"服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
					} else {
						// The reply is mapped straight to the entity, with no check of its result
						// object before parsing.
						MedicineListEntity entity = JSON.parseObject(response,
								MedicineListEntity.class);
						if (isViewAttached()) {
							getView().updateView(entity);
						}
					}
				}

				@Override
				public void requestFaield(VolleyError error) {
					if (isViewAttached()) {
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(),
							"网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
