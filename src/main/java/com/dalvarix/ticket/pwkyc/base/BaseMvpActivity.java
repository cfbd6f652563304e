package com.dalvarix.ticket.pwkyc.base;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BasePresenterImpl;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

@Metadata(d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\0*\u0004\b\0\u0010\u0001*\u0010\b\u0001\u0010\u0002*\n\u0012\u0004\u0012\u0002H\u0001\u0018\u00010\u00032\u00020\u0004B\u0005\u00a2\u0006\u0002\u0010\u0005J\r\u0010\f\u001a\u00028\u0001H$\u00a2\u0006\u0002\u0010\bJ\u0012\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0014J\b\u0010\u0011\u001a\u00020\u000eH\u0014R\u001e\u0010\u0006\u001a\u0004\u0018\u00018\u0001X\u0084\u000e\u00a2\u0006\u0010\n\u0002\u0010\u000b\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0012"}, d2 = {"Lcom/dalvarix/ticket/pwkyc/base/BaseMvpActivity;",
        "V", "T", "Lcom/dalvarix/ticket/pwkyc/base/BasePresenterImpl;", "Lcom/dalvarix/ticket/pwkyc/base/BaseActivity;", "()V",
        "mPresenter", "getMPresenter", "()Lcom/dalvarix/ticket/pwkyc/base/BasePresenterImpl;", "setMPresenter",
        "(Lcom/dalvarix/ticket/pwkyc/base/BasePresenterImpl;)V", "Lcom/dalvarix/ticket/pwkyc/base/BasePresenterImpl;",
        "createPresenter", "initActivity", "", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy",
        "app_xiaomisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public abstract class BaseMvpActivity<V, T extends BasePresenterImpl<V>> extends BaseActivity {
    @Nullable
    public T mPresenter;

    // Views already looked up, keyed by id
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public BaseMvpActivity() {
        super();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T presenter = mPresenter;
        if (presenter != null) {
            presenter.detachView();
        }
    }
    
    @Nullable
    public final T getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@Nullable T presenter) {
        mPresenter = presenter;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void initActivity(@Nullable()
    Bundle savedInstanceState) {
        T presenter = createPresenter();
        mPresenter = presenter;
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.initActivity(savedInstanceState);
    }

    @Override
    @Nullable
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }
    
    public abstract T createPresenter();
}
