/*
 * Collects one day's asthma diary entry: the date passed in by the caller, a peak flow value,
 * eight symptom toggles, a free-text memo and a medication list. onCreate builds the views and
 * then asks the presenter for the day's data with type 0. That data arrives through the updateView
 * and updateView2 overloads, which fill the shared symptoms and listL lists. Saving validates the
 * peak flow and calls the presenter's write, and the getter overrides expose the form, with the
 * lists serialized as JSON. A successful save shows a dialog that clears the cached seven-day
 * records and opens the main screen.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.UseMedicineAdapter;
import com.brinevik.enjoybreath.bean.SymptomBean;
import com.brinevik.enjoybreath.bean.SymptomListEntity;
import com.brinevik.enjoybreath.bean.UseDiffDragBean;
import com.brinevik.enjoybreath.bean.UseDragListEntity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.InputDialog;
import com.brinevik.enjoybreath.custom.InputDialog.InputDialogCallBackListener;
import com.brinevik.enjoybreath.db.AsthmaLogDAOImp;
import com.brinevik.enjoybreath.listener.UseBizToGetWriteLogInfoListener;
import com.brinevik.enjoybreath.listener.UserBizToWriteLogListener;
import com.brinevik.enjoybreath.presenter.UserBiztoWriteAsthmaLogPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.KeyBoardUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 写气喘日志
 *
 */
public class WriteAsthmaLogActivity extends MVPBaseActivity<UseBizToGetWriteLogInfoListener, UserBiztoWriteAsthmaLogPresenter> implements OnClickListener,UserBizToWriteLogListener,UseBizToGetWriteLogInfoListener {
    /**
     * Medication rows shown in the list and serialized for saving; each load callback replaces
     * this list, so the adapter is rebuilt afterwards.
     */
    private List<UseDiffDragBean> listL = new ArrayList<>();
    /**
     * Kept parallel to imgBtnTvs and isNoNor by index; a dayValue of "1" means the symptom is
     * marked, "0" means not.
     */
    private List<SymptomBean> symptoms = new ArrayList<>();
    private ListView listView = null;
    private TextView[] imgBtnTvs = new TextView[8];
    private UseMedicineAdapter mListAdapter;
    private EditText speedValueEdit = null;
    /**
     * isNoNor[x] is true while symptom x is marked (green text); onClick and updateView keep it in
     * step with symptoms.get(x).
     */
    private boolean[] isNoNor = new boolean[8];
    private TextView todayTv;
    private Intent intent;
    private DialogLoading loading;
    //传递的时间
    private Calendar mCalendar = Calendar.getInstance();
    private TextView beizhuTV;
    /**
     * Memo text; an empty string means no memo, and the label switches between "write" and "view"
     * wording on that test alone.
     */
    private String beizhuStr = "";
    // 获取填写气喘日志界面的入口值
	private UserBiztoWriteAsthmaLogPresenter getInfoPresenter;
	/**
	 * Both wrapper objects are reused: setData is called on each serialization, so they always
	 * carry the current lists.
	 */
	private SymptomListEntity	symptomListEntity = new SymptomListEntity();
	private UseDragListEntity useDragListEntity = new UseDragListEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_log_view);
        setActionBarStye();
        initLoading();
        // Must run before initTopHalfViewOfContentView, because the date label is formatted from
        // mCalendar there.
        initIntentValue();
        initTopHalfViewOfContentView();
        initListView();
        // Type 0 requests the first load. It comes after view setup because the callbacks write
        // into speedValueEdit, the symptom labels, beizhuTV and listView.
        getInfoPresenter.getWriteAsthmaLogInfo(0);
    }
    private void initLoading() {
		loading=new DialogLoading(this).builder();
	}

	private void initIntentValue() {
        intent = this.getIntent();
        if(intent != null && intent.getExtras() != null){
            // curDate is epoch milliseconds; with no extras the calendar keeps the current time.
            mCalendar.setTimeInMillis(intent.getExtras().getLong("curDate"));
        }
    }
    private void initTopHalfViewOfContentView() {
        todayTv = (TextView) findViewById(R.id.id_tv_write_log_date);
        speedValueEdit = (EditText) findViewById(R.id.windy_speed_value_ed);
        beizhuTV = (TextView) findViewById(R.id.id_beizhu);
        //初始化当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        // Only the date is shown, e.g. 2000-01-31, but mCalendar keeps the time of day, which
        // getCurrentDate and getDiaryDate send.
        todayTv.setText(sdf.format(mCalendar.getTime()));
        //初始化图片按钮的监听事件
        imgBtnTvs[0] = (TextView) findViewById(R.id.id_kesou);
        imgBtnTvs[1] = (TextView) findViewById(R.id.id_qiji);
        imgBtnTvs[2] = (TextView) findViewById(R.id.id_chuanxi);
        imgBtnTvs[3] = (TextView) findViewById(R.id.id_yjnm);
        imgBtnTvs[4] = (TextView) findViewById(R.id.id_hdsx);
        imgBtnTvs[5] = (TextView) findViewById(R.id.id_bisai);
        imgBtnTvs[6] = (TextView) findViewById(R.id.id_liuqinti);
        imgBtnTvs[7] = (TextView) findViewById(R.id.id_fare);
        // The activity itself handles these clicks; onClick finds the tapped symptom by comparing
        // view ids.
        for (int x = 0; x < imgBtnTvs.length; x++) {
            imgBtnTvs[x].setOnClickListener(this);
        }
        if(TextUtils.isEmpty(beizhuStr)) {
        	beizhuTV.setText("填写备注信息");
        } else {
        	beizhuTV.setText("查看备注信息");
        }
        //备注信息
        beizhuTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens with the current memo. delivery replaces it, even with an empty
				// reply, which resets the label. The current-time tag gives each dialog a distinct
				// fragment tag.
				new InputDialog(beizhuStr, new InputDialogCallBackListener() {
					@Override
					public void delivery(String response) {
						beizhuStr = response;
						if(TextUtils.isEmpty(beizhuStr)) {
				        	beizhuTV.setText("填写备注信息");
				        } else {
				        	beizhuTV.setText("查看备注信息");
				        }
					}
				}).show(getFragmentManager(), String.valueOf(System.currentTimeMillis()));
				
			}
		});
    }


    //初始化actionbar
    @SuppressWarnings("deprecation")
    private void setActionBarStye() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(null);
        // With attachToRoot true, inflate returns the new RelativeLayout wrapping the layout, so
        // later lookups search inside that wrapper.
        View view = LayoutInflater.from(this).inflate(R.layout.write_log_actionbar_style, new RelativeLayout(this), true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowHomeEnabled(false);
        ((TextView) view.findViewById(R.id.write_log_title)).setText("写日记");
        ImageButton cancle = (ImageButton) view.findViewById(R.id.cancle);
        cancle.setVisibility(View.VISIBLE);
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; anything typed is discarded.
                finish();
            }
        });
        Button save = (Button) view.findViewById(R.id.save_btn);
        save.setVisibility(View.VISIBLE);

        //保存气喘日志按钮的监听事件
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(speedValueEdit, CustomApplication.getContext());
                if(!TextUtils.isEmpty(speedValueEdit.getText().toString())) {
                    // Only one to nine digits are parsed, so no value beyond int range reaches
                    // parseInt; an empty field skips the check and saves with no peak flow.
                    if(speedValueEdit.getText().toString().matches("\\d{1,9}") && Integer.parseInt(speedValueEdit.getText().toString()) <= 1000) {
                        getInfoPresenter.write();
                        
                    } else {
                        Toast.makeText(WriteAsthmaLogActivity.this, "对不起，请填写大于0且小于1000的峰流速值", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getInfoPresenter.write();
                }
            }

        });
    }
    private void initListView() {
        listView = (ListView) findViewById(R.id.write_log_listView);
        // The request code 8765 is matched in onActivityResult to reload the medication list.
        findViewById(R.id.enter_use_medicine_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WriteAsthmaLogActivity.this,	UseMediceneSetActivity.class);
                WriteAsthmaLogActivity.this.startActivityForResult(intent, 8765);

            }

        });
    }

    /**
     * Each tap flips one symptom. A first tap on the third label turns it green and sets
     * symptoms.get(2) to "1", and a second tap restores black and "0". symptoms must already hold
     * an entry at that index, which the load callbacks provide.
     */
    public void onClick(View v) {
        for (int x = 0; x < imgBtnTvs.length; x++) {
            if (imgBtnTvs[x].getId() == v.getId()) {
                if (isNoNor[x] == false) {
                    imgBtnTvs[x].setTextColor(Color.GREEN);
                    symptoms.get(x).setDayValue("1");
                    isNoNor[x] = true;
                } else {
                    imgBtnTvs[x].setTextColor(Color.BLACK);
                    symptoms.get(x).setDayValue("0");
                    isNoNor[x] = false;
                }
                break;
            }
        }

    }


	/**
	 * initVariables, initViews and loadData are left empty; setup happens in onCreate.
	 */
	@Override
	public void initVariables() {
		
	}
	@Override
	public void initViews() {
		
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void toShowLoading() {
		// The dialog is built once in initLoading and reused for every show and hide.
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}
	@Override
	public String getUserPatientInfoId() {
		// Returns an empty string when no patient id has been stored.
		return SPUtils.get(this,"CurrentUserPatientInfoId","").toString();
	}
	@Override
	public String getCurrentDate() {
		// Same format and source as getDiaryDate: full date and time of mCalendar.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    	return sdf.format(mCalendar.getTime());
	}
	@Override
	public String getDiariesInfoId() {
		return SPUtils.get(this,"diariesInfoId","").toString();
	}
	@Override
	public String getPeakFlux() {
		// Trimmed; an empty result means no peak flow was entered.
		return speedValueEdit.getText().toString().trim();
	}	
	
	@Override
	public String getSymptomArrayParam() {
		// Serializes the symptoms in display order, so each entry's position matches its label.
		symptomListEntity.setData(symptoms);
		return JSON.toJSONString(symptomListEntity);
	}
	
	@Override
	public String getDiariesInfoMedicationRecordParam() {
		useDragListEntity.setData(listL);
		return JSON.toJSONString(useDragListEntity);
	}
	
	@Override
	public void updateView(String description) {
		// Stored flag asking the main screen to refresh once it is shown.
		SPUtils.put(this, "Need_TO_REFRESH", "refresh");// 跳转至主页面后刷新
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg(description).setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 更新本地数据库，上传成功后直接删除数据
					AsthmaLogDAOImp impDb = new AsthmaLogDAOImp(CustomApplication.getContext());
					// Cached records stored under this request address and the current patient id
					// are removed, so the seven-day view is fetched again rather than read from
					// the stale copy.
					if(impDb.isExists("http://www.diary-service.example/rdmp/api/newDiaryInfo/get7DayDiariesInfoById.action", SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString())) {
						AsthmaLogDAOImp impDeleteDb = new AsthmaLogDAOImp(CustomApplication.getContext());
						impDeleteDb.deleteAll("http://www.diary-service.example/rdmp/api/newDiaryInfo/get7DayDiariesInfoById.action", SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
					}
					// The extra is added before startActivity, so the launched main screen
					// receives it; this screen is not finished here.
					Intent intent = new Intent(MainActivity.ACTION_START);
					SPUtils.put(CustomApplication.getContext(), "write_late", "1");
					setResult(RESULT_OK, intent);
					intent.putExtra("write_date", "write_date");
					startActivity(intent);
				}
			}).setCancelable(false).show();
	}
	@Override
	public String getDiaryDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    	return sdf.format(mCalendar.getTime());
	}
	@Override
	public String getMemos() {
		return beizhuStr;
	}
	@Override
	public void updateView(String peakFlux, List<SymptomBean> symptoms, List<UseDiffDragBean> listL,int type,String memo) {
    	// Type 0 is the initial load. Other types, such as 1 after returning from medication
    	// settings, refresh only the memo and the medication list and keep the current toggles and
    	// peak flow.
    	if(type==0){
    		speedValueEdit.setText(peakFlux);
    		// With four or more saved entries, the states are restored by index. For example, four
    		// entries with the first two at "1" mark Cough and Shortness of Breath green, and the
    		// list is then padded to eight with the four later symptoms at "0".
    		if(symptoms.size() >= 4) {
    			this.symptoms = symptoms;
    			 for (int x = 0; x < this.symptoms.size(); x++) {
    				 if("1".equals(symptoms.get(x).getDayValue())){
                         imgBtnTvs[x].setTextColor(Color.GREEN);
                         isNoNor[x] = true;
                     }else{
                    	 imgBtnTvs[x].setTextColor(Color.BLACK);
                         isNoNor[x] = false;
                     }
    			 }
    			 if(this.symptoms.size() < 8) {
    				this.symptoms.add(new SymptomBean("活动受限", "0"));
                	this.symptoms.add(new SymptomBean("鼻塞", "0"));
                	this.symptoms.add(new SymptomBean("流清涕", "0"));
                	this.symptoms.add(new SymptomBean("发热", "0"));
    			 }
    		} else {
				this.symptoms.add(new SymptomBean("咳嗽", "0"));
				this.symptoms.add(new SymptomBean( "气急", "0"));
				this.symptoms.add(new SymptomBean( "喘息", "0"));
				this.symptoms.add(new SymptomBean( "夜间难眠", "0"));
                this.symptoms.add(new SymptomBean("活动受限", "0"));
            	this.symptoms.add(new SymptomBean("鼻塞", "0"));
            	this.symptoms.add(new SymptomBean("流清涕", "0"));
            	this.symptoms.add(new SymptomBean(" 发热", "0"));
    		}
    	}
    	// The memo is taken from every load, whatever the type.
    	beizhuStr = memo;
		if(TextUtils.isEmpty(beizhuStr)) {
        	beizhuTV.setText("填写备注信息");
        } else {
        	beizhuTV.setText("查看备注信息");
        }
		this.listL = listL;
    	//添加药物
    	toSetMdicationAdapter();	
	}
	
	private void toSetMdicationAdapter() {
        // A fresh adapter is created on each load rather than notifying the old one, because listL
        // itself has been replaced.
        mListAdapter = new UseMedicineAdapter(listL,WriteAsthmaLogActivity.this);
        listView.setAdapter(mListAdapter);	
	}
	
	//添加列表内容
	@Override
	public void updateView2(List<UseDiffDragBean> medication,int type) {
		// This callback carries only medication; with type 0 it also seeds the eight symptoms
		// unmarked, in the same order as imgBtnTvs.
		if(type==0){
			symptoms.add(new SymptomBean("咳嗽", "0"));
			symptoms.add(new SymptomBean( "气急", "0"));
			symptoms.add(new SymptomBean( "喘息", "0"));
			symptoms.add(new SymptomBean( "夜间难眠", "0"));
            symptoms.add(new SymptomBean("活动受限", "0"));
        	symptoms.add(new SymptomBean("鼻塞", "0"));
        	symptoms.add(new SymptomBean("流清涕", "0"));
        	symptoms.add(new SymptomBean( "发热", "0"));
		}
	    //添加药物
		this.listL = medication;
	    //提交按钮所需的数据
    	toSetMdicationAdapter();	
	}
	@Override
	protected UserBiztoWriteAsthmaLogPresenter createPresenter() {
		// The presenter is also kept in a field so the load, reload and write calls can reach it
		// directly.
		getInfoPresenter = new UserBiztoWriteAsthmaLogPresenter();
		return getInfoPresenter;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an OK result from the medication screen reloads, and type 1 leaves the symptom
    	// state untouched.
    	if(resultCode == RESULT_OK && requestCode == 8765){
    		getInfoPresenter.getWriteAsthmaLogInfo(1);
    	}
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests with these tags are cancelled when the screen is destroyed.
		CustomApplication.getHttpRequestQueue().cancelAll("write_log_info");
		CustomApplication.getHttpRequestQueue().cancelAll("get_write_asthma_log");
	}
 

}
