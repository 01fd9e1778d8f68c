/*
 * Lets the user pick one video, write a description of at most 300 characters and publish it.
 * Tapping the video slot requests permission, then opens a picker under request code 10086.
 * onActivityResult stores the chosen file in videoFile and loads it into the slot image. The
 * release button checks the description and the file, and uploadVideo sends the file to storage.
 * On code 1 the returned HTTPS URL is kept in videoUrl and mLoadData posts it to "/video/add". A
 * "000" reply shows a notice whose confirm button closes the screen.
 */
package com.callevo.biomass.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.utlis.SavePhotoUtils;
import com.callevo.biomass.view.HorizontalProgressBarWithNumber;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.view.dialog.ListBottomDialog;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VideoReleaseActivity extends MyBaseActivity {

    @BindView(R.id.circle_release_content_et)
    EditText mEditText;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    RadishDialog radishDialog;

    MediaPermissionManager permissionManager;

    /**
     * Chosen video. A null value makes modifyVideo open the picker directly instead of the
     * delete/replace menu, and makes the release button refuse to upload.
     */
    private File videoFile;
    private File videoImageFile;

    /**
     * Remote address of the uploaded file. It is filled only after a successful upload and is sent
     * as videoAddress.
     */
    String videoUrl="";

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }


    /**
     * Permission results must be forwarded so the manager can run the callback passed to
     * requestVideoPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        // Created here; onViewClicked and onRequestPermissionsResult both use it.
        permissionManager = new MediaPermissionManager(this);
    }

    /**
     * 初始化TitleBar
     */
    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布视频")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }




    private Dialog compressDialog;
    private HorizontalProgressBarWithNumber mProgress;

    /**
     * 显示视频压缩进度
     */
    private void showCompressDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("视频压缩中");
        builder.setCancelable(false);
        // 给对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        compressDialog = builder.create();
        compressDialog.show();
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        // Live counter for the 300-character limit. onTextChanged computes the remaining count,
        // and afterTextChanged shows it and trims any overflow. beforeTextChanged shows the count
        // from the previous change and keeps the text in temp.
        mEditText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int editStart;
            int editEnd;

            int MAX_LENGTH=300;
            int Rest_Length = MAX_LENGTH;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Remaining characters after this change. The value goes negative past the limit;
                // for example, 301 characters gives -1.
                Rest_Length = MAX_LENGTH - mEditText.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // temp is the field's own editable captured in beforeTextChanged, so its length is
                // already the new length here. Example: typing a 301st character at the end gives
                // a start and end of 301, delete(300, 301) removes that character, and the cursor
                // returns to 300.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1,editEnd);
                    int tempSelection = editStart - 1;
                    // setText runs this watcher again, but the text is now within the limit, so no
                    // further deletion happens.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
    }

    @OnClick({R.id.id_btn_release,R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Ignores a repeated tap as reported by NoDoubleClickUtils, so one press sends at
                // most one upload.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The description is checked before the file, so an empty description is reported
                // even when no video is chosen.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(mActivity, "请添加描述");
                } else {
                    if(videoFile==null||StringUtils.isEmpty(videoFile.getPath()))
                    {
                        ToastUtil.showShort(mActivity, "请上传视频");
                    }
                    else {
                        uploadVideo();
                    }
                }
                break;
            case R.id.id_iv_video_url:
                // The picker opens only after the video permission is granted; a denial calls
                // gotoPermissionSettings.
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
        }
    }

    /**
     * With no video chosen, the picker opens at once. Otherwise a bottom menu offers delete (index
     * 0) or replace (index 1).
     */
    private void modifyVideo() {
        if(videoFile==null) {
            getVideo();
        }
        else {
            ArrayList<String> list=new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Delete clears both the file and any uploaded URL, and restores the add
                        // placeholder image.
                        videoFile=null;
                        videoUrl="";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;

                    case 1:
                        // Replace reopens the picker; onActivityResult then overwrites videoFile
                        // with the new choice.
                        getVideo();
                }
            });
            listBottomDialog.show();
        }
    }

    /**
     * The picker allows one video and no images. 10086 is the request code matched in
     * onActivityResult.
     */
    private void getVideo() {
        //视频
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(10086);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. A null or empty path list leaves the current selection
        // untouched, and only the first path is used.
        if (requestCode == 10086) {
            ArrayList<String> paths = MediaPickerManager.getSelectedPaths(data);
            if (paths != null && !paths.isEmpty()) {
                String path = paths.get(0);
                videoFile = new File(path);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
            }
        }
    }
    /**
     * Uploads to the "/video" folder through SavePhotoUtils, whose result uses code 1 for success
     * rather than the "000" of the JSON API. On success the first HTTPS URL is kept and the
     * release request is sent. Other codes are shown in a toast, and a null result does nothing.
     */
    private void uploadVideo() {
        if(videoFile!=null) {
            SavePhotoUtils.saveFile(videoFile, "/video", bean -> {
                if (bean != null) {
                    if (1==bean.getCode()) {
                        videoUrl=bean.getUrl().getHttps().get(0);
                        mLoadData();
                    } else {
                        ToastUtil.showLong(VideoReleaseActivity.this,bean.getCode());
                    }
                }
            });
        }
        else {
            ToastUtil.showShort(mActivity, "请上传视频");
        }
    }



    /**
     * Posts the release. The description is sent as both describe and shareContent, and shareTitle
     * comes from the app's system config. Only a "000" reply produces a visible result.
     */
    private void mLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("videoAddress", videoUrl);
        map.put("describe", mEditText.getText().toString());
        map.put("shareContent", mEditText.getText().toString());
        map.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/video/add"))
                .addHeader("Authorization", "bearer"+JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            GeneralDialog generalDialog=new GeneralDialog(mActivity,android.R.style.Theme_InputMethod);
                            generalDialog.setTitleTxt("提示");
                            generalDialog.setContentTxt("您的视频已提交，请等待管理员审核。");
                            generalDialog.setCure(View.GONE);
                            generalDialog.setYesTxt("确定");
                            // Confirm dismisses the dialog and closes the release screen.
                            generalDialog.setOnSureButtonClickListener(dialogInterface -> {
                                dialogInterface.dismiss();
                                finish();
                            });
                            generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                            generalDialog.show();
                        }
                    }
                });
    }
}
