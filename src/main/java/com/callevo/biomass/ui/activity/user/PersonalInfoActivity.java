/*
 * Shows and edits the signed-in user's profile: it loads the profile and the list of identity
 * types from the server, fills the form, and lets the user change the avatar, identity and
 * province/city/district before saving. Avatar changes go through a permission request, the media
 * picker and a cropping screen, and the result is held in HeadFile until save. Region changes come
 * back through the AreaUntil callbacks, which keep the name fields in step with the three text
 * views. Saving reads the form into string fields and uploads a new avatar first if there is one.
 * Only after that upload succeeds does it post the profile update, which caches the values in
 * SPUtils, posts a LoginInBus event and closes the screen.
 */
package com.callevo.biomass.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.ImagePickerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.callevo.biomass.entity.user.UserType;
import com.callevo.biomass.entity.user.UserTypeBean;
import com.callevo.biomass.ui.activity.other.ClippingViewActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.MD5Utils;
import com.callevo.biomass.utlis.SavePhotoUtils;
import com.callevo.biomass.view.ClearWriteEditText;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.BaseShowDialog;
import com.callevo.biomass.view.dialog.ListBottomDialog;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.UriToFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {

    /**
     * Views are bound by ButterKnife from activity_personal_info; the avatar, identity, region and
     * save views are also wired to onViewClicked.
     */
    @BindView(R.id.id_ll_head_portrait)//头像
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_iv_head_portrait)//头像
            ImageView mIvHeadPortrait;
    @BindView(R.id.id_ll_identity)//身份
            LinearLayout mLlIdentity;
    @BindView(R.id.id_et_member_name)//姓名
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_et_corporate_name)//公司名
    ClearWriteEditText mEtCorporateName;
    @BindView(R.id.id_et_scale)//规模
    ClearWriteEditText mEtScale;
    @BindView(R.id.id_et_corporate_details)//公司详情
    EditText mEtCompanyDetails;
    @BindView(R.id.id_et_main_products)//主营产品
    ClearWriteEditText mEtMainProducts;
    @BindView(R.id.id_tv_identity)//身份
    TextView mTvIdentity;
    @BindView(R.id.id_et_detailed_address)//详细地址
    ClearWriteEditText mEtDetailedAddress;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    /**
     * The region names are set from the stored district string or by the AreaUntil callbacks, and
     * they gate the city and district pickers. The ids are set only by the callbacks, and saveInfo
     * does not send them.
     */
    private String mCityName = "", mProviceName = "", mDistrictName = "", cityId = "", provinceId = "", districtId = "";
    private AreaUntil areaUntil;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    /**
     * userType and userTypeStr are set by setIdentity. saveInfo sends the identity name read back
     * from mTvIdentity instead.
     */
    private int userType;
    private String userTypeStr;
    String title;
    /**
     * Is index-aligned with identitList and stays null until the type list request succeeds, which
     * setIdentity checks.
     */
    private List<UserType> userTyList;

    @Override
    protected void initView() {
        // The permission manager and both buffers must exist before any click or save. No shown
        // code appends to the buffers, so saveInfo sends them as empty strings.
        permissionManager = new MediaPermissionManager(this);
        productPicturesImgUrlS = new StringBuffer();
        testReportImgUrlS = new StringBuffer();

        title = getIntent().getStringExtra("title");
        // Must be created here, because initListener dereferences it to register this activity.
        areaUntil = new AreaUntil(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the callback passed to requestImagePermission in onViewClicked
        // can fire.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initTitle() {
        // The left image click reaches onClick below, which closes the screen.
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的资料")
                .setLeftTextOrImageListener(this);
    }

    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter productPicturesAdapter, testReportAdapter;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int PRODUCT_PICTURES_REQUEST_CODE_SELECT = 101, TEST_REPORT_REQUEST_CODE_SELECT = 102;
    /**
     * Caps the picker at one image, because only one avatar is kept.
     */
    private int maxImgCount = 1;
    private int maxImgListCount = 3;

    /**
     * Serves as the request code for the crop screen and is matched again in onActivityResult.
     */
    public static final int PICTURE_CROPPING_CODE = 200;
    private TitleBuilderView titleBuilderView;


    @Override
    protected void initData() {

        identitList = new ArrayList<>();

        loadData();
    }

    private UserDetailsBean.DataBean data;//个人资料

    /**
     * Fires two independent asynchronous requests, and either may finish first. Failures are only
     * logged, so the form stays empty or the identity list stays unset.
     */
    private void loadData() {
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                // Only code "000" counts as success; any other code leaves the fields at their
                // defaults.
                if ("000".equals(bean.getCode())) {
                    data = bean.getData();
                    mStrName = data.getName();//姓名
                    mDistrictStr = data.getDistrict();//地区
                    phone = data.getPhone();//联系电话
                    mStrCompanyName = data.getCompanyName();//公司名称
                    // Keeping the server URL in imgUrl means an unchanged avatar is sent back as
                    // avatarUrl on save.
                    imgUrl = data.getAvatarUrl(); //头像
                    mStrIdentity = data.getUserType(); //身份
                    setUserInformation();//显示个人信息
                }
            }
        });

        //身份信息
        Map<String, String> map = new HashMap<>();
        // Page 0 with size Integer.MAX_VALUE (sent as "2147483647") asks for the whole list in one
        // page.
        map.put("page", "0");
        map.put("size", Integer.MAX_VALUE + "");
        LogUtils.i("/user/userType/getList");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserTypeBean bean = JSON.parseObject(response, UserTypeBean.class);
                        if ("000".equals(bean.getCode())) {
                            userTyList = bean.getData().getContent();
                            // Clearing before refilling keeps the list from doubling on a repeat
                            // response. Entry i here matches userTyList entry i, which setIdentity
                            // relies on.
                            identitList.clear();
                            for (UserType type : userTyList) {
                                identitList.add(type.getName());
                            }
                        }
                    }
                });


    }


    private List<String> identitList = new ArrayList<>();

    //设置个人信息
    private void setUserInformation() {
        // Uses a last argument of 5, while the other avatar loads in this class use 250.
        ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 5);
        mEtMemberName.setText(data.getName());//姓名
        mEtCorporateName.setText(data.getCompanyName());//公司名
        mTvIdentity.setText(mStrIdentity);//身份
        mEtScale.setText(data.getScale());//规模
        mEtCompanyDetails.setText(data.getCompanyDetails());//公司详情
        mEtDetailedAddress.setText(data.getDetailedAddress());//详细地址
        mEtMainProducts.setText(data.getMainProducts());//主营产品
        // The district is stored as "province/city/district"; for example, "A/B/C" fills the three
        // views and the three names. With only "A/B", ss[2] throws after the province and city
        // views are set, so the catch leaves all three names empty. The city picker then still
        // asks for a province first.
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            String[] ss = mDistrictStr.split("/");
            try {//地区分割
                mTvProvince.setText(ss[0]);
                mTvCity.setText(ss[1]);
                mTvDistrict.setText(ss[2]);
                mProviceName = ss[0];
                mCityName = ss[1];
                mDistrictName = ss[2];
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initListener() {
        // Registers this activity for the province, city and county callbacks below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @OnClick({R.id.id_ll_head_portrait, R.id.id_iv_head_portrait, //头像
            R.id.id_btn_preservation, //保存
            R.id.id_ll_identity, R.id.id_tv_identity, //身份
            R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district //地区
    })
    public void onViewClicked(View view) {
        // Each pair of ids covers a row and its inner view, so tapping either one does the same
        // thing.
        switch (view.getId()) {
            case R.id.id_iv_head_portrait://头像
            case R.id.id_ll_head_portrait:
                // Returns early on a repeated tap within the double-click window, so only one
                // picker or dialog opens.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The avatar flow starts only once image permission is granted; a denial sends the
                // user to the app's permission settings.
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        changeAvatar();
                    }

                    @Override
                    public void onPermissionDenied() {
                        permissionManager.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_ll_identity://身份
            case R.id.id_tv_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                setIdentity();

                break;
            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // The placeholder "请选择" counts as no province. The city list is looked up by
                // province name, not id.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");//请先选择省份
                    return;
                }

                break;
            case R.id.id_tv_district:
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    // Looks the district list up by both names, so a province and a city must
                    // already be chosen.
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                break;
            case R.id.id_btn_preservation://保存
                preservation();
                break;
        }
    }

    private MediaPermissionManager permissionManager;

    private void changeAvatar() {
        // Shows the delete/update menu when there is a server avatar or a picked file; otherwise
        // it opens the picker directly. Choice 0 clears both, so a later save sends an empty
        // avatarUrl and uploads nothing. Choice 1 opens the picker.
        if (StringUtils.isNotEmpty(imgUrl) || HeadFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除头像");
            list.add("更新头像");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(i -> {
                switch (i) {
                    case 0:
                        HeadFile = null;
                        imgUrl = "";
                        ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                        break;

                    case 1:
                        selectPhotos();
                        break;
                }
            });
            dialog.show();
        } else {
            selectPhotos();
        }
    }

    //身份
    private void setIdentity() {
        // Before the type list has loaded, a tap does nothing.
        if (userTyList == null) {
            return;
        }
        ListBottomDialog dialog = new ListBottomDialog(this);
        dialog.setList(identitList);
        dialog.setCallback(i -> {
            mTvIdentity.setText(identitList.get(i));
            userType = userTyList.get(i).getId();//身份Id
            userTypeStr = userTyList.get(i).getName();//身份名称
        });
        dialog.show();
    }

    /**
     * 选择头像
     */
    protected static final int REQUEST_CODE_CHOOSE = 236; // 请求码
    private File HeadFile;//头像

    /**
     * Opens the picker for images only, single choice; its result arrives in onActivityResult
     * under REQUEST_CODE_CHOOSE.
     */
    private void selectPhotos() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(maxImgCount)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with these codes and an empty img_list clears the avatar the same way as a
        // delete. It keeps the previous URL in oldHead and shows icon_share_logo.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            int size = imgList.size();
            if (size == 0) {

                HeadFile = null;
                oldHead = imgUrl;
                imgUrl = "";
                ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // An empty or failed pick, such as get(0) on an empty list, lands in the catch and
            // only prints the trace.
            try {
                // 获取选择的文件路径
                ArrayList<String> pathsList = MediaPickerManager.getSelectedPaths(data);
                if (pathsList != null) {
                    String selectedPath = pathsList.get(0);
                    //从相册获取的文件
                    HeadFile = new File(selectedPath);
                    ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);

                    //给新图片添加文件名前缀生成文件，不替换源文件
                    String news = UriToFileUtils.addPrefix(selectedPath, "_new");
                    LogUtils.i("文件名" + news);
                    Intent intent = new Intent(mActivity, ClippingViewActivity.class);
                    intent.putExtra("fileNews", HeadFile);
                    intent.putExtra("news", news);
                    startActivityForResult(intent, PICTURE_CROPPING_CODE);

                    // Clearing imgUrl here means the old URL is never resent; it is replaced by
                    // the upload result on save.
                    oldHead = imgUrl;
                    imgUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE_CROPPING_CODE) {
            // Only result code 666 counts as a finished crop. Its "news" extra is the cropped
            // file's path, which replaces HeadFile.
            if (resultCode == 666) {
                String news = data.getStringExtra("news");
                HeadFile = new File(news);
                LogUtils.i(news);
                ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);
            }
        }
    }

    @Override
    public void OnProvinceClickListener(String provice, String provinceId) {
        // A new province clears the city and district views, names and ids. This stops an old city
        // or district from being saved under a different province.
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        this.provinceId = provinceId;
        mTvProvince.setText(provice);
        mProviceName = provice;
    }

    @Override
    public void OnCityClickListener(String mCity, String cityId) {
        // A new city clears only the district, leaving the province as it is.
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        this.cityId = cityId;
        mCityName = mCity;
        mTvCity.setText(mCity);
    }

    @Override
    public void OnCountyClickListener(String mDistrict, String districtId) {
        this.districtId = districtId;
        this.mDistrictName = mDistrict;
        mTvDistrict.setText(mDistrict);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    private RadishDialog radishDialog;

    /**
     * Runs the double-click guard and then the login check before anything else. The form is read
     * into fields before any upload, so saveInfo sends what was on screen when Save was pressed.
     */
    private void preservation() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        //校验登录
        if (!CheckLoginDialog.againJudgeLogin(this)) {
            return;
        }

        getInputContent();

        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");

        // With a new file, saveInfo runs only from the upload callback, and only for code 1, using
        // the first https URL as avatarUrl. A null bean or any other code closes the wait dialog
        // without saving.
        if (HeadFile != null) {
            SavePhotoUtils.savePhoto(HeadFile, "biomass/user/portrait", bean -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        imgUrl = bean.getUrl().getHttps().get(0);
                        saveInfo();//提交信息
                    } else {
                        radishDialog.dismiss();
                        ToastUtil.showLong(PersonalInfoActivity.this, bean.getCode());
                    }
                } else {
                    radishDialog.dismiss();
                }
            });
        } else {
            saveInfo();//提交信息
        }
    }


    private String mStrName = "";//姓名
    private String mStrIdentity = "";//身份
    private String mStrCompanyName = "";//公司名
    private String mStrScale = "";//规模
    private String mStrCompanyDetails = "";//公司详情
    private String mainProducts = "";//主营产品
    private String detailedAddress = "";//详细地址
    private StringBuffer productPicturesImgUrlS, testReportImgUrlS;
    private String phone;


    private String imgUrl = "";//头像
    private String mDistrictStr = "";
    private String oldHead;

    /**
     * 提交信息
     */
    private void saveInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("addCard", "true");
        map.put("companyName", mStrCompanyName);//公司名称
        // Rebuilds the district in the same slash-separated form that setUserInformation splits;
        // for example, "A", "B" and "C" become "A/B/C".
        map.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));//地区
        map.put("name", mStrName);//姓名
        // The password is not taken from the form. The stored "password" value is hashed with
        // md5Decode32 and upper-cased, and the phone is the stored "username".
        map.put("password", MD5Utils.md5Decode32(SPUtils.get(mActivity, "password", "")).toUpperCase());//登录密码
        map.put("phone", SPUtils.get(mActivity, "username", ""));
        map.put("userType", mStrIdentity);//身份
        map.put("scale", mStrScale);//规模
        map.put("companyDetails", mStrCompanyDetails);//公司详情
        map.put("avatarUrl", imgUrl);//头像
        map.put("mainProducts", mainProducts);//主营产品
        map.put("detailedAddress", detailedAddress);//详细地址
        map.put("productPictures", productPicturesImgUrlS.toString());//产品图片
        map.put("testReport", testReportImgUrlS.toString());//检测报告

        // 日志中不输出密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogUtils.i(logMap.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShort(mActivity, "修改失败");
                        radishDialog.dismiss();
                        LogUtils.i("修改失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog is dismissed in both callbacks, so it never stays open
                        // after the request ends.
                        radishDialog.dismiss();
                        LogUtils.i("修改成功" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On "000" the saved values are cached in SPUtils, and LoginInBus(3) is
                        // posted on the default EventBus before the screen closes. On any other
                        // code the dialog closes and the screen stays open with no message.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            SPUtils.put(mActivity, "name", mStrName);
                            SPUtils.put(mActivity, "avatarUrl", imgUrl);
                            SPUtils.put(mActivity, "userType", mStrIdentity);
                            SPUtils.put(mActivity, "scale", mStrScale);
                            SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
                            SPUtils.put(mActivity, "phone", SPUtils.get(mActivity, "username", ""));
                            EventBus.getDefault().post(new LoginInBus(3));
                            finish();
                        }
                    }
                });
    }

    /**
     * Reads every input trimmed. Identity comes from the displayed text, so the name picked in
     * setIdentity or loaded from the server is what gets sent.
     */
    private void getInputContent() {//获取所有输入
        mStrName = mEtMemberName.getText().toString().trim();//姓名
        mStrIdentity = mTvIdentity.getText().toString().trim();//身份
        mStrCompanyName = mEtCorporateName.getText().toString().trim();//公司名称
        mStrScale = mEtScale.getText().toString().trim();//规模
        mStrCompanyDetails = mEtCompanyDetails.getText().toString().trim();//公司详情
        mainProducts = mEtMainProducts.getText().toString().trim();//主营产品
        detailedAddress = mEtDetailedAddress.getText().toString().trim();//详细地址
    }
}
