/*
 * Collects feedback text and an optional contact, refuses blank text, and posts both as a string
 * map through a FeedbackRequester. On success it thanks the user and closes; on an empty or failed
 * response it shows a retry toast and stays open, so the typed text is kept for another try. The
 * edit texts are bound in initView, so submit can only run once the layout exists.
 */
package com.dalvarix.ticket.pwkyc.activity.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.Callback;
import unnamed.FeedbackApi;
import unnamed.FeedbackRequester;
import unnamed.ToastHelper;

/** Feedback page: the user's text and an optional contact, submitted to the feedback API. */
public final class FeedbackActivity extends BaseActivity {
    private final FeedbackApi.Submitter submitter = new FeedbackRequester();
    private EditText etContent;
    private EditText etContact;

    @Override
    public int setLayoutId() {
        return R.layout.ac_feedback;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    /**
     * Both fields are trimmed; blank content stops here with a prompt and sends no request, while
     * an empty contact is still sent under "contact".
     */
    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show("请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", etContact.getText().toString().trim());
        submitter.submit(params, new Callback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ToastHelper.show("提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onEmpty() {
                ToastHelper.show("提交失败，请稍后重试");
            }

            @Override
            public void onError() {
                ToastHelper.show("提交失败，请稍后重试");
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
