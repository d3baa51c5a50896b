/*
 * Keeps cached request responses in the request_info table through the shared DBHelper instance,
 * opening the database in each method and closing it before returning. Writes bind their values as
 * parameters, log any exception message and return normally, so callers get no failure signal.
 * Reads select rows by URL and user-patient id, and the update and existence check also require
 * request_id to equal the int argument. Callers such as the doctor list read a cached JSON
 * response, change it and write it back through updateRequest.
 */
package com.brinevik.enjoybreath.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestDAOER implements RequestDAO {

	DBHelper mHelper = null;

	public RequestDAOER(Context context) {
		this.mHelper = DBHelper.getInstance(context);
	}

	@Override
	public void insertRequest(RequestEntry request) {
		// 申请数据库对象
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			// 插入数据
			db.execSQL("insert into request_info(request_id,url,response,userpatient_id) values(?,?,?,?)",
					new Object[] {request.getRequestId(), request.getUrl(), request.getResponse(), request.getUserPatientId() });
		} catch (Exception e) {
			LogUtils.v("show", e.getMessage());
		} finally {
			db.close();
		}
	}

	@Override
	public void deleteRequest(String url, String currentPatientInfoId) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			db.execSQL("delete from request_info where url = ? and userpatient_id =?",
					new Object[] { url, currentPatientInfoId });
		} catch (Exception e) {
			LogUtils.v("show", e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * The int is bound to request_id, so a row changes only when URL, request id and patient id
	 * all match; no match updates nothing and raises nothing.
	 */
	@Override
	public void updateRequest(int requestId, String currentPatientInfoId, String url,
			String response) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			db.execSQL(
							"update request_info set response = ? where url = ? and request_id = ? and userpatient_id = ?",
							new Object[] { response, url, requestId,currentPatientInfoId });
		} catch (Exception e) {
			LogUtils.v("show", e.getMessage());
		} finally {
			db.close();
		}
	}

	@Override
	public List<RequestEntry> getRequests(String url, String currentPatientInfoId) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		List<RequestEntry> requests = new ArrayList<RequestEntry>();
		RequestEntry request = null;
		Cursor cursor = db.rawQuery("select * from request_info where url = ? and userpatient_id = ?", new String[] {url, currentPatientInfoId });
		// Each matching row becomes a new RequestEntry, so the list is empty when nothing is
		// cached and holds several entries if several rows share the URL and patient id.
		while (cursor.moveToNext()) {
			request = new RequestEntry();
			request.setRequestId(cursor.getInt(cursor.getColumnIndex("request_id")));
			request.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			request.setResponse(cursor.getString(cursor.getColumnIndex("response")));
			request.setUserPatientId(cursor.getString(cursor.getColumnIndex("userpatient_id")));
			requests.add(request);
		}
		cursor.close();
		db.close();
		return requests;
	}

	@Override
	public boolean isExists(String url, int requestMode, String currentPatientInfoId) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// rawQuery binds only strings, so the int is concatenated to text first; for example 2 is
		// bound as "2".
		Cursor cursor = db.rawQuery("select * from request_info where url = ? and request_id = ? and userpatient_id = ?", 
				new String[] {url, requestMode + "", currentPatientInfoId});
		// moveToNext on a fresh cursor reports whether a first row exists, so one match or many
		// both give true.
		boolean isExists = cursor.moveToNext();
		cursor.close();
		db.close();
		return isExists;
	}

}
