/*
 * Shows loading, waits two seconds on a worker thread, then posts an empty Message to a Handler
 * whose handleMessage hides loading and updates the view.
 */
package com.brinevik.enjoybreath.presenter;

import android.os.Handler;
import android.os.Message;

import com.brinevik.enjoybreath.listener.UnBindListener;

public class UnBindPresenter extends BasePresenter<UnBindListener>{

    /**
     * The Handler is bound to the Looper of the thread that creates the presenter, so the view
     * calls run there and not on the worker thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            getView().toHideLoading();
            getView().updateView();
        }
    };
    public void unBind(){
        getView().toShowLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg=new Message();
                handler.sendMessage(msg);
            }
        }).start();
    }
}
