package com.callevo.biomass.view.popup;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.SelectionStateListAdapter;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.entity.user.UserType;
import com.callevo.biomass.entity.user.UserTypeBean;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 身份筛选弹窗：首项"全部"，其余为服务器的用户身份列表；回调所选身份名称，由调用方 dismiss()
 */
public class MyIdentityPopupWindow extends DropDownPopupWindow {

    private final List<String> mNames = new ArrayList<>();
    private final SelectionStateListAdapter mAdapter;
    private OnIdentityPopClickListener mListener;

    public MyIdentityPopupWindow(Activity activity, ImageView arrow) {
        super(activity, R.layout.popup_list, arrow);
        // "全部" stays at index 0, and server names are appended after it.
        mNames.add("全部");
        // The adapter is given mNames itself, so appending to it and notifying refreshes the list.
        mAdapter = new SelectionStateListAdapter(activity, mNames);
        // The adapter's id argument is dropped; only the name is passed on.
        mAdapter.setOnMyItemClickListener((str, id) -> {
            if (mListener != null) {
                mListener.OnIdentityPopClickListener(str);
            }
        });
        ListView listView = getContentView().findViewById(R.id.id_lv_popup);
        listView.setAdapter(mAdapter);
        // Loads once per popup. Until a response arrives, or after an error, the list shows only
        // "全部".
        loadIdentities();
    }

    //身份列表
    private void loadIdentities() {
        HashMap<String, String> map = new HashMap<>();
        // Page 0 with a size of Integer.MAX_VALUE (2147483647) asks for every identity in one
        // page.
        map.put("page", "0");
        map.put("size", Integer.MAX_VALUE + "");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_TYPE_GET_LIST))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("身份列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("身份列表" + response);
                UserTypeBean bean = JSON.parseObject(response, UserTypeBean.class);
                // Names are added only when the code is "000" and content is non-null. Any other
                // response leaves the list unchanged.
                if ("000".equals(bean.getCode()) && bean.getData() != null && bean.getData().getContent() != null) {
                    for (UserType type : bean.getData().getContent()) {
                        mNames.add(type.getName());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener listener) {
        mListener = listener;
    }

    public interface OnIdentityPopClickListener {
        void OnIdentityPopClickListener(String identityName);
    }
}
