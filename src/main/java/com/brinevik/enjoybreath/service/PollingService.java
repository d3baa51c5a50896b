/*
 * A started service that, on each start command, fetches the patient's chat with one doctor and
 * re-broadcasts the rows inside the app with the action "CHAT". It acts as its own
 * ChatListGetListener. The patient id comes from SPUtils with a default of "1", the doctor id
 * comes from the start intent's "doctorId" extra, and the latest time is empty. The loading and
 * list-view callbacks do nothing. PollingThread shares the count field and calls showNotification
 * on every fifth run. showNotification needs initNotifiManager to have run first, because it uses
 * mNotification and mManager.
 */
package com.brinevik.enjoybreath.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.MessageCenterActivity;
import com.brinevik.enjoybreath.bean.ChatListEntity;
import com.brinevik.enjoybreath.listener.ChatListGetListener;
import com.brinevik.enjoybreath.presenter.ChatListGetPresenter;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.io.Serializable;

public class PollingService extends Service implements ChatListGetListener{
        
        public static final String ACTION = "com.brinevik.enjoybreath.service.PollingService";
        
        private Notification mNotification;
        private NotificationManager mManager;
        
        private Intent intent = null;
        
        /**
         * Android instantiates services on the main thread, so the presenter's Handler binds to
         * the main Looper. Its results are therefore handled there.
         */
        private ChatListGetPresenter presenter = new ChatListGetPresenter(this);
        
        @Override
        public IBinder onBind(Intent intent) {
                return null;
        }
        
        @Override
        public void onCreate() {
        }
        
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
                // The intent is stored because getDoctorId is called synchronously inside
                // presenter.getChatList below. Each new start replaces it.
                this.intent = intent;
                presenter.getChatList();
                // the alarm starts it again with the doctor id; a restart with no intent has none
                return START_NOT_STICKY;
        }
        
        @Override
        public void onStart(Intent intent, int startId) {      
        }
        
        /**
         * Sets the legacy fields that showNotification later folds into a Builder: icon, ticker,
         * default sound and auto-cancel.
         */
        private void initNotifiManager() {
                mManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotification = new Notification();
                mNotification.icon = R.drawable.ic_launcher;
                mNotification.tickerText = "New Message";
                mNotification.defaults |= Notification.DEFAULT_SOUND;
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        
        private void showNotification() {                
                mNotification.when = System.currentTimeMillis();
                Intent i = new Intent(this,MessageCenterActivity.class);
                // Request code 0 with the same target intent resolves to the same PendingIntent on
                // every call.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, Intent.FLAG_ACTIVITY_NEW_TASK);
                // recoverBuilder keeps the fields set in initNotifiManager and adds the title,
                // text and tap target.
                mNotification = Notification.Builder.recoverBuilder(this, mNotification).setContentTitle(this.getResources().getString(R.string.app_name)).setContentText("You have new message!").setContentIntent(pendingIntent).build();
                // A fixed id of 0 makes each call replace the previous notification instead of
                // adding another.
                mManager.notify(0, mNotification);
        }
        
        @Override
        public void onDestroy() {
                super.onDestroy();
        }
        
        class PollingThread extends Thread{
                @Override
                public void run() {
                        System.out.println("Polling...");
                        // For example, runs 5, 10 and 15 show a notification and the other runs
                        // only log.
                        count++;
                        if(count%5==0){
                            showNotification();
                            System.out.println("New message!");
                        }
                }
        }
        
        int count = 0;

		@Override
		public void toShowLoading() {
			
		}

		@Override
		public void toHideLoading() {
			
		}

		@Override
		public String getPatientId() {
			// Falls back to "1" when no patient id has been stored. The stored value is converted
			// with toString.
			return SPUtils.get(this, "CurrentUserPatientInfoId","1").toString();
		}

		@Override
		public String getDoctorId() {
			// The start intent must carry extras; if "doctorId" is absent, getString returns null.
			return intent.getExtras().getString("doctorId");
		}

		@Override
		public String getLatestTime() {
			return "";
		}

		@Override
		public void deliveryEntity(ChatListEntity entity) {
			// Receivers must register for the "CHAT" action and read the "list" entry from the
			// "bundle" extra.
			Intent intent = new Intent("CHAT");
			Bundle bundle = new Bundle();
			// The rows are cast to Serializable so they can travel in the Bundle.
			bundle.putSerializable("list", (Serializable)entity.getRows());
			intent.putExtra("bundle", bundle);
			// the chat rows stay inside the app
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}

		@Override
		public void initListView() {
			
		}

		
}
