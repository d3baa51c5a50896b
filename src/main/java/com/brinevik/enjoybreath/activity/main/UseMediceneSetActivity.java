/*
 * Lists the current patient's medication entries and lets the user edit, delete or add them.
 * onStart asks the presenter to fetch entries while isNeedRefresh is true; the presenter answers
 * through upateView, which swaps in the new list and a fresh adapter and clears the flag. A tap
 * opens an edit/delete dialog, and a long press confirms deletion. Deletions go through
 * presenter.remove, and the row leaves the list only after updateView's success dialog is
 * confirmed. Edit and add screens are started for result, and a RESULT_OK reply carrying
 * isNeedRefresh true triggers another fetch.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.DragBean;
import com.brinevik.enjoybreath.bean.DragListBean;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.EditFragmentDialog2;
import com.brinevik.enjoybreath.listener.UserGetOrderedMedicineListener;
import com.brinevik.enjoybreath.presenter.UserGetOrderedMedicinePresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UseMediceneSetActivity extends MVPBaseActivity<UserGetOrderedMedicineListener, UserGetOrderedMedicinePresenter> implements UserGetOrderedMedicineListener{
    private Button addMedicine;
    private ListView listView;
    private MedecineAdapter mAdapter;
    /**
     * upateView replaces this reference wholesale. Because the adapter reads the field directly,
     * any replacement must be followed by a new adapter or a notify call.
     */
    private List<DragBean> list = new ArrayList<>();

    private DialogLoading loading;
    /**
     * Set only in createPresenter; initList dereferences it from onStart, so it must be assigned
     * by then.
     */
    private UserGetOrderedMedicinePresenter presenter;
    /**
     * Starts true so the first onStart fetches. upateView sets it false, so later restarts do not
     * refetch unless onActivityResult requests a refresh.
     */
    private boolean isNeedRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_medicene_view);
        setActionbarStyle();
        initLoading();
        initListView();

    }

    /**
     * 初始化加载框
     */
    private void initLoading(){
        loading = new DialogLoading(this).builder();
    }

    @Override
    protected void onStart() {
        if(isNeedRefresh){
            initList();
        }

        super.onStart();
    }

    private void initList() {
        presenter.earnGrags();
    }



    /**
     * 初始化列表
     */
    private void initListView(){
        listView = (ListView)findViewById(R.id.medicene_list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The dialog is given the tapped position and passes it back as index, so both
                // callbacks act on the row that was tapped.
                EditFragmentDialog2 dailog = new EditFragmentDialog2(new EditFragmentDialog2.EditCallBackListener() {
                    @Override
                    public void callBackEdit(String response,int index) {

                        Intent intent = new Intent(UseMediceneSetActivity.this, MedicineSetActivity.class);
                        // These extra keys, including the current isNeedRefresh value (false once
                        // data has loaded), are what MedicineSetActivity receives. Request code
                        // 123 marks the result as coming from an edit.
                        intent.putExtra("dragName", list.get(index).getDrugName());
                        intent.putExtra("formulations", list.get(index).getFormulations());
                        intent.putExtra("planUseDate", list.get(index).getPlanUseDate());
                        intent.putExtra("frequency", list.get(index).getFrequency());
                        intent.putExtra("diariesInfoMedicationId", list.get(index).getMedicationId());
                        intent.putExtra("isNeedRefresh",isNeedRefresh);
                        startActivityForResult(intent, 123);

                    }

                    @Override
                    public void callBackDelete(int index) {
                        // The index is passed along with the id so that the presenter's success
                        // callback, updateView, knows which row to drop.
                        presenter.remove(list.get(index).getMedicationId(),index);

                    }
                },position);
                dailog.show(getFragmentManager(), "nn_nn");

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Confirmation shares the same removal path as the dialog's delete action, keyed
                // by the long-pressed position.
                new AlertDialog(UseMediceneSetActivity.this).builder()
                        .setTitle("温馨提示")
                        .setMsg("您确定要删除该项用药信息！")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.remove(list.get(position).getMedicationId(),position);
                            }
                        }).show();
                // Handled, so the normal click does not also open the edit dialog.
                return true;
            }
        });
    }

    /**
     * 设置actionbarstyle
     */
    private void setActionbarStyle(){
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(null);
        View view = LayoutInflater.from(this).inflate(R.layout.use_medincne_actionbar_style, new RelativeLayout(this),true);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        actionBar.setDisplayShowHomeEnabled(false);
        addMedicine = (Button)view.findViewById(R.id.add_medicene);
        addMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UseMediceneSetActivity.this, SearchMedicineActivity.class);
                Bundle bundle = new Bundle();
                // The cast succeeds only while the runtime list implements Serializable, as the
                // initial ArrayList does. After upateView, the list is whatever getResult
                // returned.
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtra("bundle", bundle);
                // Request code 456 marks a result from the search/add screen.
                startActivityForResult(intent, 456);
            }
        });

        ImageButton back = (ImageButton)view.findViewById(R.id.use_medicene_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBack();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes lead to the same refetch. A RESULT_OK reply must carry an intent with
        // extras, because getExtras() is dereferenced here without a null check.
        if(resultCode == RESULT_OK){
            if(requestCode == 123 && data.getExtras().getBoolean("isNeedRefresh")){
                initList();
            } else if(requestCode == 456 && data.getExtras().getBoolean("isNeedRefresh")){
                initList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 用药信息的列表适配器
     */
    class MedecineAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DragBean curItem = (DragBean) getItem(position);
            ViewHolder holder;
            // Rows are inflated only when none is recycled. The ViewHolder stored in the tag saves
            // repeated findViewById calls on reused rows.
            if (null == convertView) {
                convertView = LayoutInflater.from(UseMediceneSetActivity.this).inflate(R.layout.medicine_item, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.medicine_name);
                holder.path = (TextView) convertView.findViewById(R.id.path);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(curItem.getDrugName());
            // For example, formulations "X" with frequency 3 displays as "X | 1日3次".
            holder.path.setText(curItem.getFormulations() + " | " + "1日" + curItem.getFrequency() + "次");
            return convertView;
        }

    }

    /**
     * Holds the two text views of one medicine_item row between getView calls.
     */
    private class ViewHolder{
        TextView name;
        TextView path;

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
    public String getUserPatientInfoId() {
        // Falls back to an empty string when no patient id has been stored.
        return SPUtils.get(this, "CurrentUserPatientInfoId","").toString();
    }

    @Override
    public void upateView(DragListBean item){
        // The adapter is rebuilt rather than notified because the list reference itself changes.
        list = item.getResult();

        mAdapter = new MedecineAdapter();
        listView.setAdapter(mAdapter);
        // Clearing the flag stops the next onStart from fetching again.
        isNeedRefresh = false;


    }

    @Override
    public String getDiarInfoMedicationId() {
        return null;
    }

    @Override
    public void updateView(final int position) {
        new AlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg("用药信息删除成功！")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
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

    @Override
    protected UserGetOrderedMedicinePresenter createPresenter() {
        presenter = new UserGetOrderedMedicinePresenter();
        return presenter;
    }

    @Override
    public void onBackPressed() {
        toBack();
    }

    /**
     * Both the back button and the action bar back image return RESULT_OK with an intent that has
     * no extras.
     */
    private void toBack(){
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests by tag so their responses are not delivered to this destroyed
        // screen. The tags must match those the requests were queued with.
        CustomApplication.getHttpRequestQueue().cancelAll("get_order_m");
        CustomApplication.getHttpRequestQueue().cancelAll("delete_m");
    }
}
