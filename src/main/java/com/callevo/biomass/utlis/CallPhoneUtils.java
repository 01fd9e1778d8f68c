/*
 * Asks the user to confirm before opening the phone dialer with a given number.
 */
package com.callevo.biomass.utlis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvaza.framelibrary.widget.GeneralDialog;

public class CallPhoneUtils {

    /**
     * 拨打电话
     */
    public static void DIALPhone(Context context, String phoneNumber) {
        final GeneralDialog mGeneralDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        mGeneralDialog.setContentTxt("是否拨打电话");
        mGeneralDialog.setYesTxt("确定");
        mGeneralDialog.setCureTxt("取消");
        //确定按钮回调
        mGeneralDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(mIntent);
        });
        //取消
        mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
        mGeneralDialog.show();
    }
}
