package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvarix.ticket.pwkyc.R;

/**
 * Base of the app's dialogs: a floating window showing {@link #getLayoutId()}, set up by
 * {@link #setupViews()}, dimmed behind by {@link #getDimAmount()}, with optional enter and exit
 * animators (null = none) played on its content.
 */
public abstract class BaseDialog extends Dialog {
    @Nullable
    private View contentView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme2);
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract float getDimAmount();

    @Nullable
    public abstract AnimatorSet getEnterAnimator();

    @Nullable
    public abstract AnimatorSet getExitAnimator();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(getDimAmount());
        }
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnimatorSet enter = getEnterAnimator();
        if (enter != null) {
            enter.setTarget(contentView);
            enter.start();
        }
    }

    /** Plays the exit animator first when there is one, then closes. */
    @Override
    public void dismiss() {
        AnimatorSet exit = getExitAnimator();
        if (exit == null || !isShowing()) {
            super.dismiss();
            return;
        }
        exit.setTarget(contentView);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }
}
