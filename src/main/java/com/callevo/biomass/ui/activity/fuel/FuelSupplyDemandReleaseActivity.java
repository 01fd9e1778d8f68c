/*
 * Collects a fuel supply or purchase listing from a form and posts it to /supply/add. The form
 * holds a title, classification, region, quantity with unit, price, burning and ash values,
 * free-text details, up to six pictures and one video. When the view is set up, the region is
 * prefilled from the logged-in user's district and the unit options are requested from
 * /supply/getUnit. Picture and video choices come back through onActivityResult and are held in
 * items, mPicList, videoFile and videoImageFile. Pressing release reads and validates the inputs,
 * then runs an upload chain in which each success callback starts the next step until mLoadData
 * sends the post.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.callevo.biomass.view.dialog.FuelSupplyDemandClassDialog;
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
 * Acts as its own title-bar listener, picture-grid item listener and area picker listener, so
 * region choices arrive in the three On...ClickListener callbacks at the end of the class.
 */
public class FuelSupplyDemandReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_et_burning)
    EditText mEtBurning;
    @BindView(R.id.id_et_ash)
    EditText mEtAsh;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_province)
    TextView mSelectProvinceTv;
    @BindView(R.id.id_tv_city)
    TextView mSelectCityTv;
    @BindView(R.id.id_tv_district)
    TextView mSelectCountyTv;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    /**
     * Read from the launching intent. "2" selects the supply title and any other value the
     * purchase title; it is also sent unchanged as the supplyType parameter.
     */
    String supplyType;
    /**
     * Set to "616" by setTabLayoutView and sent as memberType in mLoadData.
     */
    String memberType;
    TextView mTvSupplyDemandDetails;
    /**
     * Snapshot fields filled by getInputContent, the area callbacks and the classification dialog;
     * mJudgeData and mLoadData read these fields rather than the widgets.
     */
    private String mProviceName, mCityName, mCountyName, mClassifyId, mClassifyStr, mStrTitle, mStrNumber, mStrPrice,
            mStrBurning, mStrAsh, mStrSupplyDemandDetails;
    private AreaUntil areaUntil;
    private RadishDialog radishDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    /**
     * Collects comma-joined remote picture URLs during the upload chain. A new buffer is created
     * on each release tap, so a second attempt does not carry URLs from an earlier one.
     */
    private StringBuffer thumbImgUrlS;//图片集合
    /**
     * Position value that onItemClick treats as the grid's add cell rather than an existing
     * picture.
     */
    public static final int IMAGE_ITEM_ADD = -1;//是否是添加照片
    private ImagePickerAdapter adapter;
    /**
     * Local picture files that are still to be uploaded; uploadPictures rebuilds it each time it
     * runs.
     */
    private List<File> fileList;
    /**
     * Created in initView before any click can ask for a permission, because
     * onRequestPermissionsResult hands every result to it.
     */
    MediaPermissionManager permissionManager;   //权限检查
    /**
     * videoFile is the chosen local video and videoImageFile is its extracted first frame. Both
     * are null when no video is chosen and are reset to null when the user deletes the video in
     * modifyVideo.
     */
    File videoFile, videoImageFile;

    /**
     * Remote video and cover URLs set by the upload chain. They stay empty strings and are still
     * sent when no video is chosen.
     */
    String videoUrl = "", videoPic = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限结果转发给权限管理器处理
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);     //创建权限管理器
        // Read before the title is built and before mLoadData, which both depend on it.
        supplyType = getIntent().getStringExtra("supplyType");
        fileList = new ArrayList<>();  //要上传的照片列表
        areaUntil = new AreaUntil(mActivity);
        setDistrict();
        setTabLayoutView();
        getUnit();
    }

    private void setDistrict() {
        // Splits the profile district on "/", so "A/B/C" fills province A, city B and county C.
        // With fewer than three parts the index exception is caught and the later fields stay
        // unset. For example, "A/B" leaves mCountyName null, so mJudgeData will ask for a region
        // until a county is picked.
        String[] districtParts = JGApplication.getUserTypeBean().getData().getDistrict().split("/");
        try {
            mSelectProvinceTv.setText(districtParts[0]);
            mProviceName = districtParts[0];
            mCityName = districtParts[1];
            mSelectCityTv.setText(districtParts[1]);
            mCountyName = districtParts[2];
            mSelectCountyTv.setText(districtParts[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default unit list used until getUnit replaces it. The unit dialog shows whatever this array
     * holds at the moment it is tapped.
     */
    private String[] numUnit = new String[]{"吨"};
    /**
     * Stays empty until getUnit succeeds or the user picks from the dialog, and mJudgeData rejects
     * an empty unit.
     */
    private String mNumUnit = "";

    private void getUnit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "6");

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);//data 需要解析处理塞给numUnit
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The options are replaced only for a "000" code with non-empty data. For
                        // example, data "A,B" gives numUnit {A, B} and preselects A. Otherwise the
                        // default array remains and mNumUnit stays empty, so the user must choose
                        // a unit from the dialog.
                        if ("000".equals(baseBean.getCode())) {
                            String unit = baseBean.getData();
                            if (StringUtils.isNotEmpty(unit)) {
                                numUnit = unit.split(",");
                                mNumUnit = numUnit[0];
                                mTvReleaseNumberUnit.setText(numUnit[0]);
                            }
                        }
                    }
                });
    }

    private void setTabLayoutView() {
        memberType = "616";
    }

    @Override
    protected void initTitle() {
        if ("2".equals(supplyType)) {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("发布供应")
                    .setLeftTextOrImageListener(this);
        } else {
            new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("发布采购")
                    .setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {
        // The adapter is given mPicList and the six-picture cap. onActivityResult calls setImages
        // after each change to refresh the grid.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // 给RecyclerView设置适配器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell asks for image permission and then opens the picker; any other position
        // opens the preview at that picture.
        switch (position) {
            case IMAGE_ITEM_ADD:
                // 照片上传 取出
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
                break;
            default:
                viewPluImg(position);
                break;
        }
    }

    private void viewPluImg(int position) {
        // The preview receives the whole list and the tapped index. Request code 10 is matched in
        // onActivityResult together with result code 11 to read back the edited list.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectPic() {
        // Opens an image-only picker with up to maxImgCount picks. Passing items as the
        // preselection keeps the current picks checked, so the returned selection replaces the
        // list instead of adding to it.
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);// 使用 onActivityResult 接收（需要传 requestCode）
    }

    private ArrayList<String> mPicList = new ArrayList<>();

    private int maxImgCount = 6;
    List<MediaItem> items = new ArrayList<>();

    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns the paths that are still kept. items is filtered to those paths so
        // the picker's preselection stays in step with mPicList. For example, items {a, b, c} and
        // returned images {a, c} leave items as {a, c}.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            List<MediaItem> newItems = new ArrayList<>();

            for (MediaItem item : items) {
                if (images.contains(item.getPath())) {
                    newItems.add(item);
                }
            }

            items.clear();
            items.addAll(newItems);

            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // The picker result replaces both items and mPicList. If reading the result
                // throws, the lists are left unchanged because they are cleared only after the
                // read.
                ArrayList<MediaItem> selectedItems = MediaPickerManager.getSelectedMediaItems(data);

                items.clear();
                items.addAll(selectedItems);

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
                // Only the first path is used, since getVideo limits the picker to one video.
                String selectedPath = selectedPaths.get(0);

                videoFile = new File(selectedPath);
                // The thumbnail is loaded from the video file itself, while the first frame is
                // saved to a separate file so it can be uploaded as the cover.
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);

                try {
                    // If frame extraction throws, videoImageFile keeps whatever value it had
                    // before.
                    String firstFramePath = VideoFrameExtractor.extractFirstFrame(mActivity, selectedPath);
                    videoImageFile = new File(firstFramePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void initListener() {
        // Routes province, city and county picks from AreaUntil to the callbacks below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_release;
    }

    @Override
    public void onClick(View v) {
        // In the shown code this listener is attached only to the title bar's left button, so the
        // click closes the screen.
        finish();
    }

    private void getVideo() {
        // Video-only single pick with no earlier selection restored, so each pick starts fresh.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);// 使用 onActivityResult 接收（需要传 requestCode）
    }

    private void modifyVideo() {
        // With a video already chosen, a bottom list offers delete or replace; with none, the
        // picker opens directly. Deleting clears the file, the frame and both URLs and restores
        // the add icon, so the next release sends no video.
        if (videoFile != null) {
            ArrayList<String> mList = new ArrayList<>();
            mList.add("删除视频");
            mList.add("上传视频");
            ListBottomDialog mListBottomDialog = new ListBottomDialog(mActivity);
            mListBottomDialog.setList(mList);
            mListBottomDialog.setCallback((position) -> {
                switch (position) {
                    case 0:
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            mListBottomDialog.show();
        } else {
            getVideo();
        }
    }

    @OnClick({R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_classification, R.id.id_tv_release_number_unit, R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Ignores a repeated tap so that one release does not start two upload chains.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // The inputs must be copied into fields before mJudgeData, which reads only the
                // fields.
                getInputContent();
                thumbImgUrlS = new StringBuffer();
                if (mJudgeData()) {
                    // The wait dialog is shown before the chain starts. The chain's failure
                    // branches and mLoadData's callbacks are what dismiss it.
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "正在上传");//依次上传视频、视频封面和图片
                    uploadVideo();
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
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // A city can be picked only after a province. The "请选择" placeholder and empty text
                // both count as no province.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                } else {
                    areaUntil.getCityDatasName(mProviceName);
                }
                break;
            case R.id.id_tv_district:
                // A district needs a chosen city first and is looked up by both the province and
                // the city name.
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                } else {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                }
                break;
            case R.id.id_tv_classification:
                FuelSupplyDemandClassDialog mClassDialog = new FuelSupplyDemandClassDialog(mActivity);
                // The dialog returns both an id and a label. The id is what gets sent as
                // categoryId, and the label is what mJudgeData checks for "全部".
                mClassDialog.setOfferClassDialogClickListener((id, desc) -> {
                    mClassifyId = id;
                    mClassifyStr = desc;
                    mTvClassification.setText(mClassifyStr);
                });
                mClassDialog.show();
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // No item is preselected (-1). Choosing an item stores it in mNumUnit, updates the
                // label and closes the dialog.
                builder.setSingleChoiceItems(numUnit, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNumUnit = numUnit[which];
                                mTvReleaseNumberUnit.setText(mNumUnit);
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
        }
    }

    /**
     * 获取文本框输入文本信息
     */
    private void getInputContent() {
        // Every field except the details is trimmed, so a title of only spaces counts as empty
        // while the details are sent as typed.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrBurning = mEtBurning.getText().toString().trim();
        mStrAsh = mEtAsh.getText().toString().trim();
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
    }

    /**
     * 过滤器处理
     */
    private boolean mJudgeData() {
        // Checks run in a fixed order and stop at the first failure with a toast: title,
        // classification, region, quantity and then unit. Price, burning, ash and details are
        // optional.
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        //必须选择分类，选"全部"时不传分类id
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)
                || TextUtils.isEmpty(mCityName) || "".equals(mCityName)
                || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        if (StringUtils.isEmpty(mStrNumber)) {
            ToastUtil.showShort(mActivity, "请输入数量！");
            return false;
        }
        // The quantity is parsed as a long, so "0" and "00" are both rejected as zero.
        if (Long.parseLong(mStrNumber) == 0) {
            ToastUtil.showShort(mActivity, "请重新输入数量！");
            return false;
        }
        if (StringUtils.isEmpty(mNumUnit)) {
            ToastUtil.showShort(mActivity, "请选择数量单位！");
            return false;
        }
        return true;
    }

    /**
     * First step of a chain: video, then the cover frame, then pictures, then the post to
     * /supply/add. Each step starts the next only from its success callback. If an upload reports
     * a code other than 1 or a null bean, the chain stops there: the wait dialog is dismissed and
     * "上传失败" is shown.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            // The video is uploaded with saveFile and its cover with savePhoto into different
            // folders. In each case only the first https URL returned is kept.
            SavePhotoUtils.saveFile(videoFile, "biomass/video/supply", mSavePhotoBean -> {
                if (mSavePhotoBean != null && 1 == mSavePhotoBean.getCode()) {
                    videoUrl = mSavePhotoBean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "biomass/supply/video", mSavePhotoBean -> {
                if (mSavePhotoBean != null && 1 == mSavePhotoBean.getCode()) {
                    videoPic = mSavePhotoBean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "上传失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片信息
     */
    private void uploadPictures() {
        // A path without "http" is treated as local and queued for upload; any other path is
        // appended to the buffer directly with a trailing comma. For example, a remote path r and
        // a local path p give a buffer of "r," while p is uploaded.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String url : mPicList) {
                if (url.indexOf("http") == -1) {
                    fileList.add(new File(url));
                } else {
                    thumbImgUrlS.append(url).append(",");
                }
            }
        }
        // With no local picture this branch is skipped and the post goes out with only the
        // remote URLs.
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "biomass/supply", fileList, savePhotoBean -> {
                // Uploaded URLs are joined with commas except after the last one. Continuing the
                // example, returned u1 and u2 give a final buffer of "r,u1,u2".
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "上传失败");
                    return;
                }
                mLoadData();//发送请求
            });
        } else {
            mLoadData();
        }
    }

    /**
     * 把数据给上传到后台
     */
    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("modelId", "1");
        map.put("memberType", memberType);
        // The region is sent as a single "province/city/county" string.
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        // The pic parameter is left out entirely when there are no pictures.
        if (thumbImgUrlS.length() > 0)
            map.put("pic", thumbImgUrlS.toString());
        map.put("supplyType", supplyType);
        map.put("shareTitle", mStrTitle);
        map.put("title", mStrTitle);
        map.put("shareContent", mStrSupplyDemandDetails);
        map.put("categoryId", mClassifyId);
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        map.put("remark", mStrSupplyDemandDetails);
        map.put("count", mStrNumber);
        map.put("unit", mNumUnit);
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        // An empty price is sent as the placeholder "电议" instead of being omitted.
        if (!StringUtils.isEmpty(mStrPrice)) {
            map.put("totalPrice", mStrPrice);
        } else {
            map.put("totalPrice", "电议");
        }
        map.put("burning", mStrBurning);
        map.put("ash", mStrAsh);
        LogUtils.i(map.toString());
        // Unlike getUnit, which uses JGApplication.getAccess_token(), this request reads the token
        // from SPUtils.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context,
                        "access_token", ""))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so it closes whatever the
                        // response code is.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);//拿到的结果
                        // With "000", data "32" shows a dialog whose confirm button closes the
                        // screen, while any other data shows the server message and closes the
                        // screen at once. Both paths post SupplyRefreshBus. Other codes only
                        // dismiss the wait dialog, which leaves the form open for another try.
                        if ("000".equals(baseBean.getCode())) {
                            String bsaeData = baseBean.getData();
                            if ("32".equals(bsaeData)) {
                                GeneralDialog mGeneralDialog = new GeneralDialog(mActivity,
                                        android.R.style.Theme_InputMethod);
                                mGeneralDialog.setTitleTxt("发布成功");
                                mGeneralDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                mGeneralDialog.setCure(View.GONE);
                                mGeneralDialog.setYesTxt("确定");
                                mGeneralDialog.setOnSureButtonClickListener((clickedDialog) -> {
                                    clickedDialog.dismiss();
                                    finish();
                                });
                                mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                mGeneralDialog.show();
                            } else {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                            EventBus.getDefault().post(new SupplyRefreshBus());
                        }
                    }
                });
    }

    @Override
    public void OnProvinceClickListener(String name, String code) {
        // A new province clears the city and county, so both must be picked again before
        // mJudgeData passes.
        mSelectCityTv.setText("");
        mCityName = "";
        mSelectCountyTv.setText("");
        mCountyName = "";
        mSelectProvinceTv.setText(name);
        mProviceName = name.trim();
    }

    @Override
    public void OnCityClickListener(String name, String code) {
        // A new city clears the county only; the province is kept.
        mSelectCountyTv.setText("");
        mCountyName = "";
        mCityName = name.trim();
        mSelectCityTv.setText(name);
    }

    @Override
    public void OnCountyClickListener(String name, String code) {
        // Only the county changes, so the province and city picked earlier remain.
        mCountyName = name.trim();
        mSelectCountyTv.setText(name);
    }
}
