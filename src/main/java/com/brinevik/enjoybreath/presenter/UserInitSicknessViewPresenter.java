/*
 * Loads the patient's previously entered medical history and fills the form through
 * InitSicknessViewsListener. toGetSths sends the listener's patient id through
 * UserBizToPadingSicknessViewser; on success the redata object is split into three strings and two
 * item lists, with catas mapped to CatalystAllergenItem and stims to StimsItem. The listener is
 * called with no attach check, so it must outlive the request. Offline state, an empty body and a
 * request failure are reported by toast, and both callbacks hide the loading indicator before the
 * result is examined.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.StimsItem;
import com.brinevik.enjoybreath.listener.InitSicknessViewsListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToPadingSicknessViewser;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInitSicknessViewPresenter {
    private UserBizToPadingSicknessViewser ubps;
    private InitSicknessViewsListener isvl;

    public UserInitSicknessViewPresenter(InitSicknessViewsListener isvl) {
        this.isvl = isvl;
        // 获取填写基本病史信息的model层
        ubps = new UserBizToPadingSicknessViewser();
    }


    // 获得之前的填写过的基本病史信息
    public void toGetSths() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            isvl.toShowLoading();
            // The patient id is read once, when the request is built.
            ubps.getSths(isvl.getUserPatientInfoId(), new OnResultListener2() {
                // 处理请求之后返回的结果
                @Override
                public void requestSuccess(String response) {
                    isvl.toHideLoading();
                    // Logs the raw body under the tag show before it is checked for emptiness.
                    Log.v("show", response);
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObj = JSON.parseObject(response);
                        // The payload sits under redata and replaces the outer object; when redata
                        // is missing the method returns without a message, after the loading
                        // indicator has already been hidden.
                        jsonObj = jsonObj.getJSONObject("redata");
                        if (jsonObj == null) {
                            return;
                        }
                        // 获取illness所对应的值
                        String illness = jsonObj.getString("illness");
                        // 获取diagnosisDate所对应的值
                        String diagnosisDate = jsonObj.getString("diagnosisDate");
                        // 获取otherIllness所对应的值
                        String otherIllness = jsonObj.getString("otherIllness");
                        // 新建一个用来存储Catas对象的集合
                        List<CatalystAllergenItem> catas = new ArrayList<>();
                        // 获取过敏原的数据
                        JSONArray catasArr = jsonObj.getJSONArray("catas");
                        // Each catas element contributes only its catalystAllergen string, in the
                        // server's order; an element without that key passes null to the item
                        // constructor.
                        for (int x = 0; x < catasArr.size(); x++) {
                            JSONObject item = catasArr.getJSONObject(x);
                            String catalystAllergen = item.getString("catalystAllergen");
                            catas.add(new CatalystAllergenItem(catalystAllergen));
                        }
                        // 获取刺激物的集合数据
                        List<StimsItem> stims = new ArrayList<>();
                        JSONArray stimsArr = jsonObj.getJSONArray("stims");
                        // stims is handled the same way, reading each element's stimulant field
                        // into a StimsItem.
                        for (int s = 0; s < stimsArr.size(); s++) {
                            JSONObject stimItem = stimsArr.getJSONObject(s);
                            String stimulant = stimItem.getString("stimulant");
                            stims.add(new StimsItem(stimulant));
                        }

                        // The three strings are null when their keys are absent, and the view
                        // receives them as they are.
                        isvl.upateView(illness, diagnosisDate, otherIllness, catas, stims);
                    } else {
                        Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
                    }
                }

                // 处理错误事件
                @Override
                public void requestFaield(VolleyError error) {
                    isvl.toHideLoading();
                    Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }
}
