package com.callevo.biomass.utlis;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.callevo.biomass.config.JGApplication;

/**
 * Countdown for a resend button; the button is kept unclickable while ticking and the remaining
 * time is mirrored into JGApplication.
 */
public class CountDownTimerUtils extends CountDownTimer {


    private TextView mTextView;

    /**
     * @param textview          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textview, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);

        mTextView = textview;

    }

    @Override
    public void onTick(long millisUntilFinished) {

        mTextView.setClickable(false); //设置不可点击

        mTextView.setText(millisUntilFinished / 1000 + "秒后可重发"); //设置倒计时时间
        // Stores the remaining millis globally so other code can read the countdown state.
        JGApplication.millisUntilFinished = millisUntilFinished;
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字

        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);

        // Colours the first two characters red, which is the seconds count only while it has two
        // digits; at 9 seconds or less the span also covers the next character.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {

        mTextView.setText("重新获取验证码");

        mTextView.setClickable(true);//重新获得点击

        // Resets the shared value to 60000 ms once the countdown ends.
        JGApplication.millisUntilFinished = 60000;
    }

}
