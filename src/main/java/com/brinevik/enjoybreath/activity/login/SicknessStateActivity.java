/*
 * Collects the second registration step (diagnosis name, diagnosis date, other diagnosis,
 * allergens and triggers) and uploads it together with the first step's values through
 * UserAllInfoUploadPresenter. onCreate reads the previous screen's extras and its
 * PatientBaseInfoEntry, optionally encodes a photo, then asks the presenter for server data when a
 * patient info id is stored in SPUtils, or for locally saved temporary data otherwise. upateView
 * fills the views and is the only place both grids are built. Each edit made through a child
 * screen or the date picker is written into entry and saved as JSON in a local row keyed "temp",
 * which toMainActivity deletes before opening MainActivity. The UserAllInfomationListener getters
 * hand the upload fields to the presenter, reading them from the extras, the views and the lists.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.ViewUtils;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.AllergenAdapter;
import com.brinevik.enjoybreath.adapter.StimulantAdapter;
import com.brinevik.enjoybreath.bean.AllergenItem;
import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.PatientBaseInfoEntry;
import com.brinevik.enjoybreath.bean.StimsItem;
import com.brinevik.enjoybreath.bean.StimulantItem;
import com.brinevik.enjoybreath.bean.UserMgrEntry;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.CallBackListener;
import com.brinevik.enjoybreath.listener.UserAllInfomationListener;
import com.brinevik.enjoybreath.presenter.UserAllInfoUploadPresenter;
import com.brinevik.enjoybreath.utils.Bytes2HexStrUtils;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.IMChatingHelper;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NativeImageLoader;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 这是个第二步输入状态的Activity 同时与服务器交互，将相应的数据 这是用户信息的upLoad
 * 
 */
public class SicknessStateActivity extends
		MVPBaseActivity<UserAllInfomationListener, UserAllInfoUploadPresenter>
		implements UserAllInfomationListener, CallBackListener {
	private GridView allergenGridview;
	// 包含那种过敏（就是在GridView中展示的数据源）
	private List<AllergenItem> listAllergen = new ArrayList<AllergenItem>();
	// 包涵那种诱因（就是在GridView中展示的数据源）
	private List<StimulantItem> stimulantList = new ArrayList<StimulantItem>();

	// 这是所有有的临时数据，选择框中显示的的数据源
	private List<AllergenItem> tempList = new ArrayList<AllergenItem>();
	/**
	 * Created only in initAllergenGridView, so it stays null until upateView has run;
	 * changeGridViewShow depends on it being set.
	 */
	private AllergenAdapter allergenAdapter;
	private GridView stimulantGridView;
	private StimulantAdapter stimuAdapter;
	private DialogLoading loading;
	/**
	 * Full trigger catalogue passed to StimulantActivity; its select flags mark the chosen
	 * triggers, and it is replaced by the list that screen returns.
	 */
	private List<StimulantItem> tempListStimu = new ArrayList<StimulantItem>();
	// ------------最顶上的View-------------------
	private RelativeLayout diagosis_name_Layout;
	private RelativeLayout diagosis_date_Layout;
	private RelativeLayout diagosis_others_Layout;
	private TextView diagosis_others_value = null;
	private TextView diagosis_name_value = null;
	private TextView datetext = null;
	// 获取上一个页面传递过来的值
	private Intent intent = null;
	/**
	 * Encoded JPEG of the photo passed in, set by delivery; it stays empty when no imagePath extra
	 * is given, so getPiciput then returns "".
	 */
	private String picRes = "";
	private UserAllInfoUploadPresenter presenter;
	/**
	 * Local store that keeps the unsent form as JSON under the key "temp" together with a fixed
	 * address string.
	 */
	private UserMgrDAOImp userMgrImp = new UserMgrDAOImp(CustomApplication.getContext());
	// 填写信息的实体类
	private PatientBaseInfoEntry entry;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sickness_state);
		ViewUtils.inject(this);
		// 初始化加载进度条
		initLoading();
		initActionBarStyle();
		// Must run before the imagePath check and initTopSomeView, because both read the intent
		// field it sets.
		getIntentValues();
		if (!TextUtils.isEmpty(intent.getExtras().getString("imagePath"))) {
			earnPicFromPhoto();
		}
		// 初始化数据
		initTempList();
		// 最上面的个view
		initTopSomeView();
		// 已有患者信息则从服务器获取，否则读取临时数据
		if (!TextUtils
				.isEmpty(SPUtils.get(SicknessStateActivity.this, "CurrentUserPatientInfoId", "").toString())) {
			presenter.toGetSths();
		}else{
			presenter.getTempData();
		}
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	/**
	 * Builds the fixed catalogues offered on the selection screens, all unselected; upateView
	 * later flags the ones already saved, and onActivityResult replaces them with the lists those
	 * screens return.
	 */
	private void initTempList() {
		// 初始化部分数据
		tempList.add(new AllergenItem("空气污染", false));
		tempList.add(new AllergenItem("冷空气", false));
		tempList.add(new AllergenItem("二手烟", false));
		tempList.add(new AllergenItem("花粉树木", false));
		tempList.add(new AllergenItem("感冒", false));
		tempList.add(new AllergenItem("杂草", false));
		tempList.add(new AllergenItem("霉变物质", false));
		tempList.add(new AllergenItem("油漆", false));
		tempList.add(new AllergenItem("宠物", false));
		tempList.add(new AllergenItem("室内装修", false));
		tempList.add(new AllergenItem("吸烟", false));
		tempList.add(new AllergenItem("螨虫", false));
		tempListStimu.add(new StimulantItem("运动", false));
		tempListStimu.add(new StimulantItem("呼吸道感染", false));
		tempListStimu.add(new StimulantItem("情绪波动", false));
	}

	/**
	 * Loads the image named by the imagePath extra and compresses it as JPEG at quality 60 into
	 * one shared stream, which delivery turns into picRes. The loader can hand back a bitmap at
	 * once, handled after the call, or later through the callback, handled inside it.
	 */
	private void earnPicFromPhoto() {

		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
				intent.getExtras().getString("imagePath"),
				new NativeImageLoader.NativeImageCallBack() {
					@Override
					public void onImageLoader(Bitmap bitmap, String path) {
						if (bitmap != null) {
							// 获得图片的流信息
							bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
									stream);
							delivery(stream, path);
						}
					}
				});
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			delivery(stream, "");
		}
	}

	/**
	 * Keeps the launching intent for the getters and reads the PatientBaseInfoEntry stored under
	 * "entry" in the nested "bundle" extra; every later edit on this screen is written into this
	 * object.
	 */
	private void getIntentValues() {
		intent = this.getIntent();
		entry = (PatientBaseInfoEntry)intent.getExtras().getBundle("bundle").getSerializable("entry");
	}

	/**
	 * Appends the "添加" placeholder after any triggers already in stimulantList and shows the list
	 * in three columns. Only a tap on that last cell reacts, opening StimulantActivity with the
	 * whole catalogue under request code 2.
	 */
	private void initStimulantGridView() {
		initStimulantList();
		// 通过ID找到对应的控件
		stimulantGridView = (GridView) findViewById(R.id.reason_text_grid_view);
		stimulantGridView.setNumColumns(3);
		stimulantGridView.setHorizontalSpacing(20);
		stimulantGridView.setVerticalSpacing(20);
		// 实例化Adapter
		stimuAdapter = new StimulantAdapter(stimulantList, this);
		stimulantGridView.setAdapter(stimuAdapter);
		stimulantGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (SicknessStateActivity.this.stimulantList.size() - 1 == position) {
					Intent intent = new Intent(SicknessStateActivity.this,
							StimulantActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("tempListStimu",
							(Serializable) tempListStimu);
					intent.putExtra("bundle1", bundle);
					startActivityForResult(intent, 2);
				}
			}
		});
	}

	private void initStimulantList() {
		stimulantList.add(new StimulantItem("添加", false));
	}

	/**
	 * Wires the three top rows to their editors: the diagnosis name opens DiagnoseNameActivity
	 * with the current text (request 3), the date row opens a date picker, and the other-diagnosis
	 * row opens OthersDiagosisContentActivity (request 4).
	 */
	private void initTopSomeView() {
		diagosis_name_Layout = (RelativeLayout) findViewById(R.id.diagosis_name_key_layout);
		diagosis_name_value = (TextView) findViewById(R.id.diagosis_name_value);
		diagosis_name_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SicknessStateActivity.this,
						DiagnoseNameActivity.class);
				intent.putExtra("diagosis", diagosis_name_value.getText()
						.toString());
				startActivityForResult(intent, 3);
			}
		});

		diagosis_date_Layout = (RelativeLayout) findViewById(R.id.diagosis_date_key_layout);
		datetext = (TextView) findViewById(R.id.diagosis_date_value);
		// Prefills the date from the diagnosisDate extra; upateView may overwrite it later with
		// loaded data.
		datetext.setText(!TextUtils.isEmpty(intent.getExtras()
				.getString("diagnosisDate")) ? intent.getExtras().getString(
				"diagnosisDate") : "");
		diagosis_date_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 以当前日期作为日期选择框的初始值
				Calendar calendarNow = Calendar.getInstance();
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						SicknessStateActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							// 这里是通过mouth+1的方式填充数据的
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear is zero-based, so one is added, and a month or day
								// below 10 gets a leading zero. The four branches cover the
								// padding combinations: month index 2 with day 5 gives year-03-05,
								// which is both shown and saved into entry.
								if ((monthOfYear + 1) < 10 && dayOfMonth >= 10) {
									datetext.setText(year + "-" + "0"
											+ (monthOfYear + 1) + "-" + dayOfMonth);
									saveDiagosisDateToEntry(year + "-" + "0"
											+ (monthOfYear + 1) + "-" + dayOfMonth);
								} else if (dayOfMonth < 10 && (monthOfYear + 1) >= 10) {
									datetext.setText(year + "-" + (monthOfYear + 1)
											+ "-" + "0" + dayOfMonth);
									saveDiagosisDateToEntry(year + "-"
											+ (monthOfYear + 1) + "-" + "0" + dayOfMonth);
								} else if (dayOfMonth < 10 && (monthOfYear + 1) < 10) {
									datetext.setText(year + "-" + "0"
											+ (monthOfYear + 1) + "-" + "0" + dayOfMonth);
									saveDiagosisDateToEntry(year + "-" + "0"
											+ (monthOfYear + 1) + "-" + "0" + dayOfMonth);
								} else {
									datetext.setText(year + "-" + (monthOfYear + 1)
											+ "-" + dayOfMonth);
									saveDiagosisDateToEntry(year + "-"
											+ (monthOfYear + 1) + "-" + dayOfMonth);
								}
							}
						}, calendarNow.get(Calendar.YEAR),
						calendarNow.get(Calendar.MONTH),
						calendarNow.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		diagosis_others_Layout = (RelativeLayout) findViewById(R.id.diagosis_others_key_layout);
		diagosis_others_value = (TextView) findViewById(R.id.diagosis_others_value);
		diagosis_others_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SicknessStateActivity.this,
						OthersDiagosisContentActivity.class);
				startActivityForResult(intent, 4);
			}
		});
	}

	/**
	 * Like every save method here, it also writes the whole entry to the local temp row, so a
	 * restart can recover the form.
	 */
	public void saveDiagosisDateToEntry(String diagnosisDate) {
		entry.setDiagnosisDate(diagnosisDate);
		toJSONStrAndSaveToDB();
	}

	/**
	 * Replaces the action bar with a custom view. Its back arrow finishes without returning entry,
	 * unlike the hardware back key (see toBack), and its complete button starts the upload through
	 * presenter.upLoadFirst.
	 */
	private void initActionBarStyle() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle(null);
		View customView = LayoutInflater.from(this).inflate(
				R.layout.sickness_actionbar_style, new RelativeLayout(this),
				true);
		// 启用自定义actionbar
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton imgage_btn = (ImageButton) customView
				.findViewById(R.id.sickness_back);
		imgage_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SicknessStateActivity.this.finish();
			}
		});
		customView.findViewById(R.id.complete_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 上传填写的信息
						presenter.upLoadFirst();
					}
				});
	}

	/**
	 * 初始化catalystGridView(包涵那種過敏)
	 */
	private void initAllergenGridView() {
		// The placeholder goes after the allergens upateView has already put in listAllergen, so
		// it is the last cell and getCatalystAllergy can skip it.
		listAllergen.add(new AllergenItem("添加", false));
		// 通过ID找到需要被添加的GridView
		allergenGridview = (GridView) findViewById(R.id.allergen_grid_view);
		allergenAdapter = new AllergenAdapter(listAllergen, this);
		allergenGridview.setAdapter(allergenAdapter);
		allergenGridview.setNumColumns(3);
		allergenGridview.setHorizontalSpacing(20);
		allergenGridview.setVerticalSpacing(20);
		allergenGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last cell, the placeholder, opens AllergenActivity; it receives the
				// full catalogue tempList with its select flags under "listAllergen", with request
				// code 1.
				if (SicknessStateActivity.this.listAllergen.size() - 1 == position) {
					Intent intent = new Intent(SicknessStateActivity.this,
							AllergenActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("listAllergen",
							(Serializable) tempList);
					intent.putExtra("bundle1", bundle);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * 这是更新Adapter中数据
	 */
	public void changeGridViewShow() {
		// Valid only after initAllergenGridView has created the adapter.
		allergenAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless the child screen set RESULT_OK; each request code matches one
		// launcher in this class.
		if (resultCode == RESULT_OK) {
			// 說明是过敏原选择显示的时候
			if (requestCode == 1) {
				// The returned catalogue replaces tempList and its selected items become the new
				// listAllergen. That list is saved before the placeholder is added back, so the
				// placeholder is not stored in entry.
				Bundle bundle = data.getExtras().getBundle("bundle");
				listAllergen.clear();
				tempList.clear();
				tempList = (List<AllergenItem>) bundle.getSerializable("list");
				for (int x = 0; x < tempList.size(); x++) {
					if (tempList.get(x).isSelect()) {
						listAllergen.add(tempList.get(x));
					}
				}
				// 保存到数据库
				saveAllergenListToEntry(listAllergen);
				listAllergen.add(new AllergenItem("添加", false));
				changeGridViewShow();
			}
			// 表示诱因的点选框
			else if (requestCode == 2) {
				// Same flow for triggers: the returned catalogue replaces tempListStimu, selected
				// items are saved, and then the placeholder is restored as the last cell.
				Bundle bundle = data.getExtras().getBundle("bundle");
				stimulantList.clear();
				tempListStimu.clear();
				tempListStimu = (List<StimulantItem>) bundle
						.getSerializable("list");
				for (int x = 0; x < tempListStimu.size(); x++) {
					if (tempListStimu.get(x).isSelect()) {
						stimulantList.add(tempListStimu.get(x));
					}
				}
				//保存值到entry中
				saveStimuListToEntry(stimulantList);
				stimulantList.add(new StimulantItem("添加", false));
				stimuAdapter.notifyDataSetChanged();
			}
			// 表示诊断名称的储存
			else if (requestCode == 3) {
				String illness = data.getExtras().getString("item");
				diagosis_name_value.setText(illness);
				saveillnessToEntry(illness);
			}
			// 其他诊断名称的填写
			else if (requestCode == 4) {
				// Texts longer than seven characters are cut to their first seven plus ". . .", so
				// a 10-character text keeps only 7. The cut text is what gets stored in entry.
				if (data.getExtras().getString("content").length() > 7) {
					String otherIllness = data.getExtras()
							.getString("content").substring(0, 7)
							+ ". . .";
					diagosis_others_value.setText(otherIllness);
					saveOtherIllnessToDB(otherIllness);
				} else {
					String otherIllness = data.getExtras().getString("content");
					diagosis_others_value.setText(otherIllness);
					saveOtherIllnessToDB(otherIllness);
				}
			}
		}
	}
  
	/**
	 * Turns the chosen allergen items into CatalystAllergenItem names for entry and then persists
	 * the form.
	 */
	private void saveAllergenListToEntry(List<AllergenItem> listAllergen){
		List<CatalystAllergenItem> catas = new ArrayList<CatalystAllergenItem>();
		for(int i=0;i<listAllergen.size();i++){
			catas.add(new CatalystAllergenItem(listAllergen.get(i).getAllergenName()));
		}
		entry.setCatas(catas);
		toJSONStrAndSaveToDB();
	}
	
	/**
	 * Turns the chosen trigger items into StimsItem names for entry and then persists the form.
	 */
	private void saveStimuListToEntry (List<StimulantItem> stimulantList){
		List<StimsItem> stims = new ArrayList<StimsItem>();
		for(int i=0;i<stimulantList.size();i++){
			stims.add(new StimsItem(stimulantList.get(i).getStimulantName()));
		}
		entry.setStims(stims);
		toJSONStrAndSaveToDB();
	}
	
	private void saveOtherIllnessToDB(String illness){
		entry.setOtherIllness(illness);
		toJSONStrAndSaveToDB();
	}

	private void saveillnessToEntry(String illness) {
		entry.setIllness(illness);
		toJSONStrAndSaveToDB();
	}
	
	/**
	 * Serializes entry with fastjson and writes it to the local row identified by "temp" and the
	 * fixed address, updating that row when it exists and inserting it otherwise.
	 */
	private void toJSONStrAndSaveToDB(){
		String entryStr = JSON.toJSONString(entry);
		LogUtils.v("show", entryStr);
		if(userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")){
			userMgrImp.updateUserInfo("temp","http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action", entryStr);
		}else{
			userMgrImp.insertUserInfo(new UserMgrEntry("temp",  entryStr, "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action"));
		}
	}

	/**
	 * Opens LoginActivty without finishing this screen.
	 */
	public void complete(View view) {
		Intent intent = new Intent(SicknessStateActivity.this,
				LoginActivty.class);
		startActivity(intent);
	}

	/**
	 * The getters below supply upload fields to the presenter, and most of them read the launching
	 * intent's extras directly.
	 */
	@Override
	public String getUserAccountGroupId() {
		return intent.getExtras().getString("userAccountGroupId");
	}

	@Override
	public String getIcon() {
		return "";
	}

	@Override
	public String getRelative() {
		return intent.getExtras().getString("relative");
	}

	@Override
	public String getName() {
		return intent.getExtras().getString("name");
	}

	@Override
	public String getGender() {
		// Returns "1" when the gender extra equals "男" and "0" otherwise.
		return intent.getExtras().getString("gender").equals("男") ? "1" : "0";
	}

	@Override
	public String getCity() {
		return intent.getExtras().getString("city");
	}

	// 身高暂时写死的
	@Override
	public int getHeight() {
		return 163;
	}

	//体重写死的
	@Override
	public int getWeight() {
		return 60;
	}

	//临床诊断结果写死的
	@Override
	public int getDiagnosisType() {
		return 1;
	}

	/**
	 * Reads the text as shown, so a long other diagnosis arrives as the truncated text set in
	 * onActivityResult.
	 */
	@Override
	public String getIllness() {
		return diagosis_name_value.getText().toString();
	}

	@Override
	public String getOtherillness() {
		return diagosis_others_value.getText().toString();
	}

	@Override
	public int getAllergyType() {
		return 1;
	}

	// 这两个仅仅是为了realDate -> String
	@Override
	public String getBirthDay1() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date = null;
		Log.v("show",intent.getExtras().getString("birth")+"ddddddddd");
		try {
			date = df.parse(intent.getExtras().getString("birth") + " 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return df.format(date);
	}

	@Override
	public String getDiagnosisDate1() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date = null;
		try {
			date = df.parse(datetext.getText().toString() + " 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String s="";
		if(date!=null){
			s = df.format(date);
		}
		return s;
	}

	// 过敏原的总集合（用，隔开）
	@Override
	public String getCatalystAllergy() {
		String allergenStr = "";
		for (int x = 0; x < listAllergen.size() - 1; x++) {
			if (x == listAllergen.size() - 2) {
				allergenStr = allergenStr + listAllergen.get(x).getAllergenName();
			} else {
				allergenStr = allergenStr + listAllergen.get(x).getAllergenName()+ ",";
			}
		}
		return allergenStr;
	}

	@Override
	public String getPiciput() {
		return TextUtils.isEmpty(picRes) ? "" : picRes;
	}

	// 转变stims为String（用，分割）
	@Override
	public String getStimulant() {
		String stimulantStr = "";
		for (int x = 0; x < stimulantList.size() - 1; x++) {
			if (x == stimulantList.size() - 2) {
				stimulantStr = stimulantStr
						+ stimulantList.get(x).getStimulantName();
			} else {
				stimulantStr = stimulantStr
						+ stimulantList.get(x).getStimulantName() + ",";
			}
		}
		return stimulantStr;
	}

	@Override
	public void toMainActivity() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMClient.getInstance()
							.createAccount("pat"+SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), SPUtils.get(CustomApplication.getContext(), "password","").toString());
				} catch (final HyphenateException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							e.getErrorCode();
						}
					});
				}
				// Login runs on the same thread once registration has finished, so the account exists.
				IMChatingHelper.getInstance().login("pat"+SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(),SPUtils.get(CustomApplication.getContext(), "password", "").toString());
			}
		}).start();
		// Drops the locally saved form written by toJSONStrAndSaveToDB.
		if(userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")){
			userMgrImp.deleteUserInfo("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action");
		}
		Intent intent = new Intent(SicknessStateActivity.this,
				MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Reads the id saved under CurrentUserPatientInfoId, or "" when none is stored; onCreate uses
	 * the same key to choose between server and temp loading.
	 */
	@Override
	public String getUserPatientInfoId() {
		return SPUtils.get(SicknessStateActivity.this, "CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public void delivery(ByteArrayOutputStream stream, String picRes) {
		byte[] input = stream.toByteArray();
		this.picRes = Bytes2HexStrUtils.bytes2hex02(input);
	}

	@Override
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}
	
	@Override
	public void upateView(String illness,String diagnosisDate,String otherIllness,
			List<CatalystAllergenItem> catas,List<StimsItem> stims) {
		diagosis_name_value.setText(illness);
		datetext.setText(diagnosisDate);
		diagosis_others_value.setText(otherIllness);
		listAllergen.clear();
		for(int x=0;x<catas.size();x++){
			listAllergen.add(new AllergenItem(catas.get(x).getCatalystAllergen(), true));
			for(int y=0;y<tempList.size();y++){
				if (tempList.get(y).getAllergenName()
						.equals(catas.get(x).getCatalystAllergen())) {
					tempList.get(y).setSelect(true);
				}
			}
		}
		for(int x=0;x<stims.size();x++){
			stimulantList.add(new StimulantItem(stims.get(x).getStimulant(), true));
			for(int y=0;y<tempListStimu.size();y++){
				if (tempListStimu.get(y).getStimulantName()
						.equals(stims.get(x).getStimulant())) {
					tempListStimu.get(y).setSelect(true);
				}
			}
		}
		initAllergenGridView();
		// 初始化诱因
		initStimulantGridView();
	}

	@Override
	protected UserAllInfoUploadPresenter createPresenter() {
		presenter = new UserAllInfoUploadPresenter();
		return presenter;
	}
	
	@Override
	public void initVariables() {
	}
	
	@Override
	public void initViews() {
	}

	@Override
	public void loadData() {
	}
	/**
	 * Cancels requests tagged "Building" and "getshs" on the shared HTTP queue when the screen is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CustomApplication.getHttpRequestQueue().cancelAll("Building");
		CustomApplication.getHttpRequestQueue().cancelAll("getshs");
	}
	
	@Override
	public void onBackPressed() {
		toBack();
	}

	/**
	 * Sends entry back under "bundle"/"entry" with RESULT_OK, the same layout getIntentValues
	 * reads, so the previous step can keep the edits made here.
	 */
	private void toBack() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("entry", entry);
		data.putExtra("bundle", bundle);
		SicknessStateActivity.this.setResult(RESULT_OK, data);
		this.finish();
	}
}
