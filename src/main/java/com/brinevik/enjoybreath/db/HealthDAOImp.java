/*
 * Stores and reads cached health info responses in the health_info table, keyed by url, patient id
 * and health info id. Each method opens the shared database from DBHelper, runs one parameterised
 * statement and closes it. There is no try/catch, so SQL errors propagate to the caller. isExists
 * alone checks its arguments first and skips the query when any key is empty.
 */
package com.brinevik.enjoybreath.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinevik.enjoybreath.bean.HealthInfoEntry;

import java.util.ArrayList;
import java.util.List;

public class HealthDAOImp implements HealthInfoDAO{

	/**
	 * This is the shared instance from DBHelper.getInstance, so this DAO and the asthma log DAO
	 * open the same database.
	 */
	private DBHelper mDBHelper = null;

	public HealthDAOImp(Context context){
		mDBHelper = DBHelper.getInstance(context);
	}
	@Override
	public void insertHealthInfo(HealthInfoEntry healthInfo){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// The schema has no unique constraint, so inserting the same keys twice adds a second row.
		db.execSQL("insert into health_info(url,response,userpatient_id,healthinfo_id) values(?,?,?,?)",
				new Object[]{healthInfo.getUrl(), healthInfo.getResponse(),healthInfo.getUserPatientId(),healthInfo.getHealthInfoId()});
		db.close();
	}

	@Override
	public void deleteHeathInfo(String url, String userpatient_id, String healthinfo_id){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// url is bound first, matching the placeholder order of the where clause.
		db.execSQL("delete from health_info where url = ? and userpatient_id = ? and healthinfo_id = ?",
				new Object[]{url, userpatient_id, healthinfo_id});
		db.close();
	}

	@Override
	public void updateHealthInfo(String url, String userpatient_id, String healthinfo_id, String response){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// response is bound first for the set clause. When no row matches, nothing changes and no
		// row is created.
		db.execSQL("update health_info set response = ? where url = ? and userpatient_id = ? and healthinfo_id = ?",
				new Object[]{response,url, userpatient_id, healthinfo_id});
		db.close();
	}

	@Override
	public List<HealthInfoEntry> getHealthInfos(String url, String userpatient_id, String healthinfo_id){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// Rows are copied field by field into new entries; _id is not read.
		Cursor cursor = db.rawQuery("select * from health_info where url = ? and userpatient_id = ? and healthinfo_id = ?", new String[]{url,userpatient_id,healthinfo_id});
		List<HealthInfoEntry> healthInfos = new ArrayList<HealthInfoEntry>();
		while (cursor.moveToNext()){
			HealthInfoEntry healthInfo = new HealthInfoEntry();
			healthInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			healthInfo.setResponse(cursor.getString(cursor.getColumnIndex("response")));
			healthInfo.setUserPatientId(cursor.getString(cursor.getColumnIndex("userpatient_id")));
			healthInfo.setHealthInfoId(cursor.getString(cursor.getColumnIndex("healthinfo_id")));
			healthInfos.add(healthInfo);
		}
		cursor.close();
		db.close();
		// Never null; it is empty when nothing matches.
		return healthInfos;
	}

	@Override
	public boolean isExists(String url, String userpatient_id, String healthinfo_id){
		boolean isExists = false;
		// Returns false without querying when any key is null or empty.
		if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(userpatient_id) && !TextUtils.isEmpty(healthinfo_id)){
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from health_info where url = ? and userpatient_id = ? and healthinfo_id = ?", new String[]{url,userpatient_id,healthinfo_id});
			// True when at least one row matches all three keys.
			isExists = cursor.moveToNext();
			cursor.close();
			db.close();
		}
		return isExists;
	}

}
