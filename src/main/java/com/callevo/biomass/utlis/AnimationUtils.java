package com.callevo.biomass.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部弹出/收回的位移动画（时长与插值器由调用方设置）
 */
public class AnimationUtils {

    /**
     * 从底部移入
     */
    public static TranslateAnimation inFromBottomAnimation(Context context) {
        // Y moves from 1f, one own height below its final place, up to 0; X does not change. The
        // context argument is not used.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
    }

    /**
     * 移出到底部
     */
    public static TranslateAnimation outToBottomAnimation(Context context) {
        // The reverse: Y moves from 0 down to one own height.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
    }
}
