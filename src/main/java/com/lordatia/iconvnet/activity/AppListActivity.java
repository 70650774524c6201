/*
 * Lists the apps installed on the device that are not system apps and opens one when its row is
 * tapped. onCreate builds the action bar and the RecyclerView, then loadAppList starts a worker
 * thread. That thread calls getAppList, appends the result to mAppList (the list the adapter
 * reads) and posts HANDLER_REFRESH_UI to mHandler. mHandler then tells the adapter to redraw on
 * the main thread. Each row stores its AppInfo as the view tag, so the adapter's single click
 * listener can find the package to launch.
 */
package com.lordatia.iconvnet.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.AppInfo;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.zhifayi.activity.ZhifayiBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends ZhifayiBaseActivity implements View.OnClickListener {

    private static final String TAG = "TAG_AppList";

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    /**
     * Backing list for MyAdapter. It is filled once by the loader thread, and the adapter only
     * learns of the new items when HANDLER_REFRESH_UI is handled.
     */
    private ArrayList<AppInfo> mAppList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        initView();
    }

    private void initView() {
        GlobalActionbarView actionbarView = findViewById(R.id.viewGlobalActionbar);
        // The back icon is routed to this activity's onClick, which finishes the activity.
        actionbarView.findViewById(R.id.ivBack).setOnClickListener(this);
        actionbarView.setTitle(getString(R.string.str_main_applications));
        mRecyclerView = findViewById(R.id.recyclerview);
        mAdapter = new MyAdapter();
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is already attached at this point, so the list first renders empty until the
        // refresh message arrives.
        loadAppList();
    }

    private void loadAppList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The package scan and the label and icon loading all run on this worker thread,
                // not on the main thread.
                ArrayList<AppInfo> appList = getAppList(AppListActivity.this);
                if(appList != null){
                    mAppList.addAll(appList);
                }
                // The message is sent even when nothing
                // was added, so the list is always redrawn once after loading.
                mHandler.obtainMessage(HANDLER_REFRESH_UI).sendToTarget();
            }
        }).start();
    }

    /**
     * Returns a new list, never null, of installed packages that do not have FLAG_SYSTEM set,
     * minus this app and four fixed package names. Order follows getInstalledPackages. Flags 0
     * asks for no extra PackageInfo sections. The result is empty when nothing passes the filters.
     */
    public ArrayList<AppInfo> getAppList(Context context) {
        ArrayList<AppInfo> appList = new ArrayList<>();
        // 1. 获取pakageManager对象
        PackageManager packageManager = context.getPackageManager();
        // 2. 通过pakageManager对象 得到 一个已安装应用列表的 packageinfo的集合
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            // 获取到每一个安装了的应用的 信息
            if(packageInfo != null && packageInfo.applicationInfo != null) {
                // A package is kept only when the FLAG_SYSTEM bit is clear; if that bit is set,
                // the AND is non-zero and the package is skipped.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 一个安装了的应用 的名称
                    String appName =
                            packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    // The label and icon are loaded before the package-name check below, so
                    // excluded packages are loaded too.
                    Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                    //装进bean
                    AppInfo info = new AppInfo(appName,packageInfo.packageName, packageInfo.versionName,
                            packageInfo.firstInstallTime+"", appIcon);
                    //装进集合
                    if(!context.getPackageName().equals(packageInfo.packageName) &&
                            !"com.iflytek.speechcloud".equals(packageInfo.packageName) &&
                            !"com.android.exchange".equals(packageInfo.packageName) && //邮件
                            !"com.android.musicfx".equals(packageInfo.packageName) && //均衡器
                            !"com.android.dreams.basic".equals(packageInfo.packageName)) {//屏保
                        appList.add(info);
                    }
                }
            }
        }
        return appList;
    }

    /**
     * 处理Handler的事件
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH_UI:
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int HANDLER_REFRESH_UI = 1;

    /**
     * One listener instance serves every row; which app was tapped comes from the row's tag, not
     * from a position.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        LayoutInflater mInflater;

        public MyAdapter(){
            mInflater = LayoutInflater.from(AppListActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  mInflater.inflate(R.layout.item_applist,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position lies in [0, mAppList.size()) because getItemCount reports the list size.
            AppInfo appInfo = mAppList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.ivAppIcon.setImageDrawable(appInfo.getAppIcon());
            myViewHolder.tvAppName.setText(appInfo.getAppName());
            myViewHolder.itemView.setOnClickListener(this);
            // The tag is set again on every bind because recycled row views are reused for other
            // positions.
            myViewHolder.itemView.setTag(appInfo);
        }

        @Override
        public int getItemCount() {
            return mAppList.size();
        }

        @Override
        public void onClick(View v) {
            // getLaunchIntentForPackage returns null for packages with no launcher entry. Failures
            // from resolving or starting the intent are only printed, and the list stays open.
            AppInfo info = (AppInfo) v.getTag();
            try {
                Intent intent = getPackageManager().
                        getLaunchIntentForPackage(info.getPackageName());
                startActivity(intent);
            } catch (ActivityNotFoundException | NullPointerException ce) {
                ce.printStackTrace();
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView ivAppIcon;
            TextView tvAppName;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
                tvAppName = itemView.findViewById(R.id.tvAppName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context,AppListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
