package com.callevo.biomass.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：onCreate 里依次 setContentView(initLayout()) → 绑定视图 → initBundle → initView → initTitle
 * → initData → initListener；registerEventBus() 返回 true 的页面在创建时注册 EventBus，销毁时注销。
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Binding must come after setContentView, so the bound views exist before any init step
        // runs.
        ButterKnife.bind(this);
        mActivity = this;
        // The isRegistered check stops EventBus from throwing when the same subscriber registers
        // twice. Registering before the init steps lets them receive events from the start.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    /**
     * 页面布局
     */
    protected abstract int initLayout();

    /**
     * 读取传入的参数（多数页面在 initView 里读取，默认不做事）
     */
    protected void initBundle() {
    }

    protected abstract void initView();

    /**
     * 标题栏
     */
    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 需要接收 EventBus 事件的页面返回 true
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases any registration, including one a subclass made itself, whatever
        // registerEventBus returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
