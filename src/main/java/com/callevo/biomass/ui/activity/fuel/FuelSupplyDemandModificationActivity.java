/*
 * Lets the user edit an existing fuel supply or purchase post and submit the changes. initView
 * fills the form from the details bean passed in the intent, and the user can then change fields,
 * pictures, video, region, category and unit. The release button checks the input and runs the
 * chain uploadPictures → uploadVideo → uploadVideoImage → mLoadData. Each step calls the next only
 * from its success callback, or directly when it has nothing to upload, and all steps share one
 * wait dialog. mPicList mixes remote URLs kept from the post with local picker paths, and items
 * mirrors the picker's current selection so that re-picking and preview deletions stay consistent.
 */
package com.callevo.biomass.ui.activity.fuel;

import android.app.AlertDialog;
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
import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.ImagePickerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandDetailsBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves three listener roles: onClick for the title back button, onItemClick for taps in the
 * picture grid, and the three area callbacks from AreaUntil that fill the province, city and
 * district fields.
 */
public class FuelSupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;

    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;

    @BindView(R.id.id_et_price)
    EditText mEtPrice;
    @BindView(R.id.id_et_burning)
    EditText mEtBurning;
    @BindView(R.id.id_et_ash)
    EditText mEtAsh;

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;

    /**
     * The data part of the post being edited, read by setSupplyDetailsView to prefill the form.
     */
    private FuelSupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    private ImagePickerAdapter adapter;
    /**
     * Taken from the intent; mLoadData reads its id again as supplyId, so the update targets the
     * original post.
     */
    private FuelSupplyDemandDetailsBean fuelSupplyDemandDetailsBean;
    private AreaUntil areaUntil;
    /**
     * Region names and category chosen so far; mJudgeData requires all of them, and mLoadData
     * sends them.
     */
    private String mCityName, mCountyName, mProviceName, mClassifyId, mClassifyStr;
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * "2" for the first tab and "4" for the second, set from the post and again from every tab
     * selection.
     */
    String supplyType;

    /**
     * Snapshots of the inputs, taken by getInputContent just before validation and reused by
     * mLoadData.
     */
    private String mStrTitle, mStrNumber, mStrPrice, mStrBurning, mStrAsh, mStrSupplyDemandDetails;


    /**
     * Fixed in initView and sent unchanged as memberType in the update form.
     */
    String memberType;

    MediaPermissionManager permissionManager;

    /**
     * onItemClick treats this position as the add cell; any other position is a picture index to
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private RadishDialog radishDialog;
    /**
     * Local picture files for one upload pass, rebuilt by each uploadPictures call.
     */
    private List<File> fileList;
    /**
     * Picker items currently selected, handed back as the preselection so reopening the picker
     * shows them checked.
     */
    List<MediaItem> items = new ArrayList<>();
    /**
     * Cap used both for the grid adapter and for the picker's selection count.
     */
    private int maxImgCount = 6;
    /**
     * Shown in the grid and used as the source of the upload: entries containing "http" are kept
     * as remote URLs, and all others are local files.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the manager run the PermissionCallback given to
        // requestImagePermission or requestVideoPermission.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fuel_supply_demand_modification;
    }

    @Override
    protected void initView() {
        // 权限管理器
        permissionManager = new MediaPermissionManager(this);

        // Sent as-is in the update form; nothing in this class changes it.
        memberType = "616";
        fileList = new ArrayList<>();

        // Must come before setSupplyDetailsView, which selects a tab by index from mTabList.
        setTabLayoutView();

        // setSupplyDetailsView dereferences this bean at once, so the activity needs this extra to
        // open.
        fuelSupplyDemandDetailsBean = (FuelSupplyDemandDetailsBean) getIntent().getSerializableExtra("fuelSupplyDemandDetailsBean");

        // The listener is attached later, in initListener; the picks arrive in the
        // OnProvince/City/County callbacks.
        areaUntil = new AreaUntil(mActivity);

        // Runs asynchronously. When it returns it replaces numUnit; the first unit is taken only
        // when the post below set none.
        getUnit();
        setSupplyDetailsView();
    }

    /**
     * Loads the allowed quantity units as a comma separated string. For example, "吨,方" becomes
     * {"吨", "方"}. Errors are ignored, so numUnit keeps its default {"吨"}. The first unit becomes
     * mNumUnit and the label only when the post has no unit.
     */
    private void getUnit(){
        HashMap<String, String> params = new HashMap<>();
        // Module "6" is sent as the only query parameter.
        params.put("module","6");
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
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            String numUnits = baseBean.getData();
                            numUnit = numUnits.split(",");
                            if (StringUtils.isEmpty(mNumUnit)) {
                                mNumUnit = numUnit[0];
                                mTvReleaseNumberUnit.setText(numUnit[0]);
                            }
                        }
                    }
                });
    }

    /**
     * Builds two fixed tabs and keeps them in mTabList. The tab listener maps a tab back to
     * supplyType by comparing its text with mTitleDatas, so the titles used here and that
     * comparison must stay identical.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("发布供应");
        mTitleDatas.add("发布采购");

        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);

        mTabList = new ArrayList<>();
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));

        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));

        mTabSupplyDemand.selectTab(mTabList.get(0));
    }

    String videoUrl = "";
    String videoPic = "";

    /**
     * Copies the post into the form. Region, pictures, video, tab and unit also go into the fields
     * that validation and upload read, so an unchanged form resubmits the same values.
     */
    private void setSupplyDetailsView() {
        supplyDetailsBeanData = fuelSupplyDemandDetailsBean.getData();
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());// 分类Id
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        // 金额
        mEtPrice.setText(supplyDetailsBeanData.getTotalPrice());
        mEtBurning.setText(supplyDetailsBeanData.getBurning());// 燃点℃
        mEtAsh.setText(supplyDetailsBeanData.getAsh());// 灰分 %

        // Expected as "province/city/district". For "A/B" the province and city labels are set,
        // then index 2 throws; the three name fields are assigned after all labels, so none of
        // them is set and the region must be picked again.
        String area = supplyDetailsBeanData.getDistrict();

        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();

        // Only the preview is loaded; videoFile stays null, so uploadVideo skips the upload and
        // the post's videoUrl and videoPic are sent back unchanged.
        if (StringUtils.isNotEmpty(videoUrl)) {
            ImageLoaderManager.loadImage(mActivity, supplyDetailsBeanData.getVideoUrl(), mIvVideoUrl);
        }


        if (StringUtils.isNotEmpty(area)) {
            // 获取省市区
            String[] districtParts = area.split("/");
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

        String picUrl = supplyDetailsBeanData.getPic();
        // Comma separated URLs; empty segments are skipped, so "a,,b," gives two pictures. The
        // buffer filled here is replaced at the start of uploadPictures, which rebuilds it from
        // mPicList.
        if (StringUtils.isNotEmpty(picUrl)) {
            // 获取图片链接
            String[] img = picUrl.split(",");
            try {
                for (String image : img) {
                    if (StringUtils.isNotEmpty(image)) {
                        mPicList.add(image);
                        thumbImgUrlS.append(image).append(",");
                    }
                }
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any value other than 2 or 4 keeps its raw string and leaves the first tab selected from
        // setTabLayoutView.
        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        if ("2".equals(supplyType)) {
            supplyType = "2";
            mTabSupplyDemand.selectTab(mTabList.get(0));
        } else if ("4".equals(supplyType)) {
            supplyType = "4";
            mTabSupplyDemand.selectTab(mTabList.get(1));
        }

        // 单位
        mNumUnit = supplyDetailsBeanData.getUnit();
        mTvReleaseNumberUnit.setText(mNumUnit);

        // 详细需求
        mStrSupplyDemandDetails = supplyDetailsBeanData.getRemark();
        mEtSupplyDemandDetails.setText(mStrSupplyDemandDetails);

        // 数量
        mStrNumber = supplyDetailsBeanData.getCount();
        mEtNumber.setText(mStrNumber);
    }


    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("修改供求").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is given mPicList itself, and every later change to the list is followed by
        // setImages to redraw the grid.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Opens the picker only after image permission is granted; a denial sends the user to the
        // app's permission settings.
        if (position == IMAGE_ITEM_ADD) {
            // 先检查权限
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

    /**
     * 预览大图
     */
    private void viewPluImg(int position) {
        // Request code 10 is matched in onActivityResult, where result code 11 carries the list
        // left after deletions in the preview.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    protected static final int REQUEST_CODE_CHOOSE = 236;

    private void selectPic() {
        // Only images are offered, up to maxImgCount, and the current items are passed as the
        // preselection.
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    protected static final int CIRCLE_PICKER_VIDEO = 237;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Keeps only the picker items whose paths survived the preview. For example, with mPicList
        // [u1, p1, p2] and p1 deleted, images is [u1, p2] and items keeps only p2. Remote URLs
        // drop out the same way when deleted there.
        if (requestCode == 10 && resultCode == 11) {
            // 预览删除之后的图片处理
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
                // 从 Intent 中获取选中的媒体项
                ArrayList<MediaItem> selectedItems = MediaPickerManager.getSelectedMediaItems(data);
                // Pictures picked before leave mPicList; the ones still selected are added back.
                for (MediaItem item : items) {
                    mPicList.remove(item.getPath());
                }
                items.clear();
                items.addAll(selectedItems);
                LogUtils.i(items.size() + "");
                LogUtils.i(mPicList.size() + "");
                // For example, with mPicList [u1, p1], items [p1] and a new pick of [p1, p2],
                // removal leaves [u1] and this loop gives [u1, p1, p2]. Remote URLs therefore stay
                // in front, and null or repeated paths are not added.
                for (MediaItem item : selectedItems) {
                    String path = item.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }
                LogUtils.i(mPicList.size() + "");
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first selected path is used. If frame extraction throws, videoImageFile
            // keeps its previous value, which is null unless an earlier pick set it.
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String path = selectedPaths.get(0);

                videoFile = new File(path);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);

                try {
                    videoImageFile = new File(VideoFrameExtractor.extractFirstFrame(mActivity, path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册监听事件
     */
    @Override
    protected void initListener() {
        // Region picks now reach the three On…ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
        // Tab 点击
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sets supplyType from the tab text: the first title gives "2" and the second
                // gives "4".
                String title = tab.getText().toString();
                if (mTitleDatas.get(0).equals(title)) {
                    supplyType = "2";
                } else if (mTitleDatas.get(1).equals(title)) {
                    supplyType = "4";
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the title's left button registers this listener, so any click here closes the
        // screen.
        finish();
    }


    private void getVideo() {
        // Picks a single video, without restoring the previous selection; the result comes back
        // under CIRCLE_PICKER_VIDEO.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * The delete or replace menu appears only after a video has been picked on this screen. A
     * video that came with the post leaves videoFile null, so tapping it opens the picker
     * directly.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> menus = new ArrayList<>();
            menus.add("删除视频");
            menus.add("上传视频");

            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(menus);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clearing both URLs makes mLoadData send empty videoUrl and videoPic,
                        // which removes the post's video.
                        videoFile = null;
                        videoImageFile = null;
                        videoUrl = "";
                        videoPic = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                }
            });
            dialog.show();
        } else {
            getVideo();
        }
    }


    /**
     * 单击按钮
     */
    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url, R.id.id_tv_province,
            R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_classification , R.id.id_tv_release_number_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.id_btn_release:
                // The double-click check runs first, so a fast second tap cannot start a second
                // upload chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // Must run before mJudgeData, which checks the snapshot fields filled here.
                getInputContent();
                // The wait dialog is shown here and dismissed in the final request callbacks, or
                // when an upload step fails or returns a non-1 code and the chain stops.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "正在上传");
                    uploadPictures();
                }
                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // City and district lists depend on the names picked above, so each level requires
                // the one before it.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district:
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
            case R.id.id_tv_classification:
                FuelSupplyDemandClassDialog offerClassDialog = new FuelSupplyDemandClassDialog(mActivity);
                // The dialog's callback replaces both the id and the label; mJudgeData checks
                // both.
                offerClassDialog.setOfferClassDialogClickListener((classifyId, classify) -> {
                    mClassifyId = classifyId;
                    mClassifyStr = classify;
                    mTvClassification.setText(classify);

                });
                offerClassDialog.show();
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder builder= new AlertDialog.Builder(mActivity);
                builder.setTitle("单位");
                // Lists the default units or those loaded by getUnit, with none preselected (-1).
                builder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[which];
                        mTvReleaseNumberUnit.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * Comma-joined picture URLs sent as the pic field.
     */
    StringBuffer thumbImgUrlS = new StringBuffer();
    ArrayList<String> originalPicture = new ArrayList<>();
    /**
     * After a successful update, mLoadData deletes every entry here through
     * SavePhotoUtils.delectPhoto.
     */
    ArrayList<String> deletePicture = new ArrayList<>();// 被删除的集合

    /**
     * 上传图片
     */

    private void uploadPictures() {
        // A fresh buffer on every release press keeps a retry after a failed upload from repeating
        // URLs.
        thumbImgUrlS = new StringBuffer();
        fileList.clear();
        // 上传文件
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                // Any path containing "http" is treated as already uploaded and kept as-is; every
                // other path is uploaded as a local file.
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }


        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "biomass/supply", fileList, new SavePhotoUtils.OnUploadingImageListener() {
                @Override
                public void onuploadingImageSucceed(SavePhotoBean savePhotoBean) {
                    // Only a code of 1 appends the new URLs and goes on; any other code stops the
                    // chain. The last one gets no trailing comma, but the kept remote URLs before
                    // it each end with one. For example, an existing URL "u1" plus a new "n1"
                    // gives "u1,n1", while with no new uploads the string ends in "u1,".
                    if (1 == savePhotoBean.getCode()) {
                        SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                        for (int i = 0; i < urlBean.getHttps().size(); i++) {
                            if (urlBean.getHttps().size() - 1 != i) {
                                thumbImgUrlS.append(urlBean.getHttps().get(i)).append(",");
                            } else {
                                thumbImgUrlS.append(urlBean.getHttps().get(i));
                            }
                        }
                    } else {
                        radishDialog.dismiss();
                        ToastUtil.showShort(mActivity, "上传失败");
                        return;
                    }
                    uploadVideo();
                }
            });
        } else {
            uploadVideo();
        }
    }

    /**
     * Set only from the video picker result and cleared by the delete option; when null, the
     * matching upload step is skipped.
     */
    File videoFile, videoImageFile;

    /**
     * 获取输入内容
     */
    private void getInputContent() {
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrPrice = mEtPrice.getText().toString().trim();
        mStrBurning = mEtBurning.getText().toString().trim();
        mStrAsh = mEtAsh.getText().toString().trim();
        // The detail text is kept untrimmed, while the other fields are trimmed.
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
    }

    /**
     * Default unit list, used when getUnit fails or has not returned yet.
     */
    private String[] numUnit = {"吨"};
    /**
     * Empty until the post or the unit dialog sets it; mJudgeData rejects an empty unit.
     */
    private String mNumUnit = "";

    /**
     * 输入值的判断
     */
    private boolean mJudgeData() {
        // 标题
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        } else {
            // 分类
            if ("全部".equals(mClassifyStr)) {
                // The "全部" category is accepted and sent with an empty categoryId.
                mClassifyId = "";
            } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }

            // 判断区域
            if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) || TextUtils.isEmpty(mCityName) || "".equals(mCityName) ||
                    TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
                ToastUtil.showShort(mActivity, "请选择所在地区！");
                return false;
            }

            // 数量
            if (StringUtils.isEmpty(mStrNumber)) {
                ToastUtil.showShort(mActivity, "请输入数量！");
                return false;
            } else if (Long.parseLong(mStrNumber) == 0) {
                ToastUtil.showShort(mActivity, "请重新输入数量！");
                return false;
            } else if (StringUtils.isEmpty(mNumUnit)) {
                ToastUtil.showShort(mActivity, "请选择数量单位！");
                return false;
            }
            return true;
        }
    }

    /**
     * When a new video was picked, its first https URL replaces videoUrl; otherwise the existing
     * value is passed on. A failed upload dismisses the dialog and ends the chain.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "biomass/video/supply", savePhotoBean -> {
                if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                    videoUrl = savePhotoBean.getUrl().getHttps().get(0);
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

    /**
     * Same pattern for the cover frame: success replaces videoPic and posts the form, and failure
     * stops with a toast.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "biomass/supply/video", new SavePhotoUtils.OnUploadingImageListener() {
                @Override
                public void onuploadingImageSucceed(SavePhotoBean savePhotoBean) {
                    if (savePhotoBean != null && 1 == savePhotoBean.getCode()) {
                        videoPic = savePhotoBean.getUrl().getHttps().get(0);
                        mLoadData();
                    } else {
                        radishDialog.dismiss();
                        ToastUtil.showShort(mActivity, "上传失败");
                    }
                }
            });
        } else {
            mLoadData();
        }
    }


    /**
     * Last step of the upload chain, which sends every field as one form post.
     */
    private void mLoadData() {
        // OkHttpUtils 开始上传数据
        // 地址
        HashMap<String, String> param = new HashMap<>();
        // Joined with "/" in the same format that setSupplyDetailsView splits.
        String address = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);
        param.put("categoryId", mClassifyId);
        param.put("memberType", memberType);
        param.put("supplyId", "" + fuelSupplyDemandDetailsBean.getData().getId());
        param.put("supplyType", supplyType);
        param.put("district", address);
        // 添加图片  没有就不传
        if (thumbImgUrlS.length() > 0) {
            param.put("pic", thumbImgUrlS.toString());
        }
        // 分享标题
        param.put("shareTitle", mStrTitle);

        param.put("title", mStrTitle);
        param.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        param.put("categoryId", mClassifyId);
        param.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        param.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));


        // 描述
        param.put("shareContent", mStrSupplyDemandDetails);

        // 详细内容
        param.put("remark", mStrSupplyDemandDetails);

        // 数量
        param.put("count", mStrNumber);
        param.put("unit", mNumUnit);

        // An empty price is sent as the fixed text 电议 instead of an empty value.
        if (StringUtils.isEmpty(mStrPrice)) {
            param.put("totalPrice", "电议");
        } else {
            param.put("totalPrice", mStrPrice);
        }

        // 燃点
        param.put("burning", mStrBurning);

        // 灰分
        param.put("ash", mStrAsh);

        param.put("videoUrl", videoUrl);
        param.put("videoPic", videoPic);

        LogUtils.i(param.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .addHeader("Authorization", "bearer" + SPUtils.get(JGApplication.context, "access_token", ""));
        postFormBuilder.params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows a toast and closes the dialog, so the user can
                        // press release again.
                        ToastUtil.showLong(mActivity, "供应修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before the code is checked. Only "000" closes the
                        // screen, posts the refresh event and deletes deletePicture entries; any
                        // other code leaves the form open.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            // 发送刷新 供求
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            if (deletePicture.size() > 0) {
                                for (String image : deletePicture) {
                                    SavePhotoUtils.delectPhoto(image);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void OnProvinceClickListener(String provinceName, String provinceId) {
        // A new province makes the old city and district invalid, so both are cleared; the stored
        // name is trimmed, while the label shows the name as given.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        this.mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    @Override
    public void OnCityClickListener(String cityName, String cityId) {
        // A new city clears the district for the same reason.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        this.mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String countyId) {
        mCountyName = countyName.trim();
        this.mTvDistrict.setText(countyName);
    }
}
