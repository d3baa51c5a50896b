/*
 * Caches account-page responses in the user_mgr table, keyed by patient id and URL, through the
 * shared DBHelper instance. Each method opens the database, runs one parameterized statement and
 * closes the database in a finally block. On an exception, insert logs the message, while delete,
 * update and the id rewrite return quietly. The two readers fall back to a partial or empty list
 * and to false. updatePatientId moves rows from one patient id to another regardless of URL.
 */
package com.brinevik.enjoybreath.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevik.enjoybreath.bean.UserMgrEntry;
import com.brinevik.enjoybreath.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

// 账号管理页
public class UserMgrDAOImp implements UserMgrDAO {

	private DBHelper mDBHelper;

	public UserMgrDAOImp(Context context) {
		this.mDBHelper = DBHelper.getInstance(context);
	}

	@Override
	public void insertUserInfo(UserMgrEntry userInfo) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			// The column list order, patient id then response then URL, must match the order of
			// the bound values.
			db.execSQL("insert into user_mgr(currentuserpatientInfo_id,response,url) values(?,?,?)",
							new Object[] { userInfo.getCurrentPatientInfoId(),userInfo.getResponse(), userInfo.getUrl() });
		} catch (Exception e) {
			LogUtils.v("show", e.getMessage());
		} finally {
			db.close();
		}
	}

	@Override
	public void deleteUserInfo(String currentPatientInfoId, String url) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			db.execSQL("delete from user_mgr where currentuserpatientInfo_id = ? and url = ?", new Object[] { currentPatientInfoId, url });
			// Logged whenever execSQL returns, even if no row matched and nothing was deleted.
			LogUtils.v("show","-------------delete Sucess----------------");
		} catch (Exception e) {
			// Returning from the catch block still runs the finally block, so the database is
			// closed.
			return;
		} finally {
			db.close();
		}
	}

	@Override
	public void updateUserInfo(String currentPatientInfoId, String url, String response) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			db.execSQL("update user_mgr set response = ? where currentuserpatientInfo_id = ? and url = ?",
					new Object[] { response, currentPatientInfoId, url });
		} catch (Exception e) {
			// The finally block still closes the database after this early return.
			return;
		} finally {
			db.close();
		}
	}

	@Override
	public List<UserMgrEntry> getUsers(String currentPatientInfoId, String url) {
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		List<UserMgrEntry> list = new ArrayList<UserMgrEntry>();
		Cursor cusor = null;
		try {
			cusor = db.rawQuery(
					"select * from user_mgr where currentuserpatientInfo_id = ? and url = ?", new String[] {currentPatientInfoId, url });
			// Every matching row is copied into a new entry; with no match the loop never runs and
			// the list stays empty.
			while (cusor.moveToNext()) {
				UserMgrEntry Entry = new UserMgrEntry();
				Entry.setCurrentPatientInfoId(cusor.getString(cusor.getColumnIndex("currentuserpatientInfo_id")));
				Entry.setResponse(cusor.getString(cusor.getColumnIndex("response")));
				Entry.setUrl(cusor.getString(cusor.getColumnIndex("url")));
				list.add(Entry);
			}
		} catch (Exception e) {
			// Any rows read before the failure are returned, and the finally block still closes
			// the cursor and database.
			return list;
		} finally {
			if (cusor != null) {
				cusor.close();
			}
			db.close();
		}
		return list;
	}

	@Override
	public boolean isExists(String currentPatientInfoId, String url) {
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cusor = null;
		boolean isExists = false;
		try {
			cusor = db.rawQuery("select * from user_mgr where currentuserpatientInfo_id = ? and url = ?",
					new String[] { currentPatientInfoId, url });
			// True as soon as one row exists for this patient id and URL, however many there are.
			isExists = cusor.moveToNext();
		} catch (Exception e) {
			return isExists;
		} finally {
			// The cursor stays null if rawQuery itself threw, so it is closed only when it was
			// created.
			if (cusor != null) {
				cusor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return isExists;
	}

	@Override
	public void updatePatientId(String tmpCurrentPatientInfoId,String newCurrentPatientId) {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		try {
			// The URL is not in the WHERE clause, so every row under the old id changes; rows
			// already under the new id stay, and both sets then share that id.
			db.execSQL("update user_mgr set currentuserpatientInfo_id = ? where currentuserpatientInfo_id = ?",
					new Object[] { newCurrentPatientId, tmpCurrentPatientInfoId});
		} catch (Exception e) {
			return;
		} finally {
			db.close();
		}
	}
}
