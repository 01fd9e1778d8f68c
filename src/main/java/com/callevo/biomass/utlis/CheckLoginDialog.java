/*
 * Gates features on profile and login state. Each check returns true when the needed data is
 * present; otherwise it shows a dialog whose confirm button opens the matching screen, and returns
 * false.
 */
package com.callevo.biomass.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.ui.activity.user.LoginActivity;
import com.callevo.biomass.ui.activity.user.PersonalInfoActivity;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;

public class CheckLoginDialog {
    /**
     * 判断数据完善没有
     */
    public static boolean isTheDataPerfect(Activity mActivity) {
        // All four stored preference values must be non-empty; a single empty one, such as
        // district, triggers the prompt.
        String mName = SPUtils.get(mActivity, "name", "");
        String mPhone = SPUtils.get(mActivity, "phone", "");
        String userType = SPUtils.get(mActivity, "userType", "");
        String district = SPUtils.get(mActivity, "district", "");
        if (StringUtils.isEmpty(mName) || StringUtils.isEmpty(mPhone) || StringUtils.isEmpty(userType) || StringUtils.isEmpty(district)) {
            HintPerfectInfo(mActivity);
            return false;
        }
        return true;
    }


    //提示完善个人信息
    public static void HintPerfectInfo(Activity mActivity) {
        GeneralDialog mGeneralDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        mGeneralDialog.setContentTxt("您尚未完善资料，请先完善！");
        mGeneralDialog.setYesTxt("立即完善");
        mGeneralDialog.setCureTxt("稍后再去");
        // Confirm opens PersonalInfoActivity; cancel only dismisses the dialog.
        mGeneralDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            mActivity.startActivity(new Intent(mActivity, PersonalInfoActivity.class));
        });
        mGeneralDialog.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {

            @Override
            public void OnCureButtonClickListener(GeneralDialog dialog) {
                dialog.dismiss();

            }
        });
        mGeneralDialog.show();
    }


    /**
     * 会员购买 再次判断是否登录
     */
    public static boolean againJudgeLogin(Activity mAcivity) {
        // Login is judged solely by whether JGApplication holds a non-empty access token.
        Log.e("会员登录", StringUtils.isEmpty(JGApplication.getAccess_token()) ? "未登录" : "已登录");
        if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
            CheckLoginDialog.showLoginDialog(mAcivity);
            return false;
        }
        return true;
    }

    /**
     * 选择登录
     */
    public static void showLoginDialog(Activity mAcivity) {
        GeneralDialog mGeneralDialog = new GeneralDialog(mAcivity, android.R.style.Theme_InputMethod);
        mGeneralDialog.setContentTxt("登录后可查看更多免费信息。");
        mGeneralDialog.setYesTxt("马上登录");
        mGeneralDialog.setCureTxt("稍后再去");
        // Confirm opens LoginActivity; cancel just closes the dialog.
        mGeneralDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            mAcivity.startActivity(new Intent(mAcivity, LoginActivity.class));
            mGeneralDialog.dismiss();
        });
        mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
        mGeneralDialog.show();
    }

}
