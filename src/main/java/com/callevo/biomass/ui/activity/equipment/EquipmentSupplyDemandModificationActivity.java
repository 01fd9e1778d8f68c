/*
 * Lets a user edit an existing equipment supply or demand listing. The listing passed in the
 * launching intent fills the form, and the user can change the text, category, region, images and
 * one video. Pressing release validates the form and sends the update to the server. Submission is
 * a callback chain: uploadPictures, then uploadVideo, then uploadVideoImage, then mLoadData. Each
 * step starts the next one only on success, and the steps share thumbImgUrlS, videoUrl and
 * videoPic as those values fill in. One wait dialog covers the whole chain, and it is closed by
 * every failure branch and by the final response.
 */
package com.callevo.biomass.ui.activity.equipment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.ImagePickerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.callevo.biomass.entity.mine.SavePhotoBean;
import com.callevo.biomass.ui.activity.other.PlusImageActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.SavePhotoUtils;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.BaseShowDialog;
import com.callevo.biomass.view.dialog.EquipmentSupplyDemandClassDialog;
import com.callevo.biomass.view.dialog.ListBottomDialog;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the title bar back button, for taps on the image grid and for
 * the region picker's province, city and county callbacks.
 */
public class EquipmentSupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Position the adapter reports for the add tile, as opposed to the index of an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult uses to tell an image picker result from a video picker
     * result.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_rb_new)
    RadioButton mRbNew;
    @BindView(R.id.id_rb_old)
    RadioButton mRbOld;
    @BindView(R.id.id_rg_old_new)
    RadioGroup idRgOldNew;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    /**
     * Form state. The region names come from the loaded listing or from the region picker
     * callbacks, and getInputContent fills the string inputs just before mJudgeData checks them.
     */
    private String mProviceName, mCityName, mCountyName, mClassifyId, mClassifyStr, mStrTitle, mStrPrice, mStrSupplyDemandDetails,
            mStrOldAndNewDegree;
    private AreaUntil areaUntil;
    private ImagePickerAdapter adapter;
    private EquipmentSupplyDemandDetailsBean equipmentSupplyDemandDetailsBean;
    /**
     * When written by getInputContent, equipmentSupplyType holds "9" for supply and "10" for
     * demand; equipmentSupplyId identifies the listing that the update targets.
     */
    String equipmentSupplyType, equipmentSupplyId;
    String memberType;
    private EquipmentSupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    /**
     * A video picked in this screen and its extracted first frame, both waiting to be uploaded.
     * When they are null, the chain skips their uploads and sends the loaded videoUrl and videoPic
     * unchanged.
     */
    File videoFile, videoImageFile;
    String videoUrl = "", videoPic = "";
    MediaPermissionManager permissionManager;
    /**
     * Last selection returned by the image picker, handed back as preselected so that reopening
     * the picker shows those items as already chosen.
     */
    List<MediaItem> items = new ArrayList<>();
    /**
     * 最大上传图片数量
     */
    private int maxImgCount = 6;
    /**
     * Comma-joined image URLs sent as the pic parameter; uploadPictures rebuilds it from scratch,
     * so the value built while loading is replaced at submit time.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private RadishDialog radishDialog;
    private List<File> fileList;
    /**
     * Backing list of the image grid, passed to the adapter and to the preview screen; each entry
     * is either a remote URL or a local file path.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that the permission callbacks registered in onItemClick and
        // onViewClicked are invoked.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        // Fixed memberType value sent with every update request.
        memberType = "1116";
        fileList = new ArrayList<>();
        // setSupplyDetailsView reads this extra's data directly, so the screen expects it to be
        // present.
        equipmentSupplyDemandDetailsBean = (EquipmentSupplyDemandDetailsBean) getIntent().getSerializableExtra("equipmentSupplyDemandDetailsBean");
        areaUntil = new AreaUntil(mActivity);
        setSupplyDetailsView();
    }

    private void setSupplyDetailsView() {
        supplyDetailsBeanData = equipmentSupplyDemandDetailsBean.getData();
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        mEtPrice.setText(supplyDetailsBeanData.getTotalPrice());
        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, videoUrl, mIvVideoUrl);
        }
        // The district is stored as "province/city/district". For "A/B", province and city text
        // are set, index 2 throws, and the catch runs before any name field is assigned, so all
        // three names stay unset and mJudgeData asks for a region until the picker is used.
        String district = supplyDetailsBeanData.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            String[] districtParts = district.split("/");
            try {
                mTvProvince.setText(districtParts[0]);
                mTvCity.setText(districtParts[1]);
                mTvDistrict.setText(districtParts[2]);
                mProviceName = districtParts[0];
                mCityName = districtParts[1];
                mCountyName = districtParts[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // For "u1,,u2," only u1 and u2 are added; each is also appended to thumbImgUrlS
            // followed by a comma.
            String[] urls = pic.split(",");
            try {
                for (String url : urls) {
                    if (StringUtils.isNotEmpty(url)) {
                        mPicList.add(url);
                        thumbImgUrlS.append(url).append(",");
                    }
                }
                // An exception while filling the grid is printed, and loading continues with the
                // supply type and condition buttons.
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        equipmentSupplyType = String.valueOf(supplyDetailsBeanData.getEquipmentSupplyType());
        equipmentSupplyId = supplyDetailsBeanData.getId();
        // Any type other than "9" is shown as demand.
        if ("9".equals(equipmentSupplyType)) {
            mRbSupply.setChecked(true);
        } else {
            mRbDemand.setChecked(true);
        }
        // Only the exact value "全新" checks the new button; anything else, including null, checks
        // the old one.
        if ("全新".equals(supplyDetailsBeanData.getOldAndNewDegree())) {
            mRbNew.setChecked(true);
        } else {
            mRbOld.setChecked(true);
        }
        mStrSupplyDemandDetails = supplyDetailsBeanData.getRemark();
        mEtSupplyDemandDetails.setText(mStrSupplyDemandDetails);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改设备")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter shares mPicList and caps the grid at maxImgCount images.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_modification;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile needs image permission, and a denial opens the settings screen instead of
        // asking again.
        if (position == IMAGE_ITEM_ADD) {
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            viewPluImg(position);
        }
    }

    /*
     *  查看大图
     * */
    private void viewPluImg(int position) {
        // Request code 10 pairs with the result code 11 branch in onActivityResult, which takes
        // back the edited list.
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    /*
     * 选择图片
     * */
    private void selectPic() {
        // Entries containing "https" use up picker slots. With a maximum of 6 and two such URLs,
        // the picker allows 4 selections. Local items picked earlier are handed back through
        // preselected instead of being counted here.
        int okNum = 0;
        for (String s : mPicList) {
            if (s != null && s.contains("https")) {
                ++okNum;
            }
        }

        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount - okNum)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The preview screen's list replaces mPicList entirely, which is how images removed there
        // disappear from the form.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // The picker result replaces items, but mPicList only gains paths it does not
                // already contain; nothing is removed from it in this branch.
                ArrayList<MediaItem> mediaItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(mediaItems);
                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());
                for (MediaItem item : mediaItems) {
                    String path = item.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }

                LogUtils.i("" + mPicList.size());
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first selected path is used, and the preview image is loaded from the video
            // file itself.
            ArrayList<String> mSelectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (mSelectedPaths != null && !mSelectedPaths.isEmpty()) {
                String videoPath = mSelectedPaths.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                try {
                    // The first frame becomes videoImageFile and is later uploaded as videoPic; if
                    // extraction throws, videoImageFile keeps its previous value.
                    String firstFramePath = VideoFrameExtractor.extractFirstFrame(mActivity, videoPath);
                    videoImageFile = new File(firstFramePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The title bar back button closes the screen without sending anything.
        finish();
    }

    /**
     * Single video selection, with the picker's last selection not shown.
     */
    private void getVideo() {
        // 选择视频
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /*
     * 添加删除视频
     * */
    private void modifyVideo() {
        // The delete-or-replace menu appears only for a video picked in this screen. A video that
        // came with the listing leaves videoFile null, so a tap goes straight to the picker, and a
        // new pick replaces that video.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback((which) -> {
                switch (which) {
                    // 删除视频
                    case 0:
                        // Clearing all four fields makes the chain skip both uploads and makes
                        // mLoadData send empty videoUrl and videoPic values.
                        videoFile = null;
                        videoImageFile = null;
                        videoUrl = videoPic = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    // 选择视频
                    case 1:
                        getVideo();
                        break;
                }

            });
            listBottomDialog.show();
        } else {
            // 选择视频
            getVideo();
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_city, R.id.id_tv_classification, R.id.id_tv_district, R.id.id_tv_province})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Double taps are ignored so that the upload chain is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                /*再次判断是否登录*/
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // getInputContent must run before mJudgeData, because validation checks the fields
                // it stores.
                getInputContent();
                if (mJudgeData()) {
                    // The wait dialog is shown before the chain starts and is dismissed in the
                    // final request callback or when an upload fails.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "正在上传");
                    uploadPictures();
                }
                break;
            case R.id.id_iv_video_url:
                permissionManager.requestVideoPermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        permissionManager.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_district:
                // A city must be chosen before districts are offered; empty values and the
                // placeholder "请选择" count as not chosen.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_city:
                // Cities are offered only after a province has been chosen, using the same empty
                // and placeholder checks.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_classification:
                EquipmentSupplyDemandClassDialog equipmentSupplyDemandClassDialog = new EquipmentSupplyDemandClassDialog(mActivity);
                // The dialog returns both the category id and its display name, and mJudgeData
                // needs both.
                equipmentSupplyDemandClassDialog.setOfferClassDialogClickListener((classId, classifyName) -> {
                    mClassifyId = classId;
                    mClassifyStr = classifyName;
                    mTvClassification.setText(mClassifyStr);
                });
                equipmentSupplyDemandClassDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 　如果有图片
     * 　　先上传图片
     * 　上传成功
     * 　　　提交数据
     */
    private void uploadPictures() {
        // Entries containing "http" go into thumbImgUrlS as they are, each followed by a comma,
        // and all other entries are queued as files for upload.
        thumbImgUrlS = new StringBuffer();
        fileList.clear();
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                if ((path.indexOf("http")) == -1) {
                    fileList.add(new File(path));
                } else
                    thumbImgUrlS.append(path).append(",");
            }
        }
        if ((fileList != null) && (fileList.size() > 0)) {
            SavePhotoUtils.savePhotoMore(mActivity, "biomass/supply", fileList, response -> {
                // Code 1 means success; any other code closes the wait dialog and stops the chain
                // before the video steps.
                if (1 == response.getCode()) {
                    SavePhotoBean.UrlBean url = response.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    ToastUtil.showLong(mActivity, "供应发布失败");
                    radishDialog.dismiss();
                    return;
                }
                uploadVideo();
            });

        } else {
            uploadVideo();
        }
    }

    private void getInputContent() {
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrTitle = mEtTitle.getText().toString().trim();
        // The details text is not trimmed, unlike the price and the title.
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
        // The radio buttons map back to the type codes "9" and "10" and to the condition strings
        // that setSupplyDetailsView reads.
        if (mRbSupply.isChecked()) {
            equipmentSupplyType = "9";
        } else {
            equipmentSupplyType = "10";
        }
        if (mRbNew.isChecked()) {
            mStrOldAndNewDegree = "全新";
        } else {
            mStrOldAndNewDegree = "二手";
        }

    }

    /**
     * 判断参数是否充足
     */
    private boolean mJudgeData() {
        // The title is required.
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // Category "全部" passes validation with an empty id; any other category needs both an id
        // and a name.
        if (("全部").equals(mClassifyStr)) {
            mClassifyId = "";
        } else {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }
        // All three region names are required. The price is not checked; mLoadData sends a default
        // text when it is empty.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) || TextUtils.isEmpty(mCityName)
                || "".equals(mCityName) || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        return true;
    }

    private void uploadVideo() {
        // A video is uploaded only when a new one was picked; otherwise the current videoUrl is
        // kept.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "biomass/video/supply", response -> {
                // If the response is null or its code is not 1, the chain stops here: the wait
                // dialog closes with a failure message and the form is not submitted.
                if (response != null && 1 == response.getCode()) {
                    // The first URL in the response's https list becomes the new videoUrl.
                    videoUrl = response.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    ToastUtil.showLong(mActivity, "供应发布失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        if (videoImageFile != null) {
            // Uploads the extracted frame only when one exists, and on success stores the first
            // returned URL as videoPic before submitting.
            SavePhotoUtils.savePhoto(videoImageFile, "biomass/supply/video", response -> {
                if (response != null && 1 == response.getCode()) {
                    videoPic = response.getUrl().getHttps().get(0);
                    mLoadData();
                } else {
                    ToastUtil.showLong(mActivity, "供应发布失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            mLoadData();
        }
    }

    /**
     * 提交修改数据
     */
    private void mLoadData() {
        Map<String, String> params = new HashMap<>();
        // modelId is always sent as "1".
        params.put("modelId", "1");
        params.put("memberType", memberType);
        // Rejoined with "/" in the same format that setSupplyDetailsView splits.
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        // pic is left out entirely when no image remains.
        if (thumbImgUrlS.length() > 0) {
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("equipmentSupplyId", equipmentSupplyId);
        params.put("equipmentSupplyType", equipmentSupplyType);
        params.put("shareTitle", mStrTitle);
        params.put("title", mStrTitle);
        params.put("shareContent", mStrSupplyDemandDetails);
        params.put("categoryId", mClassifyId);
        // An empty price is sent as "电议".
        if (StringUtils.isEmpty(mStrPrice)) {
            params.put("totalPrice", "电议");
        } else {
            params.put("totalPrice", mStrPrice);
        }
        // The user's id, name and phone are read through SPUtils, with empty strings as defaults.
        params.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        params.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        params.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        params.put("remark", mStrSupplyDemandDetails);
        params.put("oldAndNewDegree", mStrOldAndNewDegree);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        LogUtils.i(params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/update"));
        // The access token is appended directly after "bearer", with no separator.
        postFormBuilder.addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context, "access_token", ""));
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong(mActivity, "供应发布失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The wait dialog closes before parsing. Code "000" is success; any other code
                // leaves the user on this screen with no message.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    // Data "32" shows a confirmation dialog whose button closes the screen. Any
                    // other successful response shows the server message and closes the screen at
                    // once.
                    if ("32".equals(baseBean.getData())) {
                        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                        generalDialog.setTitleTxt("发布成功");
                        generalDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                        generalDialog.setCure(View.GONE);
                        generalDialog.setYesTxt("确定");
                        generalDialog.setOnSureButtonClickListener(clickedDialog -> {
                            clickedDialog.dismiss();
                            finish();
                        });
                        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                        generalDialog.show();
                    } else {
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        finish();
                    }
                    // Both refresh events are posted on every "000" response, whichever branch
                    // ran.
                    EventBus.getDefault().post(new SupplyRefreshBus());
                    EventBus.getDefault().post(new SupplyDemandRefreshBus());
                }
            }
        });
    }

    @Override
    public void OnProvinceClickListener(String name, String code) {
        // Choosing a province clears the city and district, so a stale lower level cannot be
        // submitted. Names are stored trimmed, while the labels show the raw text.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(name);
        mProviceName = name.trim();
    }

    @Override
    public void OnCityClickListener(String name, String code) {
        // Choosing a city clears the district for the same reason.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = name.trim();
        mTvCity.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String code) {
        // The county is the last level and clears nothing.
        mCountyName = name.trim();
        mTvDistrict.setText(name);
    }
}
