package com.callevo.biomass.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.MyBooksRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.mine.BooksListBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Address book: reads the phone's contacts, uploads them, then lists the uploaded contacts from the
 * server; contacts that already have an account show as "已邀请".
 */
public class MyBooksListActivity extends MyBaseActivity {

    private static final int REQUEST_CODE_CONTACTS = 1;

    @BindView(R.id.id_smart_refresh_layout_books)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_books)
    RecyclerView mRecyclerView;

    /**
     * The adapter keeps this list instance, so it is only changed in place.
     */
    private final List<BooksListBean> booksList = new ArrayList<>();
    private MyBooksRecyclerAdapter booksRecyclerAdapter;
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_books_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        booksRecyclerAdapter = new MyBooksRecyclerAdapter(mActivity, booksList);
        mRecyclerView.setAdapter(booksRecyclerAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("通讯录")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else {
            // Without the permission the list still shows what was uploaded before.
            ToastUtil.showShort(mActivity, "未获得通讯录权限，无法读取手机联系人");
            page = 0;
            loadData();
        }
    }

    @Override
    protected void initListener() {
        // 邀请: an unregistered contact gets the app's share words by SMS.
        booksRecyclerAdapter.setOnItemClickListener((view, position) -> {
            BooksListBean book = booksList.get(position);
            if (!"1".equals(book.getIsRegister())) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + book.getPhoneNumber()));
                intent.putExtra("sms_body", getString(R.string.share_app_desc, getString(R.string.app_name)));
                startActivity(intent);
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    /**
     * 读取手机联系人: [{contactName, phoneNumber}], one entry per phone number.
     */
    private JSONArray readContacts() {
        JSONArray contacts = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String number = cursor.getString(1);
            if (StringUtils.isEmpty(number)) {
                continue;
            }
            JSONObject contact = new JSONObject();
            contact.put("contactName", name == null ? "" : name);
            contact.put("phoneNumber", number.replace(" ", "").replace("-", ""));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    /**
     * 上传通讯录, then load the list whatever the upload's outcome.
     */
    private void uploadContacts() {
        JSONArray contacts = readContacts();
        if (contacts.isEmpty()) {
            page = 0;
            loadData();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("addressBooks", contacts.toJSONString());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.ADDRESS_BOOK_ADD_ADDRESS_BOOKS))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("上传通讯录" + e.toString());
                        page = 0;
                        loadData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("上传通讯录" + response);
                        page = 0;
                        loadData();
                    }
                });
    }

    /**
     * 通讯录列表; page 0 replaces the rows, later pages are appended.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "20");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.ADDRESS_BOOK_GET_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("通讯录列表" + e.toString());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("通讯录列表" + response);
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        JSONObject json = JSON.parseObject(response);
                        if (!"000".equals(json.getString("code"))) {
                            ToastUtil.showShort(mActivity, json.getString("message"));
                            return;
                        }
                        JSONObject data = json.getJSONObject("data");
                        List<BooksListBean> list = data.getJSONArray("content").toJavaList(BooksListBean.class);
                        if (page == 0) {
                            booksList.clear();
                        }
                        booksList.addAll(list);
                        booksRecyclerAdapter.notifyDataSetChanged();
                        if (data.getBooleanValue("last")) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
