/*
 * Drives the patient info edit screen through the attached PatientEditInfoListener. goAhead checks
 * that the five basic fields are filled and then moves on to the sickness screen. getEditUserInfo
 * fetches the patient profile from the server and fills the view from the first returned row.
 * getTempUserInfo instead fills the basic fields from a row stored in the local database for the
 * "temp" user, with no network call. Every view call is guarded by isViewAttached.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.PatientBaseInfoEntry;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.PatientEditInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserEditUserGetInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

/**
 * 该方法用来处理用户编辑信息界面的方法集合，
 * 
 * 
 */
public class UserEditInfoPresenter extends BasePresenter<PatientEditInfoListener> {

	private UserEditUserGetInfor userEditUserGetInfor = null;
	private UserMgrDAOImp userMgrImp ;
	/**
	 * Both the network model and the database helper are created here; the helper is built with
	 * the application context.
	 */
	public UserEditInfoPresenter() {
		userEditUserGetInfor = new UserEditUserGetInfor();
		userMgrImp = new UserMgrDAOImp(CustomApplication.getContext());
	}

	/**
	 * 检查基本信息是否填写完整，完整时跳转到哮喘病程信息界面
	 */
	public void goAhead() {
		if(isViewAttached()){
			getView().showLoading();
		}
 		// With no view attached, relation defaults to "自己" but the other four fields are empty, so
 		// the check below fails.
 		String relationTemp = isViewAttached() ? getView().getRelationship():"自己";
 		String birthTemp = isViewAttached() ? getView().getBirthday():"";
 		String cityTemp = isViewAttached() ? getView().getCity():"";
 		String nameTemp = isViewAttached() ? getView().getName():"";
 		// Gender is turned into a string, so when a view is attached a value such as 1 becomes "1"
 		// and is never empty.
 		String genderTemp = isViewAttached() ? getView().getGender()+"":"";
 		
 		// If any field is empty, a toast is shown and loading is hidden. If all are filled,
 		// loading is left shown while the view moves on to the sickness screen.
 		if(TextUtils.isEmpty(relationTemp)
 				||TextUtils.isEmpty(birthTemp)
 				||TextUtils.isEmpty(cityTemp)
 				||TextUtils.isEmpty(nameTemp)
 				||TextUtils.isEmpty(genderTemp)){  
 			Toast.makeText(CustomApplication.getContext(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
 			if(isViewAttached()){
 				getView().hideLoading();
 			}
 		}else{
 			if(isViewAttached()){
 				getView().toSicknessActivty();
 			}
 		}
 		
		
	}

	public void getEditUserInfo(){
		// When offline only a toast is shown; no request is made and loading is never started.
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}else{
			if(isViewAttached()){
				getView().toShowLoading();
			}
			// The patient id, phone number and password are sent, or empty strings when no view is
			// attached.
			userEditUserGetInfor.getEditUserInfo(
					isViewAttached()?getView().getUserPatientInfoId():"",
					isViewAttached()?getView().getTel():"",
					isViewAttached()?getView().getPassword():"", 
					new OnResultListener2() {
				
				@Override
				public void requestSuccess(String jsonResult) {
					LogUtils.v("show", jsonResult);
					if(isViewAttached()){
						getView().toHideLoading();
					}
					if(TextUtils.isEmpty(jsonResult)){
						Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
					}else{
						JSONObject jsonObject = JSON.parseObject(jsonResult);
						JSONArray jsonArray = jsonObject.getJSONArray("rows");
						// A missing or empty "rows" array returns quietly after loading is hidden,
						// so the view keeps its current values.
						if(jsonArray == null || jsonArray.isEmpty()){
							return;
						}
						// Only the first row is used; any further rows are ignored.
						JSONObject object = (JSONObject)jsonArray.get(0);
						String picUrl = object.getString("picUrl");
						String relation =  object.getString("relation");
						String name = object.getString("name");
						String birthDate = object.getString("birthDate");
						String gender = object.getString("gender");
						String city = object.getString("city");
						String height = object.getString("height");
						String weight = object.getString("weight");
						String diagnosisDate = object.getString("diagnosisDate");
						String illness = object.getString("illness");
						String diagnosisType = object.getString("diagnosisType");
						//更新界面
						if(isViewAttached()){
							// Eleven strings are passed in this order; any key missing from the
							// row is passed as null.
							getView().updateView(picUrl,relation,name,birthDate,gender,city,height,weight,diagnosisDate,illness,diagnosisType);
						}
					}
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					if(isViewAttached()){
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/*
	 * 从数据库读取临时用户的基本信息
	 */
	public void getTempUserInfo(){
		//如果数据库中有临时用户的基本信息的话，就直接把数据展示在相应的界面上
		if(userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")){
			// Existence and lookup use the same user and key, and only the first stored row is
			// parsed.
			String response = userMgrImp.getUsers("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action").get(0).getResponse();
			PatientBaseInfoEntry patientBaseInfoEntity = JSON.parseObject(response, PatientBaseInfoEntry.class);
			//将读取到的信息显示出来
			if(isViewAttached()){
				// Gender becomes "1" only when it equals "男"; any other value, including null,
				// becomes "0". The picture, height, weight and diagnosis fields are blank because
				// the stored record does not supply them here.
				getView().updateView("",patientBaseInfoEntity.getRelation(),patientBaseInfoEntity.getName(),patientBaseInfoEntity.getBirthDate(),"男".equals(patientBaseInfoEntity.getGender())?"1":"0",patientBaseInfoEntity.getCity(),"","","","","");
			}
		}
		
	}
	
}
