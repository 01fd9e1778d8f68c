/*
 * Builds the pop-up shown when a detail request answers with a permission message. Each of the
 * three methods fills a GeneralDialog with the response message and uses the response code to pick
 * which buttons show and what they say. Codes "800" and "801" show a share button, "802" and "700"
 * hide it, and any other code leaves the centre button in the dialog's own default state. The
 * buy-online button opens a membership page. The share button first passes a login check, then
 * writes the item id and a module type into WXCallBack's static fields before opening
 * ShareActivity. The lower button either opens a single purchase page or dials the service number.
 * The methods differ in the record type they read, the membership page they choose, the share
 * extras they send, and the module types "3", "11" and "6".
 */
package com.callevo.biomass.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevo.biomass.R;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.businesscard.BusinessCardBean;
import com.callevo.biomass.entity.businesscard.CardDetailBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandDetailsBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandDetailsBean;
import com.callevo.biomass.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberEquipmentSupplyDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberFuelSupplyDemandActivity;
import com.callevo.biomass.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;

public class SetViewPermissionDialogUtils {

    /**
     * Context for building the dialogs, reading resources and starting the follow-up screens.
     */
    Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 名片广告点击事件监听
     */
    public void setBusinessCardViewPermissionDialog(BusinessCardBean bean, CardDetailBean cardDetailBean) {

        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.mipmap.icon_dialog_close);
        generalDialog.setContentTxt(cardDetailBean.getMessage());
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setYesTxt("在线购买");

        // The code chooses the buttons: "800" gives share plus single purchase, "801" gives share
        // plus contact service, "802" gives single purchase only, and "700" or anything else gives
        // contact service.
        if ("800".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("801".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else if ("802".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("700".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else {
            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        }
        // 关闭
        generalDialog.setOnCloseButtonClickListener(Dialog::dismiss);
        //在线购买
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
        });
        // 分享 查看
        generalDialog.setOnCenterButtonClickListener(dialog -> {
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            Intent intent = new Intent(mActivity, ShareActivity.class);
            WXCallBack.detailsId = (bean.getId());
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            generalDialog.dismiss();
        });
        // 联系客服 / 单条购买
        generalDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            // Only "800" and "802" lead to a single purchase, sending memberTypeCode "328" and the
            // card owner's user id as foreignId. Every other code dials the service number.
            if ("800".equals(cardDetailBean.getCode()) || "802".equals(cardDetailBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", bean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                CallPhoneUtils.DIALPhone(mActivity, mActivity.getResources().getString(R.string.custom_phone));
            }
        });
        generalDialog.show();
    }

    /**
     * 设置装备供需广告 点击事件监听
     */
    public void setEquipmentSupplyDemandDetailsContactInformation(EquipmentSupplyDemandDetailsBean.DataBean bean, BaseBean cardDetailBean) {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.drawable.clear);
        generalDialog.setContentTxt(cardDetailBean.getMessage());
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setYesTxt("在线购买");

        if ("800".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("801".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else if ("802".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("700".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else {
            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        }
        // 关闭
        generalDialog.setOnCloseButtonClickListener(Dialog::dismiss);
        //在线购买
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            String equipmentSupplyType = bean.getEquipmentSupplyType();
            // The application-wide flag, compared as the string "true", takes priority. Otherwise
            // equipmentSupplyType "9" opens the supply page and any other value, including null,
            // opens the demand page.
            if ("true".equals(JGApplication.getEquipmentMemberSupplyDemand())) {
                UiManager.startActivity(mActivity, OpenMemberEquipmentSupplyDemandActivity.class, bundle);
            } else if ("9".equals(equipmentSupplyType)) {
                UiManager.startActivity(mActivity, OpenMemberEquipmentSupplyActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, OpenMemberEquipmentDemandActivity.class, bundle);
            }
        });
        // 分享 查看
        generalDialog.setOnCenterButtonClickListener(dialog -> {
            // Unlike the business-card dialog, this one is dismissed before the login check, so it
            // closes even when login is declined.
            dialog.dismiss();
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            // ShareActivity gets the description, URL, title and shareType "1" as extras, while
            // the item id and module type "11" go into WXCallBack.
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", bean.getShareContent());
            bundle.putString("shareUrl", bean.getShareUrl());
            if ("9".equals(bean.getEquipmentSupplyType())) {
                bundle.putString("shareTitle", "【采购】" + bean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + bean.getShareTitle());
            }
            bundle.putString("shareType", "1");
            WXCallBack.detailsId = (bean.getId());
            WXCallBack.moduleType = "11";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        // 联系客服
        generalDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            CallPhoneUtils.DIALPhone(mActivity, mActivity.getResources().getString(R.string.custom_phone));
        });
        generalDialog.show();
    }

    /**
     * Fuel counterpart of the equipment dialog, with the same code-to-button table and
     * dismiss-then-login share flow, and module type "6".
     */
    public void setSupplyDemandDetailsContactInformation(FuelSupplyDemandDetailsBean.DataBean bean, BaseBean cardDetailBean) {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.drawable.clear);
        generalDialog.setContentTxt(cardDetailBean.getMessage());
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setYesTxt("在线购买");

        if ("800".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("801".equals(cardDetailBean.getCode())) {
            generalDialog.setCenterTxt("分享查看");
            generalDialog.setCenter(View.VISIBLE);
            generalDialog.setCenterBackground(R.color.blue_007AF7);
            generalDialog.setCenterColor(mActivity.getResources().getColor(R.color.white));

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else if ("802".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("单条购买");
        } else if ("700".equals(cardDetailBean.getCode())) {
            generalDialog.setCenter(View.GONE);

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        } else {

            generalDialog.setCure(View.VISIBLE);
            generalDialog.setCureTxt("联系客服");
        }
        // 关闭
        generalDialog.setOnCloseButtonClickListener(Dialog::dismiss);
        //在线购买
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();

            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");

            // 供需类型（2：供应）
            String supplyType = bean.getSupplyType();
            // The application-wide supply-demand flag takes priority. Otherwise supplyType "2"
            // opens the fuel supply page and any other value opens the demand page.
            if ("true".equals(JGApplication.getMemberSupplyDemand())) {
                UiManager.startActivity(mActivity, OpenMemberFuelSupplyDemandActivity.class, bundle);
            } else if ("2".equals(supplyType)) {
                UiManager.startActivity(mActivity, OpenMemberFuelSupplyActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, OpenMemberFuelDemandActivity.class, bundle);
            }
        });
        // 分享 查看
        generalDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", bean.getShareContent());
            bundle.putString("shareUrl", bean.getShareUrl());
            //供应2，其余为采购
            if ("2".equals(bean.getSupplyType())) {
                bundle.putString("shareTitle", "【供应】" + bean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + bean.getShareTitle());
            }
            // The share extras match the equipment dialog, but here the title prefix follows
            // supplyType.
            bundle.putString("shareType", "1");
            WXCallBack.detailsId = (bean.getId());
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        // 联系客服
        generalDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            CallPhoneUtils.DIALPhone(mActivity, mActivity.getResources().getString(R.string.custom_phone));
        });
        generalDialog.show();
    }

}
