package com.callevo.biomass.ui.activity.businesscard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.ImagePickerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.ui.activity.other.PlusImageActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SavePhotoUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.BaseShowDialog;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 申请加入热门企业：填写企业信息、选企业图片，图片先传到文件服务器，再提交 /user/powerfulEnterpriseApply
 */
public class EditEnterpriseInformationActivity extends MyBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_phone)
    EditText mEtPhone;
    @BindView(R.id.id_et_main_business)
    EditText mEtMainBusiness;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_address)
    EditText mEtAddress;
    @BindView(R.id.id_et_introduce)
    EditText mEtIntroduce;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;

    /**
     * Request code for the media picker; it must differ from 10, which the image preview uses.
     */
    private static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * One limit shared by the adapter's add tile and the picker's maximum selection.
     */
    private static final int maxImgCount = 3;
    /**
     * Image file paths in display order; this list is what gets uploaded and shown.
     */
    private final ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Picker items kept beside mPicList so reopening the picker preselects them. Both lists must
     * be changed together.
     */
    private final List<MediaItem> items = new ArrayList<>();
    private ImagePickerAdapter adapter;
    private MediaPermissionManager permissionManager;
    private AreaUntil areaUntil;
    /**
     * Held across the area callbacks, because each level only delivers its own name.
     */
    private String provinceName = "", cityName = "";
    /**
     * Empty until a county is picked, and submitted as is, so an unpicked area sends an empty
     * district.
     */
    private String district = "";
    private RadishDialog waitDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        areaUntil = new AreaUntil(mActivity);
        // Prefilled from the saved profile; empty when nothing is stored.
        mEtContacts.setText(SPUtils.get(JGApplication.context, "name", ""));
        mEtPhone.setText(SPUtils.get(JGApplication.context, "phone", ""));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("申请加入")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        mRecyclerViewPicture.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewPicture.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports -1 for the add tile; any other value is the index of a picked image.
        if (position == -1) {
            // 添加图片
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // Preselecting the current items makes the picker return the full new
                    // selection, which then replaces both lists.
                    MediaPickerManager.with(mActivity)
                            .multiSelect(true)
                            .showImage(true)
                            .showVideo(false)
                            .maxSelectCount(maxImgCount)
                            .preselected(items)
                            .start(REQUEST_CODE_CHOOSE);
                }

                @Override
                public void onPermissionDenied() {
                    // On denial, open the system settings; nothing is picked.
                    permissionManager.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            // 查看 / 删除图片
            Intent intent = new Intent(mActivity, PlusImageActivity.class);
            intent.putStringArrayListExtra("img_list", mPicList);
            intent.putExtra("position", position);
            // Request code 10 pairs with result code 11 from the preview page, which returns the
            // paths left after deletions.
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward the result so the permission manager can run the callback passed to
        // requestImagePermission.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns no data; both lists stay as they were.
        if (data == null) {
            return;
        }
        if (requestCode == 10 && resultCode == 11) {
            // Keep only the items whose path survived, in their old order, so the next picker
            // launch preselects just those.
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            List<MediaItem> kept = new ArrayList<>();
            for (MediaItem item : items) {
                if (images.contains(item.getPath())) {
                    kept.add(item);
                }
            }
            items.clear();
            items.addAll(kept);
            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // The picker's selection replaces both lists; a null result keeps the current ones.
            ArrayList<MediaItem> selected = MediaPickerManager.getSelectedMediaItems(data);
            if (selected != null) {
                items.clear();
                items.addAll(selected);
                mPicList.clear();
                for (MediaItem item : selected) {
                    mPicList.add(item.getPath());
                }
                adapter.setImages(mPicList);
            }
        }
    }

    @OnClick(R.id.id_tv_district)
    public void selectDistrict() {
        // Starts the province, then city, then county chain; each callback loads the next level.
        areaUntil.getProvinceDatas();
    }

    @Override
    public void OnProvinceClickListener(String name, String id) {
        provinceName = name;
        areaUntil.getCityDatasName(name);
    }

    @Override
    public void OnCityClickListener(String name, String id) {
        cityName = name;
        areaUntil.getDistrictDatasName(provinceName, name);
    }

    @Override
    public void OnCountyClickListener(String name, String id) {
        // For example, 广东省, 广州市 and 天河区 give 广东省/广州市/天河区.
        district = provinceName + "/" + cityName + "/" + name;
        mTvDistrict.setText(district);
    }

    @OnClick(R.id.id_btn_submit)
    public void submit() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Only the company name is required; the other fields may be sent empty.
        if (TextUtils.isEmpty(mEtCompanyName.getText().toString().trim())) {
            ToastUtil.showShort(mActivity, "请输入公司名称");
            return;
        }
        // The login check comes after validation and before the wait dialog, so a guest never sees
        // the spinner.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        waitDialog = BaseShowDialog.showWaitForDialog(mActivity, "提交中");
        // With no images, submit at once with an empty imageUrls.
        if (mPicList.isEmpty()) {
            apply("");
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : mPicList) {
            files.add(new File(path));
        }
        // All files go up in one call under biomass/enterprise; the application is sent only from
        // the upload callback.
        SavePhotoUtils.savePhotoMore(mActivity, "biomass/enterprise", files, bean -> {
            if (bean != null && 1 == bean.getCode()) {
                // Join the returned addresses in upload order, e.g. [a.jpg, b.jpg] becomes
                // "a.jpg,b.jpg".
                apply(TextUtils.join(",", bean.getUrl().getHttps()));
            } else {
                // Every failed path closes the wait dialog; the form stays filled so the user can
                // retry.
                waitDialog.dismiss();
                ToastUtil.showShort(mActivity, "图片上传失败");
            }
        });
    }

    /**
     * 提交申请（imageUrls 为逗号分隔的图片地址）
     */
    private void apply(String imageUrls) {
        Map<String, String> map = new HashMap<>();
        map.put("companyName", mEtCompanyName.getText().toString().trim());
        map.put("contacts", mEtContacts.getText().toString().trim());
        map.put("phone", mEtPhone.getText().toString().trim());
        map.put("mainBusiness", mEtMainBusiness.getText().toString().trim());
        // Sent as province/city/county, or empty if no area was chosen.
        map.put("district", district);
        map.put("address", mEtAddress.getText().toString().trim());
        map.put("introduce", mEtIntroduce.getText().toString().trim());
        map.put("imageUrls", imageUrls);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/powerfulEnterpriseApply"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("申请强企" + e.toString());
                        waitDialog.dismiss();
                        ToastUtil.showShort(mActivity, "提交失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("申请强企" + response);
                        // Dismiss before parsing so the dialog closes whatever the code is.
                        waitDialog.dismiss();
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, "提交成功，请等待审核");
                            // The form closes only on success; on other codes the entries stay so
                            // they can be corrected.
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }
}
