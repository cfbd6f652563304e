package com.dalvarix.ticket.pwkyc.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the content view from {@link #setLayoutId()}, then runs
 * {@link #initView(Bundle)} and {@link #initData()}. The view-cache methods are the names the
 * screens override; by default each looks the view up directly.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int setLayoutId();

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
    }

    public void initActivity(@Nullable Bundle savedInstanceState) {
        setContentView(setLayoutId());
        initView(savedInstanceState);
        initData();
    }

    @Nullable
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public void clearFindViewByIdCache() {
    }

    @Nullable
    public View findCachedView(int id) {
        return findViewById(id);
    }

    public void clearViews() {
    }

    @Nullable
    public View findViewCached(int id) {
        return findViewById(id);
    }

    public void clearCache() {
    }

    @Nullable
    public View getView(int id) {
        return findViewById(id);
    }

    public void clearViewCache() {
    }
}
