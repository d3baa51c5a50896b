/*
 * Lets the user edit a profile: nickname, email, birthday, gender, city and avatar, with starting
 * values taken from the launching intent's extras. Each row opens a dialog that writes its choice
 * back into a TextView. The avatar comes from the camera (request 1) or the gallery (request 2),
 * then passes through a square system crop (request 3). The cropped image is compressed to JPEG,
 * hex-encoded and kept in picRes. The action-bar save button calls modifyPresenter.modify(), and
 * the presenter reads the current values through the getter methods. On success a dialog finishes
 * the activity with RESULT_OK, and onDestroy cancels pending requests tagged
 * "modify_usergroup_info".
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.ActionSheetDialog;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.InputDialog;
import com.brinevik.enjoybreath.custom.MyImageView;
import com.brinevik.enjoybreath.custom.SelectCityDialog;
import com.brinevik.enjoybreath.custom.SelectSexDialog;
import com.brinevik.enjoybreath.listener.UsermodifyUserAccoutGroupInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.presenter.UserModifyUseracoutGropInfoPresenter;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.Bytes2HexStrUtils;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NativeImageLoader;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * @Description: 编辑个人信息
 */
public class EidtMyInfoActivity extends MVPBaseActivity<UsermodifyUserAccoutGroupInfoListener,UserModifyUseracoutGropInfoPresenter>
        implements OnResultListener2,UsermodifyUserAccoutGroupInfoListener {
    private MyImageView img;
    private TextView nickNameText;
    private TextView birthText;
    private TextView sexText;
    private TextView placeText;
    private TextView mailText;
    /**
     * MediaStore row created just before the camera starts; the camera writes its photo there and
     * request 1 crops from it.
     */
    private Uri imageUri;
    /**
     * Crop output location, known as soon as the crop starts; request 3 reads the image from here
     * rather than from the returned intent.
     */
    private Uri finalImgUri;
    private Intent intent;
    private ImageLoader loader;
    /**
     * Hex string of the latest cropped JPEG; it stays null until an avatar has been picked, and
     * getPicIput maps null to "".
     */
    private String picRes;
    private DialogLoading loading;
    private UserModifyUseracoutGropInfoPresenter modifyPresenter;
    /**
     * A new stream is created for each crop result, so bytes from an earlier image never build up
     * in the next upload.
     */
    private  ByteArrayOutputStream stream;
    /**
     * Bounds passed to the native image loader; it stays (0, 0) until MyImageView reports a
     * measured size through the listener set in the request-3 branch.
     */
    private  Point mPoint = new Point(0, 0);
    private final Calendar mCalendar = Calendar.getInstance();

    @Override public void initVariables() {

    }

    @Override public void loadData() {
    }

    /**
     * setContentView and the action bar setup run before super.onCreate. Any exception thrown by
     * super.onCreate is passed on, so a failed base-class setup such as initViews or the
     * presenter shows at once instead of leaving them missing without any sign.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.edit_my_info_view);
        setActionbarStyle();
        initLoading();
        initImageLoader();
        // initViews reads intent and loader, so initIntentValue and initImageLoader must run
        // before whatever calls initViews.
        initIntentValue();
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            throw e;
        }
    }

    private void initLoading(){
        loading=new DialogLoading(this).builder();
    }

   private void initImageLoader(){
        // Volley ImageLoader built on the app's shared request queue with a BitmapCache; initViews
        // uses it for the existing avatar URL.
        loader=new ImageLoader(CustomApplication.getHttpRequestQueue(),new BitmapCache());
    };


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop leaves everything unchanged, and
        // super.onActivityResult is not called on that path.
        if (resultCode==RESULT_CANCELED){

        }
        else{
            if (requestCode == 1){
                // The camera returns no data URI, so the crop starts from the imageUri prepared
                // before launch.
                finalImgUri=cropImage(imageUri);
            }
            else if (requestCode==2){
                if (data!=null) {
                    if (data.getData() != null) {
                        // Gallery picks without a data URI are ignored, so no crop starts.
                        finalImgUri=cropImage(data.getData());

                    }
                }
            }
            else if (requestCode==3) {
                    // Resolves the crop output to a file path via the MediaStore DATA column,
                    // which the native loader needs.
                    String path = getRealPathFromURI(finalImgUri);
                    img.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                        @Override
                        public void onMeasureSize(int width, int height) {
                            mPoint.x = width;
                            mPoint.y = height;
                        }
                    });
                stream=new ByteArrayOutputStream();
                // The loader may hand back a bitmap at once or deliver it later through the
                // callback. Both paths compress at JPEG quality 60 into the same stream,
                // hex-encode the bytes, store the hex through requestSuccess and show the bitmap.
                Bitmap bitmap=NativeImageLoader.getInstance().loadNativeImage(path,mPoint, new NativeImageLoader.NativeImageCallBack() {
                    @Override
                    public void onImageLoader(Bitmap loaded, String path) {
                        loaded.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        byte[] jpegBytes=stream.toByteArray();
                        String res=Bytes2HexStrUtils.bytes2hex02(jpegBytes);
                        requestSuccess(res);
                        img.setImageBitmap(loaded);
                    }
                });
				// The immediate path, taken only when loadNativeImage returned a non-null bitmap.
				if (bitmap!=null){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                    byte[] jpegBytes=stream.toByteArray();
                    String res=Bytes2HexStrUtils.bytes2hex02(jpegBytes);
                    requestSuccess(res);
                    img.setImageBitmap(bitmap);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Zero-pads to two digits for the date text: pad(3) gives "03", and pad(12) gives "12"
     * unchanged.
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    private void initIntentValue(){
        intent=getIntent();
    }

    private  void setActionbarStyle(){
        ActionBar actionBar=getActionBar();
        actionBar.setTitle(null);
        View view= LayoutInflater.from(this).inflate(R.layout.edit_info_actionbar_style,new RelativeLayout(this),true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowHomeEnabled(false);
        // The back button returns RESULT_OK with an empty intent whether or not a save happened.
        ImageButton imageButton= (ImageButton) view.findViewById(R.id.edit_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent=new Intent();
                EidtMyInfoActivity.this.setResult(Activity.RESULT_OK,intent);
                EidtMyInfoActivity.this.finish();

            }
        });
        view.findViewById(R.id.to_modefy).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                modifyPresenter.modify();
            }
        });

    }

    @Override public void toShowLoading() {
        loading.show();
    }

    @Override public void toHideLoading() {
        loading.hide();
    }

    @Override public String getUserAccountGroupId() {
        return SPUtils.get(this,"userAccountGroupId","").toString();
    }

   /**
    * Inserts an empty MediaStore image row named from the current time, with DATE_TAKEN set to the
    * current millis. It uses external storage when mounted and internal storage otherwise, and
    * returns the new row's URI for the camera or crop to write into.
    */
   private Uri createImgaeUriBySaved(){
       Uri imgUri;
       String status= Environment.getExternalStorageState();
       SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
       String imgName=format.format(new Date());
       long timeTapmp=System.currentTimeMillis();
       ContentValues values = new ContentValues();
       values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imgName);
       values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,timeTapmp);
       values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
       if (Environment.MEDIA_MOUNTED.equals(status)) {
           imgUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
       } else {
           imgUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
       }
       return imgUri;
   }
    /**
     * Returns the first row's DATA path, or null when the query returns no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }
    /**
     * Starts the system crop action with a 1:1 aspect ratio under request code 3. It returns the
     * output URI right away so the caller can store it before the result arrives.
     */
    public Uri cropImage(Uri imageUri){
        Uri cropImgUri=createImgaeUriBySaved();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("output", cropImgUri);
        // With return-data false the cropped image is not returned in the intent; it is only
        // written to the output URI, which is why request 3 reads finalImgUri.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
        return cropImgUri;
    }

    @Override public void requestSuccess(String response) {
        // Used as the local sink for the hex-encoded avatar, not only as a network callback.
        this.picRes=response;
    }

    @Override public void requestFaield(VolleyError error) {

    }

    @Override public String getEmail() {
        return mailText.getText().toString();
    }

    @Override public String getNickName() {
        return nickNameText.getText().toString();
    }

    @Override public String getGender() {
        // Maps the shown text back to the code used in initViews: "男" gives "1", and any other
        // text gives "0".
        boolean flag="男".equals(sexText.getText().toString());
        return (flag==true)?"1":"0";
    }

    @Override public String getBirthday() {
        // The picker writes "yyyy-MM-dd", and the time suffix makes it a full date-time string; an
        // empty field gives " 00:00:00".
        return birthText.getText().toString()+" 00:00:00";
    }

    @Override public String getPicIput() {
        return TextUtils.isEmpty(picRes)?"":picRes;
    }

    @Override public void toModifySuc() {
        // Only the dialog's button sets RESULT_OK and closes the screen, so the user confirms the
        // success first.
        new AlertDialog(this).builder().setTitle("温馨提示").setMsg("恭喜！账户信息修改成功").setNegativeButton("确定", new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent=new Intent();
                EidtMyInfoActivity.this.setResult(Activity.RESULT_OK,intent);
                EidtMyInfoActivity.this.finish();
            }
        }).show();
    }

    @Override public String getCity() {
        return placeText.getText().toString();
    }

    @Override protected UserModifyUseracoutGropInfoPresenter createPresenter() {
        modifyPresenter=new UserModifyUseracoutGropInfoPresenter();
        return  modifyPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued or running requests tagged "modify_usergroup_info" so their responses do
        // not reach this destroyed activity.
        CustomApplication.getHttpRequestQueue().cancelAll("modify_usergroup_info");
    }

    @Override
    public void initViews() {
        img= (MyImageView) findViewById(R.id.nick_img_value);
        nickNameText= (TextView) findViewById(R.id.nick_name_value);
        mailText= (TextView) findViewById(R.id.mali_name_value);
        birthText= (TextView) findViewById(R.id.birth_name_value);
        sexText= (TextView) findViewById(R.id.sex_name_value);
        placeText= (TextView) findViewById(R.id.place_name_value);
        // The avatar URL is loaded only if it is non-empty and parses with a host, so strings
        // without a scheme are skipped. R.drawable.mine serves as both placeholder and error
        // image, and the bitmap is limited to 85×85.
        if (!TextUtils.isEmpty(intent.getExtras().getString("picUrl"))&&Uri.parse(intent.getExtras().getString("picUrl")).getHost()!=null) {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(img, R.drawable.mine, R.drawable.mine);
            loader.get(intent.getExtras().getString("picUrl"), listener, 85, 85);
        }

        nickNameText.setText(intent.getExtras().getString("nickName"));
        birthText.setText(intent.getExtras().getString("birthDate"));
        mailText.setText(intent.getExtras().getString("email"));
        placeText.setText(intent.getExtras().getString("city"));
        // "gender" is "1" for "男"; anything else, including none when the account has not
        // loaded yet, shows "女".
        sexText.setText("1".equals(intent.getExtras().getString("gender"))?"男":"女");

        findViewById(R.id.nick_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new InputDialog(nickNameText.getText().toString(),new InputDialog.InputDialogCallBackListener(){
                    @Override public void delivery(String str) {
                          nickNameText.setText(str);
                    }
                }).show(EidtMyInfoActivity.this.getFragmentManager(),String.valueOf(System.currentTimeMillis()));
            }
        });

        // One picker instance is reused for every tap. It opens at today's date from mCalendar,
        // not at the birthday already shown.
        final DatePickerDialog dialog=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                // The picker's month is zero-based like Calendar.MONTH, so month+1 is padded:
                // index 0 becomes "01".
                birthText.setText(EidtMyInfoActivity.pad(year)+"-"+EidtMyInfoActivity.pad(month+1)+"-"+EidtMyInfoActivity.pad(day));
            }
        },mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DATE));
        findViewById(R.id.birth_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The current time in millis is used as the fragment tag, so each show gets a
                // fresh tag.
                dialog.show(EidtMyInfoActivity.this.getFragmentManager(),String.valueOf(System.currentTimeMillis()));
            }
        });
        findViewById(R.id.place_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new SelectCityDialog(EidtMyInfoActivity.this).builder().setCityNameListener(new SelectCityDialog.GetCityNameListener() {
                    @Override public void send(String str) {
                        placeText.setText(str);
                    }
                }).addCityView().show();
            }
        });
       findViewById(R.id.sex_layout).setOnClickListener(new View.OnClickListener() {
           @Override public void onClick(View v) {
               new SelectSexDialog(sexText.getText().toString(),new SelectSexDialog.SelectTimeListener(){
                   @Override
                   public void delivery(String dateText) {
                       sexText.setText(dateText);
                   }
               }).show(EidtMyInfoActivity.this.getFragmentManager(),String.valueOf(System.currentTimeMillis()));
           }
       });
        findViewById(R.id.mail_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new InputDialog(mailText.getText().toString(),new InputDialog.InputDialogCallBackListener(){
                    @Override public void delivery(String str) {
                         mailText.setText(str);
                    }
                }).show(EidtMyInfoActivity.this.getFragmentManager(),String.valueOf(System.currentTimeMillis()));
            }
        });
        findViewById(R.id.edit_header_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //拍照，相册
                 ActionSheetDialog diaog=new ActionSheetDialog(EidtMyInfoActivity.this);
                diaog.builder().setCancelable(false).setCanceledOnTouchOutside(false).
                        addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() { @Override
                            public void onClick(int which, String strItem) {
                                    //打开照相机采集
                                    Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The URI is stored in a field before launch because the
                                    // camera result carries no data URI, and request 1 crops from
                                    // this field.
                                    imageUri=createImgaeUriBySaved();
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                                    startActivityForResult(intent,1);
                                }
                            }).addSheetItem("从相册中选择",ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, String strItem) {
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setType("image/*");
                        /* 使用Intent.ACTION_GET_CONTENT这个Action */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        /* 取得相片后返回本画面 */
                        startActivityForResult(intent, 2);
                    }
                })
                        .show();
            }
        });
    }
}
