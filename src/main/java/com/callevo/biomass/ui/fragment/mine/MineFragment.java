/*
 * Drives the account tab: it shows the signed-in user's avatar, name, phone and district, a
 * membership card with a progress bar, and a grid of entries that open other screens. setInfo is
 * the hub, run from initData, onResume and the login event. With an access token it draws the user
 * from the bean cached in JGApplication, or fetches it with getData, and in both cases then
 * requests the member list; without a token it only sets the name label to the login prompt. The
 * member response flows through setMemberProgress, which picks one entry and hands it to
 * setOpenMemberProgress or setCloseMemberProgress. Event-bus messages trigger a refresh, a logout
 * reset or an administrator-row update, and Logout clears the views and the cached user bean so
 * the next setInfo fetches again.
 */
package com.callevo.biomass.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.bus.AdministratorsBus;
import com.callevo.biomass.bus.LoginInBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.entity.member.MyMemberBean;
import com.callevo.biomass.entity.member.MyMemberListBean;
import com.callevo.biomass.entity.user.UserDetailsBean;
import com.callevo.biomass.push.MessageActivity;
import com.callevo.biomass.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.biomass.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberActivity;
import com.callevo.biomass.ui.activity.mine.AdministratorsActivity;
import com.callevo.biomass.ui.activity.mine.CustomerServiceActivity;
import com.callevo.biomass.ui.activity.mine.MyBooksListActivity;
import com.callevo.biomass.ui.activity.mine.MyCollectionActivity;
import com.callevo.biomass.ui.activity.mine.MyDiscountListActivity;
import com.callevo.biomass.ui.activity.mine.MyEquipmentSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.mine.MyFuelSupplyDemandListActivity;
import com.callevo.biomass.ui.activity.mine.MyOrderActivity;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.ui.activity.setup.SetActivity;
import com.callevo.biomass.ui.activity.user.LoginActivity;
import com.callevo.biomass.ui.activity.user.PersonalInfoActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.utlis.DateUtils;
import com.callevo.biomass.utlis.GlideUtils;
import com.callevo.biomass.video.activity.MyVideoActivity;
import com.callevo.biomass.video.activity.VideoCollectActivity;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页面
 */

public class MineFragment extends BaseFragment {


    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;//头像
    @BindView(R.id.id_tv_mine_name)
    TextView mNameTv;//姓名
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;//软件版本号

    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;//供需信息介绍

    /**
     * Row shown only to users whose cached role is "2"; setAdministrators is the single place that
     * toggles it.
     */
    @BindView(R.id.id_rl_my_administrators)
    RelativeLayout mRlMyAdministrators;//我的管理人员

    private String nonferrousMetalsClassInfoId;

    private int endValue = 0;
    private int useValue = 0;

    @BindView(R.id.fragment_me_phone_tv)
    TextView mPhoneTv;    //手机号
    @BindView(R.id.fragment_me_area_tv)
    TextView mAreaTv;    //负责区域

    /**
     * Card shown when no membership is open; it and clVip are kept mutually exclusive by
     * setOpenMemberProgress, setCloseMemberProgress and Logout, each of which makes one visible
     * and hides the other.
     */
    @BindView(R.id.cl_no_vip)
    View clNoVip;

    @BindView(R.id.cl_vip)
    View clVip;

    //会员等级
    @BindView(R.id.fragment_me_gradename_tv) TextView mGradenameTv;
    //会员等级的进度条
    @BindView(R.id.fragment_me_progressbar_pro) ProgressBar mProgressbarPro;
    //左侧进度百分比
    @BindView(R.id.fragment_me_progress_left_tv) TextView mLeftProTv;
    //右侧进度百分比
    @BindView(R.id.fragment_me_progress_right_tv) TextView mRightProTv;
    //已用多久，还剩多久
    @BindView(R.id.fragment_me_remaining_time_tv) TextView mRemainingTv;
    //开始时间
    @BindView(R.id.fragment_me_starttime_tv) TextView mStartTv;
    //结束时间
    @BindView(R.id.fragment_me_endtime_tv) TextView mEndTv;

    /**
     * Holds the last parsed member-list response from getMemberData; Logout resets it to null.
     */
    private MyMemberListBean myMemberListBean;

    private String memberType;

    private String getType;



    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initBundle() {


    }

    @Override
    protected void initData() {

        // Runs once per view setup, before setInfo, so the version label is filled even when no
        // user is logged in.
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
        // setFlags replaces the whole flag set on the paint, which drops anti-aliasing, so
        // anti-aliasing has to be turned back on in the next line rather than before this one.
        mIntroductionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mIntroductionTv.getPaint().setAntiAlias(true);  //抗锯齿


        // setInfo also runs from onResume, so the user and member requests are normally sent again
        // each time the tab becomes visible.
        setInfo();

    }

    private void setInfo() {
        // The token is the login test here; an empty token leaves the cached bean unused and only
        // writes the prompt text that the name click handler compares against.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if(JGApplication.getUserTypeBean()!=null){
                setUserInformation(JGApplication.getUserTypeBean().getData());
            }else {
                // Cache miss: getData fetches the user and stores it in JGApplication, so later
                // setInfo calls take the cached branch above.
                getData();
            }
            getMemberData();
        }else {
            mNameTv.setText("点击登录");
        }

    }

    private void getMemberData() {
        Map<String, String> map = new HashMap<>();
        // The token is sent as an Authorization header and the map of parameters is empty; the
        // response body is parsed as JSON in the callback below.
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged, so the membership card keeps whatever state it
                // already had.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息"+response);
                myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                // Only the code "000" counts as success; any other code leaves the views
                // unchanged.
                if ("000".equals(myMemberListBean.getCode())) {

                    List<MyMemberBean> data=myMemberListBean.getData();
                    setMemberProgress(data);
                }

            }
        });
    }
    /**
     * 设置等级进度
     * @param data
     */
    private void setMemberProgress(List<MyMemberBean> data) {
        // Collects entries whose openStatus is "1"; the first of them in server order is the one
        // displayed, and the rest are ignored on this screen.
        List<MyMemberBean> openList=new ArrayList<>();
        for(MyMemberBean memberBean:data){
            if("1".equals(memberBean.getOpenStatus())){
                openList.add(memberBean);
            }
        }
        //有开通的会员
        if(openList.size()>0){

            setOpenMemberProgress(openList.get(0));

        }else {
            //未开通时按模块 4、2、6 的顺序取第一个存在的会员
            MyMemberBean employMemberBean=null;
            // Fallback used only when nothing is open: an entry is chosen by module, preferring 4,
            // then 2, then 6; if several entries share a module, the later one in the list
            // overwrites the earlier.
            MyMemberBean sparePartsMemberBean=null;
            MyMemberBean dataCustedyMemberBean=null;
            for(MyMemberBean memberBean:data){
                if(memberBean.getModule()==4){
                    employMemberBean=memberBean;
                }
                if(memberBean.getModule()==2){
                    sparePartsMemberBean=memberBean;
                }
                if(memberBean.getModule()==6){
                    dataCustedyMemberBean=memberBean;
                }
            }

            // If no entry has module 4, 2 or 6, including when the list is empty, no branch runs
            // and both cards keep their previous state.
            if(employMemberBean!=null){
                //设置等级
                setCloseMemberProgress(employMemberBean);

            }else if(sparePartsMemberBean!=null){
                //设置等级
                setCloseMemberProgress(sparePartsMemberBean);

            }else if(dataCustedyMemberBean!=null){
                //设置等级
                setCloseMemberProgress(dataCustedyMemberBean);

            }


        }

    }
    /**
     * 设置已开通会员的进度
     * @param memberBean
     */
    private void setOpenMemberProgress(MyMemberBean memberBean) {
        // Switches to the open-membership card before filling it, so the texts set below belong to
        // the visible panel.
        clNoVip.setVisibility(View.GONE);
        clVip.setVisibility(View.VISIBLE);

        int totalValue=0;
        int userValue=0;

        mGradenameTv.setText(memberBean.getMemberTypeDesc());
        // limitType "1" is time-based, measured in days between the start and expiry timestamps;
        // limitType "2" is count-based, using the total and remaining times. For any other value
        // totalValue and userValue stay 0.
        if("1".equals(memberBean.getLimitType())){
            long startTime=memberBean.getStartTime();
            long endTime=memberBean.getExpireTime();
            String startTimeStr= DateUtils.convertToString(startTime,"yyyy-MM-dd");
            String endTimeStr= DateUtils.convertToString(endTime,"yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：\n",startTimeStr));
            mEndTv.setText(StringUtils.appand("结束时间：\n",endTimeStr));

            //开通的总天数
            totalValue=(int)((memberBean.getExpireTime()-memberBean.getStartTime())/1000/60/60/24);
            //还剩多少天
            int remainValue=0;
            // Timestamps are in milliseconds and are divided down to whole days with integer
            // truncation. Example: a 30-day span that expires in 10.5 days gives remainValue 10
            // and userValue 30 - 10 = 20. A past expiry clamps the remaining days to 0, so the bar
            // shows full.
            if(memberBean.getExpireTime()<new Date().getTime()){
                remainValue=0;
            }else {
                // The current time is read again here rather than shared with the check above; the
                // few milliseconds between the two reads cannot change the truncated day count
                // except exactly at a day boundary.
                remainValue=(int)((memberBean.getExpireTime()-new Date().getTime())/1000/60/60/24);
            }
            //已经使用的天数
            userValue=totalValue-remainValue;
            mRemainingTv.setText(StringUtils.appand("剩余",remainValue+"","天"));
            mRemainingTv.setVisibility(View.VISIBLE);

        }else if("2".equals(memberBean.getLimitType())){

            //开通的总次数
            mEndTv.setText(StringUtils.appand("剩余",memberBean.getRemainTimes(),"条"));
            // For count-based memberships the start and end labels are reused to show total and
            // remaining counts, not dates.
            mStartTv.setText(StringUtils.appand("总共",memberBean.getTotalTimes(),"条"));
            mRemainingTv.setText(StringUtils.appand("剩余",memberBean.getRemainTimes(),"条"));
            mRemainingTv.setVisibility(View.VISIBLE);
            //开通的总条数
            if(StringUtils.isNotEmpty(memberBean.getTotalTimes())){
                // Integer.valueOf throws NumberFormatException on non-numeric text, and nothing
                // here catches it; an empty string is skipped, leaving totalValue at 0.
                totalValue=Integer.valueOf(memberBean.getTotalTimes());
            }
            //已经使用的总条数
            if(StringUtils.isNotEmpty(memberBean.getRemainTimes())){
                // Used is total minus remaining, e.g. total "50" and remaining "12" give userValue
                // 38; without a remaining value userValue stays 0.
                int remainValue=Integer.valueOf(memberBean.getRemainTimes());
                userValue=totalValue-remainValue;
            }


        }
        // The bar uses raw units, days or counts, as its maximum, so progress and max are on the
        // same scale with no percentage conversion.
        mProgressbarPro.setMax(totalValue);
        mProgressbarPro.setProgress(userValue);

        //剩多久，已用多久在进度条横线的中间位置
        mProgressbarPro.setIndeterminate(false);

        // The following steps position the remaining-time label above the bar in proportion to
        // usage, treating the screen width as the bar's length.
        int screenWidth = ScreenUtil.getDisplayWidth(mActivity);//获取屏幕宽度
        // Measures the rendered width of the label text that was just set; before layout or for
        // empty text this can be 0, in which case the 150-pixel default below is used.
        int textWidth=(int)mRemainingTv.getPaint().measureText(mRemainingTv.getText().toString());//控件宽度
        int defaultWidth=150;
        if(textWidth<=0){
            textWidth=defaultWidth;
        }


        int margin=0;
        // Guards the division below: with totalValue 0 (unknown limitType or empty totals) or full
        // usage the proportional offset is skipped and margin stays 0.
        if(totalValue==0||userValue==totalValue){
            margin=0;
        }else {
            // Example: screen 1080, text 100, used 20 of 30 gives 980 * 20 / 30 = 653 with integer
            // division.
            margin=(screenWidth-textWidth)*userValue/totalValue;
        }

        final RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Adds half the text width minus 20 pixels to the proportional offset; continuing the
        // example, 50 - 20 + 653 = 683 pixels from the left.
        lp.setMargins(textWidth/2-20 +margin , 0, 0, 0);

        // New LayoutParams replace the old ones on every call, so earlier margins and any XML
        // layout rules on this view are dropped.
        mRemainingTv.setLayoutParams(lp);
        //左下方进度条进度
        mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        //右下方进度条进度
        if(userValue==totalValue){
            // The right-hand dot turns primary only when usage is complete; with totalValue and
            // userValue both 0 (for example an unknown limitType) this branch is also taken.
            mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        }else {
            mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }

    }

    /**
     * 设置默认值
     * @param memberBean
     */
    private void setCloseMemberProgress(MyMemberBean memberBean) {
        // Draws the not-yet-open card for the chosen fallback entry, with an empty bar on a scale
        // of 100 and the remaining label hidden.
        clNoVip.setVisibility(View.VISIBLE);
        clVip.setVisibility(View.GONE);
        mGradenameTv.setText(memberBean.getMemberTypeDesc());

        // For the time-based case only the start date is written; the end label is not touched
        // here and keeps any earlier text.
        if("1".equals(memberBean.getLimitType())){
            long startTime=memberBean.getStartTime();
            long endTime=memberBean.getExpireTime();
            String startTimeStr= DateUtils.convertToString(startTime,"yyyy-MM-dd");
            String endTimeStr= DateUtils.convertToString(endTime,"yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：\n",startTimeStr));
            mRemainingTv.setText(StringUtils.appand("剩余","0","天"));
            mRemainingTv.setVisibility(View.GONE);

        }else if("2".equals(memberBean.getLimitType())){

            //开通的总次数
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共","0","条"));

            mRemainingTv.setVisibility(View.GONE);

        }
        // A fixed max of 100 with progress 0 gives an empty bar regardless of the entry's own
        // values.
        mProgressbarPro.setMax(100);
        mProgressbarPro.setProgress(0);

        mProgressbarPro.setIndeterminate(false);
        //左下方进度条进度
        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);

    }

    private void getData() {


        // Posts without form parameters; the server identifies the user from the bearer token in
        // the header.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);

                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                // On success the bean is cached in JGApplication before the views are filled, so
                // setAdministrators, called from setUserInformation, reads the fresh role.
                if ("000".equals(userDetailsBean.getCode())) {
                    UserDetailsBean.DataBean data = userDetailsBean.getData();
                    JGApplication.setUserTypeBean(userDetailsBean);
                    setUserInformation(data);

                }

            }
        });
    }

    /**
     * Fills the header from the user data and then refreshes the administrator row; data must be
     * non-null, since it is dereferenced right away.
     */
    private void setUserInformation(UserDetailsBean.DataBean data) {

        GlideUtils.loadCircularImg(getContext(), data.getAvatarUrl(), mIvHeadPortrait);

        mNameTv.setText(data.getName());
        mPhoneTv.setText(data.getPhone());
        mAreaTv.setText(data.getDistrict());

        //设置管理人员
        setAdministrators();

    }

    private void setAdministrators() {

        // The row is shown only when all three conditions hold: a token exists, a user bean is
        // cached, and its role is "2"; every other path hides it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if(JGApplication.getUserTypeBean()!=null){
                if("2".equals(JGApplication.getUserTypeBean().getData().getRole())){
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                }else {
                    mRlMyAdministrators.setVisibility(View.GONE);
                }
            }else {
                mRlMyAdministrators.setVisibility(View.GONE);
            }
        }else {
            mRlMyAdministrators.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for all entry points. Most cases skip repeated taps with NoDoubleClickUtils and
     * launch only when CheckLoginDialog.againJudgeLogin returns true; the discount, settings and
     * administrator cases skip the double-tap check, and settings, cooperate and alliance skip the
     * login check.
     */
    @OnClick({R.id.cl_vip,R.id.cl_no_vip, R.id.id_iv_head_portrait, R.id.id_tv_mine_name,
            R.id.id_tv_mine_introduction, R.id.id_rl_my_administrators,
            R.id.id_rl_mine_data, R.id.id_rl_mine_news, R.id.id_rl_mine_mail_list,
            R.id.id_rl_mine_fuel_supply_demand, R.id.id_rl_mine_equipment_supply_demand,
            R.id.id_rl_mine_share,R.id.id_rl_open_member,R.id.id_rl_my_set,R.id.id_rl_mine_collection,
            R.id.id_rl_my_the_same,R.id.id_rl_my_cooperate,R.id.mLlVideo,R.id.rl_video_collect,
            R.id.rl_mine_order,R.id.rl_mine_discount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_order://我的订单
                if(NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                // A false result ends the case with no screen opened, so the order screen is
                // reachable only when logged in.
                if(!CheckLoginDialog.againJudgeLogin(mActivity)){
                    break;
                }
                startActivity(new Intent(mActivity,MyOrderActivity.class));
                break;
            case R.id.rl_mine_discount://我的优惠券
                if (CheckLoginDialog.againJudgeLogin(getActivity())) {
                    startActivity(MyDiscountListActivity.class);
                }
                break;
            case R.id.mLlVideo://我的视频
                if(NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;
            case R.id.rl_video_collect://视频收藏
                if(NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, VideoCollectActivity.class));
                }
                break;
            case R.id.id_iv_head_portrait://个人名片
                if (NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    // Instead of opening a screen directly, this requests the card details first;
                    // the detail screen opens only after a successful response.
                    getBusinessCardDetails();
                }
                break;
            case R.id.id_rl_open_member://开通会员
            case R.id.cl_no_vip://开通会员
                if (NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(!CheckLoginDialog.againJudgeLogin(mActivity)){
                    break;
                }
                startActivity(new Intent(mActivity, OpenMemberActivity.class));
                break;

            case R.id.id_tv_mine_introduction://供需信息介绍
            case R.id.cl_vip://我的会员
                if (NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(!CheckLoginDialog.againJudgeLogin(mActivity)){
                    break;
                }
                // Both the introduction link and the open-membership card lead to the member list
                // screen.
                startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                break;
            case R.id.id_rl_mine_collection://我的收藏
                if(NoDoubleClickUtils.isDoubleClick()){
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            case R.id.id_rl_my_set://设置
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.id_rl_my_administrators://我的管理人员
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_rl_mine_data://个人资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            case R.id.id_rl_mine_news://个人消息
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(JGApplication.context, MessageActivity.class));

                }
                break;
            case R.id.id_tv_mine_name://姓名
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                // Login state is read from the label text rather than the token; setInfo and
                // Logout are the code paths here that write this exact prompt string.
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            case R.id.id_rl_mine_mail_list://通讯录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, MyBooksListActivity.class));
                }
                break;
            case R.id.id_rl_mine_fuel_supply_demand://燃料供需
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, MyFuelSupplyDemandListActivity.class));
                }

                break;
            case R.id.id_rl_mine_equipment_supply_demand://设备供需
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    startActivity(new Intent(mActivity, MyEquipmentSupplyDemandListActivity.class));
                }

                break;
            case R.id.id_rl_mine_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }

                if(CheckLoginDialog.againJudgeLogin(mActivity)){
                    UiManager.startActivity (mActivity, ShareActivity.class);
                }

                break;
            case R.id.id_rl_my_cooperate://我要合作
                // Both this case and the next open the same customer-service screen and differ
                // only in the type extra, "COOPERATE" or "THE_SAME".
                startActivity(new Intent(mActivity,CustomerServiceActivity.class)
                        .putExtra("type","COOPERATE"));
                break;
            case R.id.id_rl_my_the_same://我要联盟
                startActivity(new Intent(mActivity,CustomerServiceActivity.class)
                        .putExtra("type","THE_SAME"));
                break;
        }
    }

    //点击个人名片通过userId获取名片
    private void getBusinessCardDetails() {
        // The user id comes from shared preferences with an empty default, so after Logout clears
        // the preferences an empty id is sent.
        final String userId= (String) SPUtils.get(JGApplication.context,"userId","");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // On success both the id and the whole parsed bean go into the bundle; a non-"000"
                // code or a network error only logs and opens nothing.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean",cardDetailBean);
                    UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                }
            }
        });
    }


    /**
     * Resets every user and membership view to its logged-out look, clears the stored preferences
     * and removes app notifications. Nulling the cached user bean makes the next setInfo after a
     * login fetch the user again with getData.
     */
    public void Logout() {
        clNoVip.setVisibility(View.VISIBLE);
        clVip.setVisibility(View.GONE);

        mNameTv.setText("点击登录");
        mPhoneTv.setText("");
        mAreaTv.setText("");
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_share_logo);
        cancelNotification();

        mGradenameTv.setText("");
        mRemainingTv.setText("");
        mStartTv.setText("");
        mEndTv.setText("");
        mRemainingTv.setVisibility(View.GONE);
        // Max 0 with progress 0 leaves the bar empty until a new member response arrives.
        mProgressbarPro.setMax(0);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);
        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval );
        mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval );
        myMemberListBean=null;
        JGApplication.setUserTypeBean(null);

    }

    public void cancelNotification() {
        NotificationManager nm = (NotificationManager) mActivity.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only those tied to this
        // screen.
        nm.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // The event code selects the action: 1 reloads everything via setInfo, 2 logs out, 3
        // refetches only the user details; any other value is ignored.
        int mark = bus.getLogin();
        switch (mark) {
            case 1:
                //登录
                setInfo();
                break;
            case 2:
                //登出
                Logout();
                break;
            case 3:
                //修改
                getData();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus event) {
        // Rechecks the token and cached role so the administrator row follows role changes
        // reported elsewhere.
        setAdministrators();
    }


    @Override
    public void onResume() {
        super.onResume();
        setInfo();

    }
    @Override
    protected boolean registerEventBus() {
        // Opts this fragment into event-bus delivery for the two subscriber methods; onDestroy
        // pairs it with the unregister call.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops login and administrator events from reaching
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
