/*
 * Follows one doctor without the BasePresenter view guard: the view listener is passed in the
 * constructor and used directly. concern records the section, checks the network and asks
 * ConcernBizToConcernSingleDoctor to follow the doctor. Its callback turns the result into a
 * Message posted to a Handler, which then updates the button style and shows a toast. The Handler
 * holds the presenter only through a WeakReference, so it does not keep the presenter reachable.
 */
package com.brinevik.enjoybreath.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.listener.ConcernSingleDoctorLisenter;
import com.brinevik.enjoybreath.model.ConcernBizToConcernSingleDoctor;
import com.brinevik.enjoybreath.model.OnConcernDoctorListener;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

import java.lang.ref.WeakReference;

public class ConcernOneDoctorSinglePresenter {
    private static final int UPDATEUI = 1;
    private static final int ERROR = 4;
    private ConcernSingleDoctorLisenter cSdl;
    private ConcernBizToConcernSingleDoctor cBcsd;
    private int section;
    /**
     * Built with no Looper argument, so messages are handled on the looper of the thread that
     * constructs this presenter.
     */
    private Handler handler = new ConcernHandler(this);

    private static class ConcernHandler extends Handler {

        private WeakReference<ConcernOneDoctorSinglePresenter> weakConcern;

        public ConcernHandler(ConcernOneDoctorSinglePresenter p) {
            weakConcern = new WeakReference<>(p);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // UPDATEUI restyles the button for the last recorded section only while the presenter
            // is still reachable, but the toast with msg.obj is shown either way. ERROR only shows
            // its text.
            switch (msg.what) {
                case UPDATEUI:
                    if (weakConcern != null && weakConcern.get() != null)
                        weakConcern.get().cSdl.setBtnStyle(weakConcern.get().section);
                    Toast.makeText(CustomApplication.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();

                    break;
                case ERROR:
                    Toast.makeText(CustomApplication.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;


            }
        }
    }

    public ConcernOneDoctorSinglePresenter(ConcernSingleDoctorLisenter cSdl) {
        this.cSdl = cSdl;
        cBcsd = new ConcernBizToConcernSingleDoctor();
    }

    public void concern(String userDoctorsInfoId, final int section) {
        // Stored before the network check so the handler can read it when the result arrives; each
        // later call overwrites it.
        this.section = section;
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            cBcsd.concernDoctor(cSdl.getUserPatientInfoId(), userDoctorsInfoId, new OnConcernDoctorListener() {
                @Override
                public void concernResult(String result) {
                    if (TextUtils.isEmpty(result)) {
                        Message msg = new Message();
                        msg.what = ERROR;
                        msg.obj = "从服务器获取数据失败";
                        handler.sendMessage(msg);
                    } else {
                        JSONObject jsonObj = JSON.parseObject(result);
                        // Only code "1000" sends a message; any other code produces no toast and
                        // no button change.
                        if ("1000".equals(jsonObj.getString("code"))) {
                            Message msg = new Message();
                            msg.what = UPDATEUI;
                            msg.obj = jsonObj.getString("desc");
                            handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }
}
