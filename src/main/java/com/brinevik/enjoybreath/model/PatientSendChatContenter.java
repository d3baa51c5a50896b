/*
 * Sends one chat message from a patient to a doctor as a form POST body built by hand and run
 * asynchronously through HttpUtils_2. The response String is then passed to an OnResultListener.
 */
package com.brinevik.enjoybreath.model;

import com.brinevik.enjoybreath.utils.HttpUtils_2;

import java.net.URLEncoder;

public class PatientSendChatContenter implements IPatientSendChatContent {
    @Override
    public void send(String patientId, String doctorId, String infoContent, final OnResultListener listener) {
        try {
            String url = "http://www.health-portal.example/rdmp/api/chatInfoBreath/chatFromPatientToDoctor.action";
            // Only infoContent is URL-encoded as UTF-8, so a message such as "a&b" becomes "a%26b"
            // and stays one field; patientId and doctorId are appended as given.
            HttpUtils_2.doPostAsyn(url, "patientId=" + patientId + "&doctorId=" + doctorId + "&infoContent=" + URLEncoder.encode(infoContent, "UTF-8"), new HttpUtils_2.CallBack() {

                @Override
                public void onRequestComplete(String result) {
                    listener.deliveryResult(result);
                }

                @Override
                public void onRequestFaild(Exception exception) {
                    // an empty result is what the presenter shows as 发送失败
                    listener.deliveryResult("");
                }
            });
        } catch (Exception e) {
            // Reached if encoding throws before the request starts; in that case the listener is
            // not called.
            e.printStackTrace();
        }
    }
}
