/*
 * Collects a patient's basic profile (name, relation, birth date, sex, city and avatar) and then
 * hands it on to SicknessStateActivity. Each field edit updates the in-memory entry and writes it
 * as JSON to a local record keyed by the user "temp" and a fixed action string, and initentry
 * reads that record back when the screen is created. The avatar flow chains activity results:
 * camera (request 1) or gallery (request 2) leads to a crop (request 3), whose output URI is
 * turned into a file path and decoded. The presenter loads either the edit data or the temp data
 * and calls back updateView. It later calls toSicknessActivty, whose result (13398) replaces
 * entry.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.Activity;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.PatientBaseInfoEntry;
import com.brinevik.enjoybreath.bean.StimsItem;
import com.brinevik.enjoybreath.bean.UserMgrEntry;
import com.brinevik.enjoybreath.custom.ActionSheetDialog;
import com.brinevik.enjoybreath.custom.ActionSheetDialog.OnSheetItemClickListener;
import com.brinevik.enjoybreath.custom.ActionSheetDialog.SheetItemColor;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.InputDialog;
import com.brinevik.enjoybreath.custom.RelationshipActionDialog;
import com.brinevik.enjoybreath.custom.RelationshipActionDialog.OnSheetItemClickListener2;
import com.brinevik.enjoybreath.custom.RelationshipActionDialog.SheetItemColor2;
import com.brinevik.enjoybreath.custom.RoundImageView2;
import com.brinevik.enjoybreath.custom.SelectCityDialog;
import com.brinevik.enjoybreath.custom.SelectCityDialog.GetCityNameListener;
import com.brinevik.enjoybreath.custom.TellUserDialogFragment;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.PatientEditInfoListener;
import com.brinevik.enjoybreath.presenter.UserEditInfoPresenter;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NativeImageLoader;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as both the view for UserEditInfoPresenter and the listener the presenter calls back
 * through PatientEditInfoListener.
 */
public class BuildArchivesActivity extends
		MVPBaseActivity<PatientEditInfoListener, UserEditInfoPresenter>
		implements PatientEditInfoListener {
	private ActionSheetDialog diaog = null;
	/**
	 * Measured avatar size, used as the decode target size for the chosen image; it stays 0,0
	 * until the avatar reports a measurement.
	 */
	private Point mPoint = new Point(0, 0);
	/**
	 * File path of the cropped avatar, forwarded to the next screen as "imagePath".
	 */
	private String imagePath = null;
	private Intent intent = null;

	/**
	 * diagnosisDate and illness are filled only by updateView and passed through unchanged to the
	 * next screen.
	 */
	private String diagnosisDate;
	private String illness;
	/**
	 * Output URI of the pending crop, assigned when the crop is launched and read when request 3
	 * returns.
	 */
	private Uri finalImgUri;
	/**
	 * Assigned only in createPresenter; setValueOfViews and sure dereference it.
	 */
	private UserEditInfoPresenter editPresenter;
	private ImageLoader loader = null;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.birthday_id_edit)
	private EditText birthday_edit;
	@ViewInject(R.id.relationship)
	private EditText relationship;
	@ViewInject(R.id.sex_edit)
	private EditText sex_edit;
	@ViewInject(R.id.city)
	private EditText city;
	RoundImageView2 avatar;
	/**
	 * Target URI given to the camera, kept so that request 1 can crop the file the camera wrote.
	 */
	private Uri imageUri;
	/**
	 * Default profile used when no local record exists: empty strings, sex preset to "男" and empty
	 * allergen and stimulus lists.
	 */
	private PatientBaseInfoEntry entry = new PatientBaseInfoEntry("", "", "",
			"", "男", "", "", "", "", new ArrayList<CatalystAllergenItem>(),
			new ArrayList<StimsItem>());
	private UserMgrDAOImp userMgrImp = new UserMgrDAOImp(
			CustomApplication.getContext());
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: views are injected before any method touches the fields, and the
		// stored entry is restored before setValueOfViews asks the presenter for data.
		// setValueOfViews needs editPresenter, which only createPresenter sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archives);
		ViewUtils.inject(this);
		iniLoading();
		setActionBarStyle();
		initImageLoader();
		getIntentValue();
		initentry();
		userIconShow();

		bindListeners();
		setValueOfViews();
	}

	/**
	 * Replaces the default entry with the first stored record for the "temp" user and action key
	 * when one exists, so edits made in an earlier session survive a restart.
	 */
	private void initentry() {
		if (userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")) {
			String str = userMgrImp
					.getUsers("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action").get(0)
					.getResponse();
			entry = JSON.parseObject(str, PatientBaseInfoEntry.class);
		}
	}

	private void bindListeners() {
		name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is seeded with the current text. Using the current time as the
				// fragment tag gives each dialog instance a distinct tag.
				new InputDialog(name.getText().toString(),
						new InputDialog.InputDialogCallBackListener() {

							@Override
							public void delivery(String response) {
								name.setText(response);
								saveNameToEntry(response);
							}
						}).show(getFragmentManager(), System
						.currentTimeMillis() + "");
			}
		});

	}

	/**
	 * Each setter below follows the same pattern: change one entry field, then persist the whole
	 * entry at once.
	 */
	protected void saveNameToEntry(String str) {
		entry.setName(str);
		toJOSNStrAndSaveToDB();

	}

	/**
	 * Serializes the whole entry and upserts it. It inserts a new row under "temp" and the action
	 * key the first time, and later calls update that same row.
	 */
	protected void toJOSNStrAndSaveToDB() {
		String str = JSON.toJSONString(entry);
		if (!userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")) {
			userMgrImp.insertUserInfo(new UserMgrEntry("temp", str,
					"http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action"));
		} else {
			userMgrImp.updateUserInfo("temp",
					"http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action", str);
		}
		LogUtils.v("show", str);
	}

	private void iniLoading() {
		loading = new DialogLoading(this).builder();
	}

	/**
	 * Replaces the action bar with a custom view holding a centred title and a back button; the
	 * complete button is hidden.
	 */
	private void setActionBarStyle() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle(null);
		View view = LayoutInflater.from(this).inflate(
				R.layout.sickness_actionbar_style,
				new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowHomeEnabled(false);
		TextView text_center = (TextView) view.findViewById(R.id.info_center);
		text_center.setText("基本信息");
		ImageButton btn = (ImageButton) view.findViewById(R.id.sickness_back);
		// With no current patient id stored, the back button is hidden, so the screen can't be
		// left through it.
		if (TextUtils.isEmpty(SPUtils.get(BuildArchivesActivity.this,
				"CurrentUserPatientInfoId", "").toString())) {
			btn.setVisibility(View.GONE);
		}
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button complete_btn = (Button) view.findViewById(R.id.complete_btn);
		complete_btn.setVisibility(View.GONE);
	}

	private void initImageLoader() {
		loader = new ImageLoader(CustomApplication.getHttpRequestQueue(),
				new BitmapCache());
	}

	/**
	 * A stored current patient id means an existing profile is being edited. Otherwise a notice
	 * dialog is shown first and the presenter loads the temporary data.
	 */
	private void setValueOfViews() {
		if (!TextUtils.isEmpty(SPUtils.get(this,
				"CurrentUserPatientInfoId", "").toString())) {
			editPresenter.getEditUserInfo();
		} else {
			showWeDialog();
			editPresenter.getTempUserInfo();
		}
	}

	/**
	 * The avatar click opens a two-item sheet, take photo or pick from album, and each item starts
	 * a different request code.
	 */
	private void userIconShow() {
		avatar = (RoundImageView2) findViewById(R.id.text);
		avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				diaog = new ActionSheetDialog(BuildArchivesActivity.this);
				diaog.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem("拍照", SheetItemColor.Blue,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which,
											String strItem) {
										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// A fresh MediaStore row is created before launching the
										// camera, so EXTRA_OUTPUT has a target and
										// onActivityResult can find the photo through imageUri.
										imageUri = createImgaeUriBySaved();
										intent.putExtra(MediaStore.EXTRA_OUTPUT,
												imageUri);
										startActivityForResult(intent, 1);
									}
								})
						.addSheetItem("从相册中选择", SheetItemColor.Blue,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which,
											String strItem) {
										// ACTION_GET_CONTENT with an image MIME type returns the
										// chosen image's URI in the result intent's data.
										Intent intent = new Intent();
										intent.setType("image/*"); // 选择图片
										intent.setAction(Intent.ACTION_GET_CONTENT); // 得到图片后返回本地
										startActivityForResult(intent, 2); // 直接返回图片
									}
								})
						.show();
			}
		});
	}

	/**
	 * Every result except RESULT_CANCELED is handled; the request code decides the step. Requests
	 * 1 and 2 start a crop, and 3 means the crop finished.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 1) { // 拍摄出来的图片裁切
				// The crop is launched here, and its output URI is stored at once so that request
				// 3 can read it when the crop returns.
				finalImgUri = cropImage(imageUri);
			} else if (requestCode == 2) { // 相册中选择图片并裁切
				// The gallery result is cropped only when both the intent and its data URI are
				// present; otherwise nothing happens.
				if (data != null) {
					if (data.getData() != null) {
						finalImgUri = cropImage(data.getData());
					}
				}
			} else if (requestCode == 3) {
				// Resolves the crop output's content URI to a filesystem path through the
				// MediaStore DATA column.
				final String path = getRealPathFromURI(finalImgUri);
				imagePath = path;
				/** 使用NativeImage获取路径显示图片 */
				avatar.setOnMeasureListener(new RoundImageView2.OnMeasureListener() {

					@Override
					public void onMeasureSize(int width, int height) {
						mPoint.x = width;
						mPoint.y = height;
					}
				});
				// The image can reach the avatar two ways, through the returned bitmap or through
				// the callback, so both paths set it.
				Bitmap bm = NativeImageLoader.getInstance().loadNativeImage(
						path, mPoint,
						new NativeImageLoader.NativeImageCallBack() {

							@Override
							public void onImageLoader(Bitmap bitmap, String path) {
								avatar.setImageBitmap(bitmap);
							}
						});

				if (bm != null) {
					avatar.setImageBitmap(bm);
				}

			} else if (requestCode == 13398) {
				// Returning from the sickness screen replaces the local entry with the serialized
				// copy it sends back under "bundle" / "entry".
				entry = (PatientBaseInfoEntry) data.getExtras().getBundle(
						"bundle").getSerializable("entry");
			}
		}
	}

	/**
	 * Launches the system crop with a 1:1 aspect. With return-data false, the result is written to
	 * picUri rather than carried in the intent. The URI is returned before the crop completes, so
	 * callers store it for request 3.
	 */
	public Uri cropImage(Uri imageUri) {
		Uri picUri = createImgaeUriBySaved();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 3);
		return picUri;
	}

	/**
	 * Inserts a new JPEG row into MediaStore and returns its content URI. The row's display name
	 * is the current time formatted yyyy-MM-dd HH:mm:ss.
	 */
	private Uri createImgaeUriBySaved() {
		String state = Environment.getExternalStorageState();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String imgName = format.format(new Date());

		long dateTaken = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imgName);
		cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		cv.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

		// 返回路径
		Uri imagePathByUri;
		// External media storage is used when it is mounted; otherwise the row goes into the
		// internal images table.
		if (Environment.MEDIA_MOUNTED.equals(state)) { // 是否有SD卡
			imagePathByUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
		} else {
			imagePathByUri = getContentResolver().insert(
					MediaStore.Images.Media.INTERNAL_CONTENT_URI, cv);
		}
		return imagePathByUri;
	}

	/**
	 * Returns null when the query yields no row; the cursor is closed in both cases.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	/**
	 * Shows the notice dialog; setCancelable(false) in showDialg means it can't be dismissed by
	 * back or an outside touch.
	 */
	private void showWeDialog() {
		showDialg();
	}

	private void getIntentValue() {
		intent = this.getIntent();
	}

	/**
	 * All nine relation options use the same handler: it shows the picked label and persists it
	 * into entry.relation.
	 */
	@OnClick(R.id.relationship)
	public void selectRelationShip(View view) {
		new RelationshipActionDialog(
				BuildArchivesActivity.this)
				.builder()
				.setTitle("关系")
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("儿子", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("女儿", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("自己", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("父亲", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("母亲", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("爷爷", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("奶奶", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("孙子", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						})
				.addSheetItem("孙女", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {
							@Override
							public void onClick(int which, String strItem) {
								relationship.setText(strItem);
								saveRelationToEntry(strItem);
							}
						}).show();
	}

	protected void saveRelationToEntry(String strItem) {
		entry.setRelation(strItem);
		toJOSNStrAndSaveToDB();
	}

	/**
	 * The fragment is shown under the fixed tag "tellFragment" and is non-cancelable.
	 */
	private void showDialg() {
		TellUserDialogFragment tellFragment = new TellUserDialogFragment();
		tellFragment.setCancelable(false);
		tellFragment.show(getFragmentManager(), "tellFragment");
	}

	/**
	 * Public with a View parameter, the shape of a layout onClick handler; it delegates the next
	 * step to the presenter's goAhead.
	 */
	public void sure(View view) {
		editPresenter.goAhead();
	}

	/**
	 * Opens a date picker preset to today and writes the chosen date both to the field and to the
	 * entry.
	 */
	@OnClick(R.id.birthday_id)
	public void editBirthday(View view) {
		Calendar ca = Calendar.getInstance();

		DatePickerDialog dialog = new DatePickerDialog(this,
				new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, so 1 is added. Each branch zero-pads
						// the month or the day when it is a single digit. For example, month index
						// 2 and day 5 fall into the third branch and give year-03-05, and index 10
						// with day 12 gives year-11-12.
						if (monthOfYear + 1 < 10 && dayOfMonth >= 10) {
							birthday_edit.setText(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
							setBirthToEntry(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
						} else if (dayOfMonth < 10 && monthOfYear + 1 >= 10) {
							birthday_edit.setText(year + "-"
									+ (monthOfYear + 1) + "-" + "0"
									+ dayOfMonth);
							setBirthToEntry(year + "-" + (monthOfYear + 1)
									+ "-" + "0" + dayOfMonth);
						} else if (dayOfMonth < 10 && monthOfYear + 1 < 10) {
							birthday_edit.setText(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + "0"
									+ dayOfMonth);
							setBirthToEntry(year + "-" + "0"
									+ (monthOfYear + 1) + "-" + "0"
									+ dayOfMonth);
						} else {
							birthday_edit.setText(year + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth);
							setBirthToEntry(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}
				}, ca.get(Calendar.YEAR), // 传入年份
				ca.get(Calendar.MONTH), // 传入月份
				ca.get(Calendar.DAY_OF_MONTH) // 传入天数
				);
		dialog.show();
	}

	protected void setBirthToEntry(String string) {
		entry.setBirthDate(string);
		toJOSNStrAndSaveToDB();
	}

	/**
	 * Sex sheet with two options, cancelable unlike the relation sheet. The picked label is shown
	 * and stored in entry.gender.
	 */
	@OnClick(R.id.txt_sex)
	public void edtiSex(View v) {
		new RelationshipActionDialog(
				BuildArchivesActivity.this)
				.builder()
				.setTitle("性别")
				.addSheetItem("男", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {

							@Override
							public void onClick(int which, String strItem) {
								sex_edit.setText(strItem);
								setSexToEntry(strItem);
							}
						})
				.addSheetItem("女", SheetItemColor2.Blue,
						new OnSheetItemClickListener2() {

							@Override
							public void onClick(int which, String strItem) {
								sex_edit.setText(strItem);
								setSexToEntry(strItem);
							}
						}).setCancelable(true).show();
	}

	protected void setSexToEntry(String strItem) {
		entry.setGender(strItem);
		toJOSNStrAndSaveToDB();
	}

	/**
	 * The city dialog reports the chosen name through send, which updates the field and persists
	 * it into entry.city.
	 */
	@OnClick(R.id.txt_city)
	public void selectCity(View v) {
		new SelectCityDialog(BuildArchivesActivity.this)
				.builder()
				.setCityNameListener(new GetCityNameListener() {

					@Override
					public void send(String str) {
						city.setText(str);
						savaCityToEntry(str);
					}
				}).addCityView().show();
	}

	protected void savaCityToEntry(String str) {
		entry.setCity(str);
		toJOSNStrAndSaveToDB();
	}

	/**
	 * Left empty; the presenter drives the loading dialog through toShowLoading and toHideLoading
	 * instead.
	 */
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	/**
	 * Passes the on-screen values, the userAccountGroupId from the intent that started this
	 * activity, the avatar path and the whole entry in a bundle. Request code 13398 matches the
	 * branch in onActivityResult that takes the updated entry back.
	 */
	@Override
	public void toSicknessActivty() {
		Intent sicknessIntent = new Intent(this, SicknessStateActivity.class);
		sicknessIntent.putExtra("name", getName());
		sicknessIntent.putExtra("relative", getRelationship());
		sicknessIntent.putExtra("gender", getGender());
		sicknessIntent.putExtra("birth", getBirthday());
		sicknessIntent.putExtra("city", getCity());
		sicknessIntent.putExtra("userAccountGroupId", this.intent.getExtras().getString(
				"userAccountGroupId"));
		sicknessIntent.putExtra("imagePath", imagePath);
		sicknessIntent.putExtra("diagnosisDate", diagnosisDate);
		sicknessIntent.putExtra("illness", illness);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entry", entry);
		sicknessIntent.putExtra("bundle", bundle);
		startActivityForResult(sicknessIntent, 13398);
	}

	@Override
	public void showFaildError() {
	}

	@Override
	public String getIcon() {
		return "";
	}

	@Override
	public String getName() {
		return name.getText().toString();
	}

	@Override
	public String getRelationship() {
		return relationship.getText().toString();
	}

	@Override
	public String getBirthday() {
		return birthday_edit.getText().toString();
	}

	@Override
	public String getCity() {
		return city.getText().toString();
	}

	@Override
	public String getGender() {
		return sex_edit.getText().toString();
	}

	@Override
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();

	}

	/**
	 * The same stored current patient id that decides edit versus temp mode in setValueOfViews; ""
	 * means none.
	 */
	@Override
	public String getUserPatientInfoId() {
		return SPUtils.get(this, "CurrentUserPatientInfoId", "")
				.toString();
	}

	@Override
	public String getTel() {
		return SPUtils.get(this, "tel", "").toString();
	}

	@Override
	public String getPassword() {
		return SPUtils.get(this, "password", "").toString();
	}

	/**
	 * Fills the views from presenter data and keeps diagnosisDate and illness for the next screen.
	 */
	@Override
	public void updateView(String picUrl, String relation, String name,
			String birthDate, String gender, String city, String height,
			String weight, String diagnosisDate, String illness,
			String diagnosisType) {
		this.name.setText(name);
		relationship.setText(relation);
		// An empty birth date is shown as is. Otherwise only its first ten characters are kept, so
		// a value such as yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd.
		if (TextUtils.isEmpty(birthDate)) {
			birthday_edit.setText(birthDate);
		} else {
			String birth = birthDate.substring(0, 10);
			birthday_edit.setText(birth);
		}
		this.city.setText(city);
		// The gender string must parse as an integer: 1 maps to "男", and every other number maps
		// to "女".
		sex_edit.setText(Integer.parseInt(gender) == 1 ? "男" : "女");
		this.diagnosisDate = diagnosisDate;
		this.illness = illness;
		// The "mine" drawable serves as both placeholder and error image. The request is capped at
		// 85 by 85 pixels and cached through BitmapCache.
		ImageListener imgListener = ImageLoader.getImageListener(avatar,
				R.drawable.mine, R.drawable.mine);
		loader.get(picUrl, imgListener, 85, 85);
	}

	/**
	 * Keeps a reference to the presenter it creates, so that other methods can call it directly.
	 */
	@Override
	protected UserEditInfoPresenter createPresenter() {
		editPresenter = new UserEditInfoPresenter();
		return editPresenter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued Volley requests tagged "editUser" when the screen is destroyed.
		CustomApplication.getHttpRequestQueue().cancelAll("editUser");
	}

	/**
	 * initVariables, initViews and loadData are empty; setup happens in onCreate instead.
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
}
