package com.dalvarix.ticket.pwkyc.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;

/** Online ticket page: a title bar with back and a short note on buying tickets online. */
public final class OnlineTicketActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.ac_online_ticket;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
