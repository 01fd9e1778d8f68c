package com.callevo.biomass.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.ManyClassDialogAdapter;
import com.callevo.biomass.adapter.mine.ManyClassListAdapter;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.entity.classification.ManyClass;
import com.elvaza.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 分类筛选弹窗（燃料供求分类）：左边根分类（首项"全部"，id 为 ""），右边子分类（首项"全部"即该根分类）。
 * 根分类没有子分类时点它即选中。选中后回调 id 和名称，由调用方 dismiss()。
 */
public class SupplySeekClassifyPopupWindow extends DropDownPopupWindow {

    //分类类型：1 燃料，2 设备
    protected static final String TYPE_FUEL = "1";
    /**
     * Sent as the "type" parameter when loading root categories.
     */
    protected static final String TYPE_EQUIPMENT = "2";

    private OnSupplySeekClassifyPopClickListener mListener;

    public SupplySeekClassifyPopupWindow(Activity activity, ImageView arrow) {
        this(activity, arrow, TYPE_FUEL);
    }

    protected SupplySeekClassifyPopupWindow(Activity activity, ImageView arrow, String type) {
        super(activity, R.layout.popup_classify, arrow);
        View view = getContentView();
        // Uses the popup row layout. Picks go to mListener only if one is set.
        new CategoryLists(activity, type, view.findViewById(R.id.id_lv_root), view.findViewById(R.id.id_lv_child),
                false, (id, name) -> {
            if (mListener != null) {
                mListener.OnSupplySeekClassifyPopClickListener(id, name);
            }
        });
    }

    public void setSupplySeekClassifyPopClickListener(OnSupplySeekClassifyPopClickListener listener) {
        mListener = listener;
    }

    public interface OnSupplySeekClassifyPopClickListener {
        void OnSupplySeekClassifyPopClickListener(String categoryId, String categoryName);
    }

    /**
     * 两级分类列表的数据和点击（弹窗和发布页的分类对话框共用）：
     * 根分类来自 /category/getList/root/all（type），子分类来自 /category/getList（parentId）
     */
    public static class CategoryLists {
        private final OnSupplySeekClassifyPopClickListener listener;
        /**
         * These are the adapters' backing lists. They are changed in place, and each change is
         * followed by notifyDataSetChanged.
         */
        private final List<ManyClass> roots = new ArrayList<>();
        private final List<ManyClass> children = new ArrayList<>();
        private final BaseAdapter rootAdapter;
        private final BaseAdapter childAdapter;
        /**
         * Holds the latest root clicked, so a child response for an earlier root can be recognised
         * and dropped.
         */
        private String selectedRootId;
        private String selectedRootName;

        /**
         * @param dialogRows true 用对话框的行（ManyClassDialogAdapter），false 用弹窗的行（ManyClassListAdapter）
         */
        public CategoryLists(Activity activity, String type, ListView rootList, ListView childList,
                             boolean dialogRows, OnSupplySeekClassifyPopClickListener listener) {
            this.listener = listener;
            rootAdapter = dialogRows ? new ManyClassDialogAdapter(activity, roots) : new ManyClassListAdapter(activity, roots);
            childAdapter = dialogRows ? new ManyClassDialogAdapter(activity, children) : new ManyClassListAdapter(activity, children);
            rootList.setAdapter(rootAdapter);
            childList.setAdapter(childAdapter);
            rootList.setOnItemClickListener((parent, view, position, id) -> selectRoot(position));
            childList.setOnItemClickListener((parent, view, position, id) -> {
                // Marks only the clicked child as selected.
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).setShow(i == position);
                }
                childAdapter.notifyDataSetChanged();
                // 首行"全部"代表整个根分类，回调根分类的名称
                String name = position == 0 ? selectedRootName : children.get(position).getName();
                // The "全部" row carries the root's id, so picking it selects the whole root
                // category.
                listener.OnSupplySeekClassifyPopClickListener(children.get(position).getId(), name);
            });
            // "全部" with id "" is added before loading, so it is always index 0 and server roots
            // follow it.
            add(roots, "", "全部");
            rootAdapter.notifyDataSetChanged();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", type);
            // Roots load once per instance. On an error or a non-"000" code, only "全部" remains.
            load(InterfaceUrl.CATEGORY_GET_LIST_ROOT_ALL, map, data -> {
                addAll(data, roots);
                rootAdapter.notifyDataSetChanged();
            });
        }

        /**
         * Marks the clicked root as selected and clears the children. It then reports "全部" at
         * once, or loads that root's children.
         */
        private void selectRoot(int position) {
            for (int i = 0; i < roots.size(); i++) {
                roots.get(i).setShow(i == position);
            }
            rootAdapter.notifyDataSetChanged();
            // Cleared before loading so the previous root's children never show under the new
            // root.
            children.clear();
            childAdapter.notifyDataSetChanged();
            String rootId = roots.get(position).getId();
            String rootName = roots.get(position).getName();
            selectedRootId = rootId;
            selectedRootName = rootName;
            // The "全部" root has id "" and is reported immediately, without loading any children.
            if ("".equals(rootId)) {
                listener.OnSupplySeekClassifyPopClickListener("", rootName);
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("parentId", rootId);
            load(InterfaceUrl.CATEGORY_GET_LIST, map, data -> {
                // Responses can return in any order. One for a root that is no longer selected is
                // ignored.
                if (!rootId.equals(selectedRootId)) {
                    return;//已改选其他根分类
                }
                // A root with no children counts as picked by the root click itself.
                if (data.isEmpty()) {
                    listener.OnSupplySeekClassifyPopClickListener(rootId, rootName);
                } else {
                    // Child row 0 is "全部" with the root's own id.
                    add(children, rootId, "全部");
                    addAll(data, children);
                    childAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Builds a row with only an id and a name; the selection flag keeps its initial value.
         */
        private static void add(List<ManyClass> list, String id, String name) {
            ManyClass manyClass = new ManyClass();
            manyClass.setId(id);
            manyClass.setName(name);
            list.add(manyClass);
        }

        private static void addAll(JSONArray data, List<ManyClass> list) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject item = data.getJSONObject(i);
                // A missing "id" or "name" key gives a null id or name.
                add(list, item.getString("id"), item.getString("name"));
            }
        }

        /**
         * Posts the map as form parameters. onLoaded runs only when the code is "000" and a "data"
         * array is present; errors are only logged.
         */
        private static void load(String path, HashMap<String, String> map, Loaded loaded) {
            OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(path))
                    .params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i("分类" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("分类" + response);
                    JSONObject json = JSON.parseObject(response);
                    JSONArray data = json.getJSONArray("data");
                    if ("000".equals(json.getString("code")) && data != null) {
                        loaded.onLoaded(data);
                    }
                }
            });
        }

        private interface Loaded {
            void onLoaded(JSONArray data);
        }
    }
}
