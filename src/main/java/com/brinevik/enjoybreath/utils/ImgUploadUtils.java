/*
 * Two image helpers. upload sends a local file as the multipart "image" field by POST through
 * xUtils; its callbacks only log progress and outcome, and nothing is returned to the caller. save
 * writes a Bitmap as a PNG with a random name into the "lzh" disk cache directory and returns its
 * path, or null when there is no image or no directory.
 */
package com.brinevik.enjoybreath.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.OtherUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImgUploadUtils {
	// 图片上传
	public static void upload(String path,String address) {
		RequestParams params = new RequestParams();
		// The path is wrapped as a File without checking that it exists.
		params.addBodyParameter("image", new File(path));
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				address,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						System.out.println("开始请求");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						System.out
								.println("正在加载：共" + total + "个字节，当前：" + current);
					}

					@Override
					public void onSuccess(ResponseInfo<String> objectResponseInfo) {
						System.out.println("上传成功");
						System.out.println(objectResponseInfo.result);
						Log.v("show","上传成功上传成功上传成功上传成功上传成功上传成功上传成功上传成功");

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						System.out.println("上传失败");
						Log.v("show", "上传失败上传失败上传失败上传失败上传失败上传失败");

					}
				});

	}

	public static String save(Bitmap image) {
		String cache = null;
		if (image != null) {
			// OtherUtils chooses the cache location. An empty result skips saving, and null is
			// returned.
			String path = OtherUtils.getDiskCacheDir(CustomApplication.getContext(), "lzh");
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (!file.exists()) {
					// mkdirs also creates any missing parent directories.
					file.mkdirs();
				}
				File pathName = null;
				try {
					// A random UUID name keeps each saved image from overwriting an earlier one.
					String uuid = String.valueOf(UUID.randomUUID().toString());
					String name = new StringBuilder(uuid).append(".png").toString();
					// pathName is set before the stream opens. If opening or writing then throws,
					// the path is still returned below.
					pathName = new File(file, name);
					FileOutputStream fos = new FileOutputStream(pathName);
					// PNG is lossless, so the quality value 0 has no effect on the output.
					image.compress(Bitmap.CompressFormat.PNG, 0, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (pathName != null) {
					cache = pathName.getPath();
				}
			}
		}

		return cache;
	}
}
