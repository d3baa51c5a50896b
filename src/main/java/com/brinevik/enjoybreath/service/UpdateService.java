/*
 * Downloads an APK and then asks the system to open it. startServiceWithIntent stores the URL
 * under "apkUrl" and starts the service. onHandleIntent reads that same key, streams the body into
 * update.apk, and launches the installer only after the whole download finishes.
 */
package com.brinevik.enjoybreath.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：在工作线程中下载新版本的apk，然后交给系统安装
 */
public class UpdateService extends IntentService {

	public UpdateService() {
		// IntentService uses this name for its worker thread.
		super("UpdateService");
	}

	// 启动下载服务（MyDialogFragment的“立即更新”）
	public static void startServiceWithIntent(Context context, String apkUrl) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("apkUrl", apkUrl);
		context.startService(intent);
	}

	/**
	 * Runs on the IntentService's worker thread. The file goes to the app's external files dir,
	 * or its cache dir when there is no external storage; a failed download installs nothing.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir();
		// The name is fixed, so each download overwrites the previous update.apk.
		File apkFile = new File(dir, "update.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("apkUrl")).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[4096];
			int len;
			// Copies up to 4096 bytes per read until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// 交给系统安装
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK is needed because a service has no activity task to start into, and the grant
		// flag lets the installer read the file.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(install);
	}
}
