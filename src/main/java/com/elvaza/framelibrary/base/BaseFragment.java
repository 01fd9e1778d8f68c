package com.elvaza.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础 Fragment：inflate initLayout() → ButterKnife 绑定根布局 → initBundle → initView → initData →
 * initListener
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mView;
    private Unbinder mUnbinder;

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Return true to be registered on the default EventBus while the fragment exists.
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context fails this cast.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        mView = inflater.inflate(initLayout(), container, false);
        // Bound before the init methods run, so they can use the bound fields.
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before initData so events posted during init arrive. onViewCreated runs again
        // whenever the view is recreated, hence the isRegistered check.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initData();
        initListener();
    }

    /**
     * 根布局
     */
    public View getContentView() {
        return mView;
    }

    public void startActivity(Class<?> cls) {
        // Uses mActivity, so this works only after onAttach.
        startActivity(new Intent(mActivity, cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Subscribers stay registered between onDestroyView and onDestroy, while no view exists and
     * unbind has cleared the bound fields.
     */
    @Override
    public void onDestroy() {
        // Subclasses may unregister themselves as well, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
