/*
 * Fills the account-group edit screen, using the server when online and a local cache of the last
 * response when offline. Cache rows are keyed by the endpoint URL, the number 5 and the
 * "CurrentUserPatientInfoId" preference. Each non-empty server response is written to the cache,
 * updating the row if it exists and inserting one if not, and is then shown through updateUI. Both
 * the online and offline paths end in updateUI, which reads flat top-level JSON fields.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.UserEditInfoGetInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserEditInfoBizToGetInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 *该方法是用来处理用户编辑界面
 * 
 *
 */
public class UserEidtInfoToGetInfoPresenter extends BasePresenter<UserEditInfoGetInfoListener>{

	
	/**
	 * The cache helper is created when the presenter is constructed, using the application
	 * context.
	 */
	private RequestDAOER requestDAO = new RequestDAOER(CustomApplication.getContext());
	public void getInfo() {
		// When offline, a toast is shown and the cached response, if one exists, is displayed; no
		// loading indicator is started.
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			//去数据库里面读取数据
			getDatafromDB();
		}else{
			if(isViewAttached()){
				getView().toShowLoading();
			}
			UserEditInfoBizToGetInfor userEditInfoBiz = new UserEditInfoBizToGetInfor();
			// A new model is created for each call; the group id and patient id come from the
			// view, or are empty strings when no view is attached.
			userEditInfoBiz.getInfos(isViewAttached()?getView().getUserAccountGroupId():"", isViewAttached()?getView().getUserPatientInfoId():"",new OnResultListener2() {
				
				@Override
				public void requestSuccess(String jsonResult) {
					LogUtils.v("show", jsonResult);
					if(isViewAttached()){
						getView().toHideLoading();
					}
					if(TextUtils.isEmpty(jsonResult)){
						Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
					}else{
						
						//判断数据库里面是否有数据,没有就先添加，有的话就更新
						if(requestDAO.isExists("http://www.app-server.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action", 5, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId",
								"").toString())){
							requestDAO.updateRequest(5, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId",
									"").toString(),"http://www.app-server.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action", jsonResult);
						}else{
							RequestEntry requestEntity = new RequestEntry(5,SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId",
									"").toString(),"http://www.app-server.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action",jsonResult);
							requestDAO.insertRequest(requestEntity);
						}
						//更新界面
						updateUI(jsonResult);
					}
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					if(isViewAttached()){
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}

	/**
	 *
	 * 从数据库获取数据,填充显示到界面上
	 */
	private void getDatafromDB() {
		// The existence check includes the number 5, but the lookup below uses only the URL and
		// id, and takes the first row.
		if(requestDAO.isExists("http://www.app-server.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action", 5, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId","").toString())){
			String response = requestDAO.getRequests("http://www.app-server.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action", SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId",
					"").toString()).get(0).getResponse();
			updateUI(response);
		}
		
	}
	
	/**
	 *
	 * 更新界面,传入的是服务器返回的json数据
	 */
	protected void updateUI(String jsonResult) {
		// Any exception from parsing or from the view call is caught and logged, so malformed
		// cached or server text leaves the view unchanged instead of crashing.
		try {
			JSONObject jsonObject = JSON.parseObject(jsonResult);
			String planUseDate = jsonObject.getString("planUseDate");
			String picUrl = jsonObject.getString("picUrl");
			String nickName = jsonObject.getString("nickName");
			String city = jsonObject.getString("city");
			String gender = jsonObject.getString("gender");
			String email = jsonObject.getString("email");
			String birthDay = jsonObject.getString("birthDay");
			// The key is read exactly as spelled here, so it must match the field name the server
			// sends.
			String msgCoount = jsonObject.getString("msgCoount");
			if(isViewAttached()){
				getView().updateView(planUseDate,picUrl,nickName,city,gender,email,birthDay,msgCoount);
			}
		} catch (Exception e) {
			LogUtils.v("show", e.getMessage());
		}
	
	}

	
}
