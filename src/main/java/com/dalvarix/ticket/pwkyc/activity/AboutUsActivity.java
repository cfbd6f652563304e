/*
 * Shows the app's label and installed version name, both read from the package manager when
 * BaseActivity runs initView; the back arrow only finishes the screen.
 */
package com.dalvarix.ticket.pwkyc.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;

/** About page: the app's name and installed version, with back. */
public final class AboutUsActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.ac_about_us;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_version)).setText("V" + getVersionName());
    }

    /**
     * Reads versionName of the app's own package; if the lookup throws, an empty string comes back
     * and the label shows just "V".
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
