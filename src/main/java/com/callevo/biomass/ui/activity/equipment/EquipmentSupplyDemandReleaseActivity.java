/*
 * Collects an equipment supply or demand listing and posts it to the server. The listing holds a
 * region, a supply or demand choice, a category, a title, a price, details, new or used, up to six
 * images and an optional video. On release, the input is read into fields and validated, then a
 * chain of asynchronous callbacks runs: local images are uploaded, then the video, then the
 * video's first-frame image, and finally the form is posted. Each step calls the next only on
 * success, and every failure closes the wait dialog. mPicList (paths shown by the grid) and items
 * (the picker's MediaItems) are kept in step by onActivityResult, and thumbImgUrlS gathers image
 * URLs as the chain runs.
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
import com.callevo.biomass.bus.SupplyRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the title bar's left button, the image grid's item listener and
 * the area picker's listener.
 */
public class EquipmentSupplyDemandReleaseActivity extends MyBaseActivity implements
        View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mSelectCityTv;
    @BindView(R.id.id_tv_district)
    TextView mSelectCountyTv;
    @BindView(R.id.id_rg_supply_demand)
    RadioGroup mRgSupplyDemand;
    @BindView(R.id.id_rb_supply)
    RadioButton mRbSupply;
    @BindView(R.id.id_rb_demand)
    RadioButton mRbDemand;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.id_rg_old_new)
    RadioGroup idRgOldNew;
    @BindView(R.id.id_rb_new)
    RadioButton mRbNew;
    @BindView(R.id.id_rb_old)
    RadioButton mRbOld;
    /**
     * Position the adapter reports for the add tile; onItemClick compares against it to choose
     * between picking new images and previewing an existing one.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private RadishDialog radishDialog;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    /**
     * Starts as "9" from setTabLayoutView and is overwritten on each release by getInputContent
     * from the supply/demand radio buttons.
     */
    String equipmentSupplyType;
    String memberType;
    /**
     * Created anew on each release click and filled through the upload chain with comma-separated
     * image URLs; mLoadData sends it as pic only when it is non-empty.
     */
    private StringBuffer thumbImgUrlS;
    //选择的城市名称
    private String mCityName;
    //选择的区域名称
    private String mCountyName;
    //选择的省份名称
    private String mProviceName;
    private AreaUntil areaUntil;
    private String mStrPrice;
    private String mStrSupplyDemandDetails;
    private String mStrTitle;
    private String mStrOldAndNewDegree;
    private String mClassifyId;
    private String mClassifyStr;
    private ImagePickerAdapter adapter;
    private List<File> fileList;
    /**
     * Created in initView; its permission callbacks fire only because onRequestPermissionsResult
     * forwards each result to it.
     */
    MediaPermissionManager permissionManager;
    /**
     * 选择图片的请求码
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    /**
     * Local video and its extracted first frame; a non-null value is what makes uploadVideo and
     * uploadVideoImage upload instead of skipping.
     */
    File videoImageFile;
    File videoFile;
    /**
     * Remote URLs filled by the video uploads; they stay "" when there is no video and are posted
     * either way.
     */
    String videoUrl = "";
    String videoPic = "";

    /**
     * Passed to the picker as the preselection so that reopening it shows the current choice; each
     * path here should also be in mPicList.
     */
    List<MediaItem> items = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限请求结果
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        // 初始化权限管理器
        permissionManager = new MediaPermissionManager(this);
        // Rebuilt in uploadPictures on every attempt; this first list only keeps the field
        // non-null.
        fileList = new ArrayList<>();
        areaUntil = new AreaUntil(mActivity);
        setDistrict();
        setTabLayoutView();
    }

    private void setDistrict() {
        // Expects "province/city/county". For "A/B/C" all three are set; for "A/B" index 2 throws,
        // which is caught, so province and city are set and the county stays null until one is
        // picked.
        String district = JGApplication.getUserTypeBean().getData().getDistrict();
        String[] districtParts = district.split("/");
        try {
            mTvProvince.setText(districtParts[0]);
            this.mProviceName = districtParts[0];
            mCityName = districtParts[1];
            mSelectCityTv.setText(mCityName);
            mCountyName = districtParts[2];
            mSelectCountyTv.setText(mCountyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setTabLayoutView() {
        // Fixed values sent with every post; memberType never changes on this screen.
        memberType = "1116";
        equipmentSupplyType = "9";
    }


    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布设备").setLeftTextOrImageListener(this);
    }

    /**
     * List handed to the adapter and to the preview screen; entries are either local file paths or
     * already uploaded http URLs.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Limits both the adapter's grid and the picker's selection count.
     */
    private int maxImgCount = 6;

    @Override
    protected void initData() {
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


    }

    /**
     * 图片列表的点击监听器
     *
     * @param view     View
     * @param position int
     */
    @Override
    public void onItemClick(View view, int position) {
        // Any other position is an existing image, which opens the preview at that index.
        if (position == IMAGE_ITEM_ADD) {
            // 请求图片权限
            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    // 权限被拒绝，引导用户去设置页面
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });
        } else {
            //打开预览
            viewPluImg(position);
        }
    }

    private void viewPluImg(int position) {
        // Request code 10 pairs with result code 11 in onActivityResult, where the preview returns
        // the paths that are still kept.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectPic() {
        // Images only, up to six, starting from the current items so that earlier picks stay
        // selected.
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview result: items is filtered to the paths the preview kept. Example: items with
        // paths a, b, c and kept [a, c] leave items [a, c] and mPicList [a, c], so an image
        // deleted in the preview is not preselected next time.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> keptPaths = data.getStringArrayListExtra("img_list");
            List<MediaItem> keptItems = new ArrayList<>();
            for (MediaItem item : items) {
                if (keptPaths.contains(item.getPath())) {
                    keptItems.add(item);
                }
            }
            items.clear();
            items.addAll(keptItems);
            //设置图片
            mPicList.clear();
            mPicList.addAll(keptPaths);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                ArrayList<MediaItem> selectedItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(selectedItems);
                //设置图片
                mPicList.clear();
                for (MediaItem item : selectedItems) {
                    mPicList.add(item.getPath());
                }
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String videoPath = selectedPaths.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                try {
                    String firstFramePath = VideoFrameExtractor.extractFirstFrame(mActivity, videoPath);
                    videoImageFile = new File(firstFramePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_equipment_supply_demand_release;
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left button is registered with this listener, so any click here
        // closes the screen.
        finish();
    }

    private void getVideo() {
        // Single video, with no earlier selection restored.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    private void modifyVideo() {

        // With a video already chosen, the user can delete it or pick another. Delete clears all
        // four video fields and restores the add image, so the uploads are skipped and empty URLs
        // are posted.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(index -> {
                switch (index) {
                    case 0:
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                    default:
                        break;
                }
            });
            dialog.show();

        } else {
            getVideo();
        }
    }

    @OnClick({R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district,
            R.id.id_tv_classification, R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The video permission must be granted before modifyVideo runs; if it is denied, the
            // system settings page opens.
            case R.id.id_iv_video_url:
                // 请求视频权限
                permissionManager.requestVideoPermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // 权限被拒绝，引导用户去设置页面
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;
            case R.id.id_tv_province://省份
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city://城市
                // A province must be set and must not be the placeholder text before the city list
                // can open.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district:
                // The district list needs both the province and the city names.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_classification:
                EquipmentSupplyDemandClassDialog offerInfoClassDialog = new EquipmentSupplyDemandClassDialog(mActivity);
                // The dialog's callback stores both the category id and its label; mJudgeData
                // checks the pair.
                offerInfoClassDialog.setOfferClassDialogClickListener((classId, classStr) -> {
                    this.mClassifyId = classId;
                    this.mClassifyStr = classStr;
                    mTvClassification.setText(classStr);
                });
                offerInfoClassDialog.show();
                break;
            case R.id.id_btn_release://发布
                // The double-click guard and the login check both run before any input is read, so
                // a rejected click changes no state.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                getInputContent();
                if (mJudgeData()) {
                    // The wait dialog must exist before the chain starts, because every ending
                    // branch of the uploads and the post dismisses it.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "正在上传");
                    // A fresh buffer means URLs from an earlier failed attempt are not added
                    // twice.
                    thumbImgUrlS = new StringBuffer();
                    uploadPictures();
                }
                break;
            default:
                break;
        }
    }

    private void uploadPictures() {
        // fileList is rebuilt on every attempt, so files of an earlier failed attempt that were
        // removed since are not uploaded again; with mPicList empty no image upload happens.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String imgUrl : mPicList) {
                // An entry containing "http" anywhere counts as already uploaded and is appended
                // with a trailing comma. Example: [URL u0, local b] gives buffer "u0," and
                // fileList [b]; if b's upload returns u1, the buffer becomes "u0,u1".
                if (imgUrl.indexOf("http") == -1) {
                    fileList.add(new File(imgUrl));
                } else {
                    thumbImgUrlS.append(imgUrl).append(",");
                }

            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "biomass/supply", fileList, bean -> {
                // If the upload returns a code other than 1, the chain stops with a failure
                // message instead of posting without the new images.
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    // Commas go between the returned URLs, with none after the last one.
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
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


    /**
     * 获取输入的内容
     */
    private void getInputContent() {
        // The title and price are trimmed; the details are kept as typed.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
        // Supply checked gives "9", otherwise "10"; new checked gives the new label, otherwise the
        // used label.
        if (mRbSupply.isChecked()) {//供应
            equipmentSupplyType = "9";
        } else {//需求
            equipmentSupplyType = "10";
        }
        if (mRbNew.isChecked()) {
            mStrOldAndNewDegree = "全新";
        } else {
            mStrOldAndNewDegree = "二手";
        }
    }


    /**
     * 判断数据输入的有效性
     *
     * @return 有效性
     */
    private boolean mJudgeData() {

        // The title is required; an empty title stops the release before any upload.
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }

        // When the all-categories label is chosen, the id is sent blank and the check is skipped;
        // otherwise both the id and the label must be set.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId)
                    || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }


        // All three region names are required; a new province clears the city and county to "", so
        // this fails until they are picked again.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)
                || TextUtils.isEmpty(mCityName) || "".equals(mCityName)
                || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }


        // The price and details are optional; mLoadData sends a fixed label when the price is
        // empty.
        return true;
    }

    private void uploadVideo() {
        // Second step of the chain; with no video it moves straight to the cover step.
        if (videoFile != null) {
            // The chain continues only when the video upload returns code 1. On failure or a null
            // bean, the wait dialog closes with a failure message and nothing is posted.
            SavePhotoUtils.saveFile(videoFile, "biomass/video/supply", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    // Only the first returned URL is kept as the video URL.
                    videoUrl = bean.getUrl().getHttps().get(0);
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
        // Third step; the cover is uploaded only when a first frame was extracted.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "biomass/supply/video", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic = bean.getUrl().getHttps().get(0);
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

    private void mLoadData() {
        // Final step: builds the form parameters from the fields filled by getInputContent and the
        // uploads.
        HashMap<String, String> map = new HashMap<>();
        map.put("modelId", "1");
        map.put("memberType", memberType);
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        map.put("equipmentSupplyType", equipmentSupplyType);
        map.put("shareTitle", mStrTitle);
        map.put("title", mStrTitle);
        if (StringUtils.isEmpty(mStrPrice)) {
            map.put("totalPrice", "电议");
        } else {
            map.put("totalPrice", mStrPrice);
        }
        // The details are sent as both shareContent and remark, just as the title is sent as both
        // title and shareTitle.
        map.put("shareContent", mStrSupplyDemandDetails); //备注
        map.put("categoryId", mClassifyId);//分类
        // Publisher identity comes from SharedPreferences and defaults to "" when a key is absent.
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));//发布人id
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));//发布人名字
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));//发布人手机号
        map.put("remark", mStrSupplyDemandDetails); //备注
        map.put("oldAndNewDegree", mStrOldAndNewDegree); //新旧程度
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        LogUtils.i(map.toString());
        // The access token is read from SharedPreferences for the Authorization header on each
        // post.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/add"))
                .addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context, "access_token", ""))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong(mActivity, "供应发布失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String msg, int id) {
                // Dismissed first so the dialog closes whatever the response holds.
                radishDialog.dismiss();
                LogUtils.i(msg);
                BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                // Only code "000" counts as success; any other code leaves the screen open with no
                // message, so the user can release again.
                if ("000".equals(baseBean.getCode())) {
                    // Data "32" shows a review-pending dialog that finishes the screen on confirm;
                    // other data shows the server message and finishes at once.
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
                    // Posted on every success, in both branches, so listing screens can reload.
                    EventBus.getDefault().post(new SupplyRefreshBus());
                }
            }
        });
    }


    @Override
    public void OnProvinceClickListener(String name, String id) {
        // Choosing a province clears the city and county in both the views and the fields, so
        // names from the old province are never posted; the stored name is trimmed while the shown
        // one is not.
        mSelectCityTv.setText("");
        mCityName = "";
        mSelectCountyTv.setText("");
        mCountyName = "";
        mTvProvince.setText(name);
        mProviceName = name.trim();
    }

    @Override
    public void OnCityClickListener(String name, String id) {
        // Choosing a city clears the county for the same reason.
        mSelectCountyTv.setText("");
        mCountyName = "";
        mCityName = name.trim();
        mSelectCityTv.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String id) {
        // The county is the last level, so nothing else needs resetting.
        mCountyName = name.trim();
        mSelectCountyTv.setText(name);
    }


}
