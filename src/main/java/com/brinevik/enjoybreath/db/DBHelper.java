/*
 * Opens the request.db SQLite file through SQLiteOpenHelper and defines four cache tables, each
 * holding url and response text keyed by a patient and, per table, a date or an id. A single
 * instance is shared through getInstance. onCreate builds all four tables on first open. Any
 * version upgrade drops and recreates every table, which discards all cached data.
 */
package com.brinevik.enjoybreath.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 请求结果数据库辅助类
 */
public class DBHelper extends SQLiteOpenHelper{

	/**
	 * _id autoincrements, and no constraint makes url, patient and date unique, so repeated
	 * inserts add duplicate rows.
	 */
	private static final String CREATE_ASTHMA_LOG = "create table asthma_log("
			+ "_id integer primary key autoincrement," + "url text,response text," + "userpatient_id text,"
			+ "asthmalog_date text)";

	private static final String CREATE_REQUEST = "create table request_info("
			+ "_id integer primary key autoincrement,request_id integer," + "url text,response text," + "userpatient_id text)";

	private static final String CRETE_HEALTH_INFO = "create table health_info("
			+ "_id integer primary key autoincrement," + "url text,response text," + "userpatient_id text,healthinfo_id text)";

	private static final String CREATE_USER_MGR = "create table user_mgr("
			+ "_id integer primary key autoincrement," + "currentuserpatientInfo_id text,response text," + "url text)";

	private static final String DROP_REQUEST = "drop table if exists request_info";

	private static final String DRAP_ASTHMA_LOG = "drop table if exists asthma_log";

	private static final String DRAP_HEALTH_INFO = "drop table if exists health_info";

	private static final String DRAP_USER_MGR = "drop table if exists user_mgr";
	/**
	 * Created lazily on the first getInstance call; the Context given then is kept, and later
	 * Contexts are ignored.
	 */
	private static DBHelper dbHelper = null;

	/** 数据库版本 */
	private static final int VERSION = 2;

	/** 数据库名 */
	private static final String DB_NAME = "request.db";

	private DBHelper(Context context){
		super(context, DB_NAME, null, VERSION);
	}

	public static DBHelper getInstance(Context context){
		if(dbHelper == null){
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_REQUEST);
		db.execSQL(CREATE_ASTHMA_LOG);
		db.execSQL(CRETE_HEALTH_INFO);
		db.execSQL(CREATE_USER_MGR);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		db.execSQL(DROP_REQUEST);
		db.execSQL(DRAP_ASTHMA_LOG);
		db.execSQL(DRAP_HEALTH_INFO);
		db.execSQL(DRAP_USER_MGR);
		db.execSQL(CREATE_REQUEST);
		db.execSQL(CREATE_ASTHMA_LOG);
		db.execSQL(CRETE_HEALTH_INFO);
		db.execSQL(CREATE_USER_MGR);

	}

}
