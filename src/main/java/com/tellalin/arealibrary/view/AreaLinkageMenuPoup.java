package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.callevo.biomass.R;
import com.elvaza.framelibrary.utils.DensityUtil;
import com.tellalin.arealibrary.until.AreaUntil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选下拉菜单：省 | 市 | 区县 三列联动。可选“全国”、某省（城市列的“全部”）、某市（区县列的“全部”）
 * 或某区县，回调 (代码, 名称)；“全国”的代码为 ""。弹出时箭头朝上，收起时朝下。调用方在回调里自行 dismiss。
 */
public class AreaLinkageMenuPoup extends PopupWindow {
    private static final String NATIONWIDE = "全国";
    private static final String ALL = "全部";

    private final Activity mActivity;
    private final ImageView mArrow;
    private final ListView mProvinceList;
    private final ListView mCityList;
    private final ListView mDistrictList;
    /**
     * The same cached tree as AreaUntil. It is empty when area.json cannot be read, which leaves
     * only "全国" in the first column.
     */
    private final List<AreaUntil.Area> mProvinces;
    private AreaUntil.Area mProvince;
    private AreaUntil.Area mCity;
    private OnAreaLinkageMenuClickListener mListener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrow) {
        // Focusable, so the back key dismisses the popup. The height is 320 dp converted to pixels
        // for this screen.
        super(LayoutInflater.from(activity).inflate(R.layout.area_popup_linkage_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 320), true);
        mActivity = activity;
        mArrow = arrow;
        mProvinces = AreaUntil.loadAreas(activity);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Runs on every dismissal, including outside taps, so the arrow always turns back down.
        setOnDismissListener(() -> mArrow.setRotation(0));

        View content = getContentView();
        mProvinceList = content.findViewById(R.id.area_list_province);
        mCityList = content.findViewById(R.id.area_list_city);
        mDistrictList = content.findViewById(R.id.area_list_district);

        List<String> provinceNames = new ArrayList<>();
        provinceNames.add(NATIONWIDE);
        provinceNames.addAll(names(mProvinces));
        setItems(mProvinceList, provinceNames);
        setItems(mCityList, new ArrayList<String>());
        setItems(mDistrictList, new ArrayList<String>());

        // Row 0 is "全国", so adapter position p is province p - 1. For example, position 3 is
        // mProvinces.get(2).
        mProvinceList.setOnItemClickListener((parent, view, position, id) -> {
            // A new province tap empties the district column left over from the previous city.
            setItems(mDistrictList, new ArrayList<String>());
            if (position == 0) {
                setItems(mCityList, new ArrayList<String>());
                pick("", NATIONWIDE);
                return;
            }
            mProvince = mProvinces.get(position - 1);
            setItems(mCityList, withAll(mProvince.children));
        });
        mCityList.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is "全部", meaning the whole province. The city column only has rows after a
            // province tap, so mProvince is set.
            if (position == 0) {
                setItems(mDistrictList, new ArrayList<String>());
                pick(mProvince.id, mProvince.name);
                return;
            }
            mCity = mProvince.children.get(position - 1);
            setItems(mDistrictList, withAll(mCity.children));
        });
        mDistrictList.setOnItemClickListener((parent, view, position, id) -> {
            // The district column only has rows after a city tap, so mCity is set. Row 0 picks the
            // whole city.
            if (position == 0) {
                pick(mCity.id, mCity.name);
            } else {
                AreaUntil.Area district = mCity.children.get(position - 1);
                pick(district.id, district.name);
            }
        });
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * 在 anchor 下方弹出
     */
    public void show(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
        mArrow.setRotation(180);
    }

    private void pick(String code, String name) {
        if (mListener != null) {
            mListener.OnLinkageMenuClickListener(code, name);
        }
    }

    private void setItems(ListView listView, List<String> items) {
        // Drops the activated highlight so the new list shows no row selected.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_activated_1, items));
    }

    private static List<String> withAll(List<AreaUntil.Area> areas) {
        List<String> items = new ArrayList<>();
        items.add(ALL);
        items.addAll(names(areas));
        return items;
    }

    private static List<String> names(List<AreaUntil.Area> areas) {
        List<String> names = new ArrayList<>();
        for (AreaUntil.Area area : areas) {
            names.add(area.name);
        }
        return names;
    }

    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String code, String name);
    }
}
