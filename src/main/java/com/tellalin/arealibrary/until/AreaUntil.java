package com.tellalin.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.elvaza.framelibrary.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省 → 市 → 区县选择（数据来自 assets/area.json）。每一级弹出列表，选中后回调名称和行政区划代码。
 */
public class AreaUntil {
    /**
     * Parsed tree, shared by every instance and by AreaLinkageMenuPoup. It is filled on the first
     * successful load, and loadAreas guards it with the class lock.
     */
    private static List<Area> sProvinces;

    private final Activity mActivity;
    private OnAreaClickListener mOnAreaClickListener;

    public AreaUntil(Activity activity) {
        mActivity = activity;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mOnAreaClickListener = listener;
    }

    /**
     * 选择省份
     */
    public void getProvinceDatas() {
        // If area.json could not be read, the list is empty and the dialog shows no items.
        showList("选择省份", loadAreas(mActivity), area -> {
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.OnProvinceClickListener(area.name, area.id);
            }
        });
    }

    /**
     * 按省份名称选择城市
     */
    public void getCityDatasName(String provinceName) {
        // The trimmed argument must equal a name exactly. A null or unknown name shows the toast
        // and opens no dialog.
        Area province = find(loadAreas(mActivity), provinceName);
        if (province == null) {
            ToastUtil.showShort(mActivity, "暂无该省份的城市数据");
            return;
        }
        showList("选择城市", province.children, area -> {
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.OnCityClickListener(area.name, area.id);
            }
        });
    }

    /**
     * 按省份、城市名称选择区县
     */
    public void getDistrictDatasName(String provinceName, String cityName) {
        Area province = find(loadAreas(mActivity), provinceName);
        // An unknown province falls through to the same "no city" toast as an unknown city.
        Area city = province == null ? null : find(province.children, cityName);
        if (city == null) {
            ToastUtil.showShort(mActivity, "暂无该城市的区县数据");
            return;
        }
        showList("选择区县", city.children, area -> {
            if (mOnAreaClickListener != null) {
                mOnAreaClickListener.OnCountyClickListener(area.name, area.id);
            }
        });
    }

    private void showList(String title, final List<Area> areas, final OnPick onPick) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> onPick.onPick(areas.get(which)))
                .show();
    }

    /**
     * Returns the first area whose name equals the trimmed name, or null when the name is null or
     * nothing matches.
     */
    private static Area find(List<Area> areas, String name) {
        if (name == null) {
            return null;
        }
        for (Area area : areas) {
            if (area.name.equals(name.trim())) {
                return area;
            }
        }
        return null;
    }

    /**
     * All provinces with their cities and districts, read once from assets/area.json; empty if
     * the file cannot be read.
     */
    public static synchronized List<Area> loadAreas(Context context) {
        // A failed read leaves sProvinces null, so the next call tries the file again instead of
        // keeping the empty list.
        if (sProvinces == null) {
            try (InputStream in = context.getAssets().open("area.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // InputStream.read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 explicitly rather than with the platform default charset.
                sProvinces = parse(new JSONArray(out.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return Collections.emptyList();
            }
        }
        return sProvinces;
    }

    /**
     * Recursive over the levels. Every object needs a string "id" and "name", or the JSONException
     * aborts the whole load. A missing "children" array gives an empty, mutable list, as for a
     * district.
     */
    private static List<Area> parse(JSONArray array) throws JSONException {
        List<Area> areas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            JSONArray children = object.optJSONArray("children");
            areas.add(new Area(object.getString("id"), object.getString("name"),
                    children == null ? new ArrayList<Area>() : parse(children)));
        }
        return areas;
    }

    /**
     * 一个行政区：代码、名称、下级
     */
    public static class Area {
        public final String id;
        public final String name;
        public final List<Area> children;

        Area(String id, String name, List<Area> children) {
            this.id = id;
            this.name = name;
            this.children = children;
        }
    }

    private interface OnPick {
        void onPick(Area area);
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String id);

        void OnCityClickListener(String name, String id);

        void OnCountyClickListener(String name, String id);
    }
}
