/*
 * Shows a fixed four-entry settings menu. initList builds one SystemItem per label in systemNames,
 * SystemItemAdapter renders those items, and the click listener maps the tapped position to the
 * screen it opens. The action bar is replaced by a custom layout whose back image finishes the
 * activity. onCreate must call initList before initListView so the adapter has items when the list
 * first draws.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;
import com.brinevik.enjoybreath.bean.SystemItem;

import java.util.ArrayList;
import java.util.List;

public class SystemItemActivity extends BaseActivity{
    private List<SystemItem> list = new ArrayList<>();
    private ListView listView;
    private String[] systemNames ={"版权","帮助","用户协议","意见反馈"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_item_view);
        setActionBarStyle();
        initList();
        initListView();
    }

    /**
     * Appends to the field rather than replacing it, so it must run only once per activity
     * instance or rows would be duplicated.
     */
    private void initList(){
        // The bound of 4 must match the length of systemNames; adding a label means raising both
        // this bound and the number of click branches.
        for(int x = 0; x<4; x++){
            list.add(new SystemItem(x, systemNames[x]));
        }
    }

    /**
     * 初始化列表
     */
    private void initListView(){
        listView = (ListView)findViewById(R.id.sytem_item_listView);
        listView.setAdapter(new SystemItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses only position, so rows must stay in the same order as systemNames;
                // a position with no branch does nothing.
                if(position == 0){
                    //版权
                    Intent intent = new Intent(SystemItemActivity.this, VersionActivity.class);
                    startActivity(intent);
                } else if(position == 1) {
                    //帮助
                    Intent intent = new Intent(SystemItemActivity.this, RealUserGuideMapActivity.class);
                    startActivity(intent);
                } else if(position == 2) {
                    //用户协议
                    Intent intent = new Intent(SystemItemActivity.this, UserShouldKonwnedActivity.class);
                    startActivity(intent);
                } else if(position == 3) {
                    //意见反馈
                    Intent intent = new Intent(SystemItemActivity.this, UserAdviceActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    class SystemItemAdapter extends BaseAdapter{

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
            // Every row reports id 0, which is harmless because the click handler never reads the
            // id argument.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and the recycled convertView is discarded, so
            // only the name text needs to be set.
            convertView = LayoutInflater.from(SystemItemActivity.this).inflate(R.layout.system_item, null);
            TextView systemItemName = (TextView)convertView.findViewById(R.id.system_item_name);
            systemItemName.setText(list.get(position).getName());
            return convertView;
        }
    }

    private void setActionBarStyle() {
        ActionBar actionBar = getActionBar();
        // Clearing the title leaves only the custom view visible in the bar.
        actionBar.setTitle(null);
        // With attach set to true, inflate returns the temporary RelativeLayout wrapper, and back
        // is found by searching inside that wrapper.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.system_item_actionbar_style, new RelativeLayout(this),true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarView);
        // Hiding the home icon leaves the custom layout's own back image as the only way back.
        actionBar.setDisplayShowHomeEnabled(false);
        ImageView back = (ImageView)actionBarView.findViewById(R.id.system_item_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


}
