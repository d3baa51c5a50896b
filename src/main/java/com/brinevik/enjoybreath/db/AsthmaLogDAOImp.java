/*
 * Implements asthma log storage on the asthma_log table of the shared DBHelper database, using
 * parameterised SQL. Each method opens the database, runs one statement and closes it in finally.
 * SQL errors are caught and logged, so callers get an empty list, false or an unchanged table
 * instead of an exception. Rows are matched on url and patient id, and also on the log date where
 * one is given.
 */
package com.brinevik.enjoybreath.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.brinevik.enjoybreath.bean.AsthmaLogEntry;
import com.brinevik.enjoybreath.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * asthma_log 表的 DAO 实现类
 */
public class AsthmaLogDAOImp implements AsthmaLogDAO{

	/**
	 * This is the process-wide instance from DBHelper.getInstance, so every DAO works on the same
	 * database.
	 */
	private DBHelper mDBHelper = null;

	public AsthmaLogDAOImp(Context context){
		mDBHelper = DBHelper.getInstance(context);
	}

	@Override
	public void insertAsthmaLog(AsthmaLogEntry asthmaLog){
		// The database is opened outside the try, so a failure to open propagates to the caller
		// instead of being logged.
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try{
			db.execSQL(
					"insert into asthma_log(url,response,userpatient_id,asthmalog_date) values(?,?,?,?)", new Object[]{asthmaLog.getUrl(), asthmaLog.getResponse(),
							asthmaLog.getUserPatientId(), asthmaLog.getAsthmaLogDate()});
		}catch(SQLiteFullException e){
			// When the database is full, every row of asthma_log is deleted and the new entry is
			// not retried. The next insert starts from an empty table.
			db.execSQL("delete from asthma_log");
			LogUtils.v("show", e.getMessage());
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			// close runs on success and on failure alike.
			db.close();
		}

	}

	@Override
	public void deleteAsthmaLog(String userPatientId, String url, String asthmaLogDate){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try{
			// url is bound first to match the order of the SQL placeholders, which differs from
			// the parameter order.
			db.execSQL("delete from asthma_log where url = ? and userpatient_id = ? and asthmalog_date = ?", new Object[]{url, userPatientId, asthmaLogDate});
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			db.close();
		}

	}

	@Override
	public void updateAsthmaLog(String response, String url, String userPatientId, String asthmaLogDate){
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try{
			// response is bound first for the set clause, then the three keys. When no row
			// matches, nothing changes and nothing is inserted.
			db.execSQL("update asthma_log set response = ? where url = ? and userpatient_id = ? and asthmalog_date = ?", new Object[]{response, url, userPatientId,
					asthmaLogDate});
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			db.close();
		}

	}

	@Override
	public List<AsthmaLogEntry> getAsthmaLogs(String url, String userPatientId, String asthmaLogDate){
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cursor = null;
		List<AsthmaLogEntry> asthmalogs = new ArrayList<AsthmaLogEntry>();
		try{
			// Selects all columns, but only four are copied into each entry; _id is not read.
			cursor = db.rawQuery("select * from asthma_log where url = ? and userpatient_id = ? and asthmalog_date = ?", new String[]{url, userPatientId, asthmaLogDate});
			while(cursor.moveToNext()){
				AsthmaLogEntry asthmaLog = new AsthmaLogEntry();
				asthmaLog.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				asthmaLog.setResponse(cursor.getString(cursor.getColumnIndex("response")));
				asthmaLog.setUserPatientId(cursor.getString(cursor.getColumnIndex("userpatient_id")));
				asthmaLog.setAsthmaLogDate(cursor.getString(cursor.getColumnIndex("asthmalog_date")));
				asthmalogs.add(asthmaLog);
			}
		}catch(Exception e){
			// After an error, the list keeps whatever rows were read before it, which may be none.
			LogUtils.v("show", e.getMessage());
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		// Never null; it is empty when nothing matches or the query fails.
		return asthmalogs;
	}

	@Override
	public boolean isExists(String url, String userPatientId, String asthmaLogDate){
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cursor = null;
		boolean isExists = false;
		try{
			cursor = db.rawQuery("select * from asthma_log where url = ? and userpatient_id = ? and asthmalog_date = ?",
					new String[]{url, userPatientId, asthmaLogDate});
			// On a fresh cursor, moveToNext is true exactly when at least one row matches.
			isExists = cursor.moveToNext();
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return isExists;
	}
	
	@Override
	public void deleteAll(String url, String userPatientId){
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		try{
			// Removes entries of every date for this url and patient.
			db.execSQL("delete from asthma_log where url = ? and userpatient_id = ?", new Object[]{url, userPatientId});
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			db.close();
		}
	}

	@Override
	public boolean isExists(String url, String userPatientId){
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cursor = null;
		boolean isExists = false;
		try{
			cursor = db.rawQuery("select * from asthma_log where url = ? and userpatient_id = ?",
					new String[]{url, userPatientId});
			// Same test as the three-key overload, except that any date matches.
			isExists = cursor.moveToNext();
		}catch(Exception e){
			LogUtils.v("show", e.getMessage());
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return isExists;
	}
}
