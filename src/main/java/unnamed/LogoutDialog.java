/*
 * Shows one of two account-deletion dialog stages, chosen by mode. setupViews fills the title,
 * content and confirm text from the mode. It makes the confirm button call the listener and then
 * dismiss, and the cancel button only dismiss. The layout and dim amount come from overrides; no
 * animators are supplied.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class LogoutDialog extends BaseDialog {
    /**
     * Read only in setupViews, where it is compared with MineFragment.TYPE_LOGOUT.
     */
    public int mode;
    @Nullable
    public ConfirmListener confirmListener;

    public LogoutDialog(@NotNull Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public final void setOnConfirmListener(@NotNull ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setupViews() {
        // TYPE_LOGOUT shows the final confirmation wording. Any other value shows the warning wording.
        if (this.mode == MineFragment.TYPE_LOGOUT) {
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_sure)).setText("确定");
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_title)).setText("确认注销");
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_content)).setText(Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销"));
        } else {
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_sure)).setText("注销");
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_title)).setText("注销提示");
            ((TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_content)).setText(Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理"));
        }
        TextView tvSure = (TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_sure);
        // setOnClick takes a Kotlin Function1, so invoke casts the view and returns Unit.
        PermissionExtKt.setOnClick(tvSure, new Function1() {
            public Object invoke(Object view) {
                this.onClick((TextView) view);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull TextView it) {
                ConfirmListener listener = LogoutDialog.this.getConfirmListener();
                // The listener runs before dismiss, while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }

                LogoutDialog.this.dismiss();
            }
        });
        TextView tvCancel = (TextView) this.findViewById(com.dalvarix.ticket.pwkyc.R.id.tv_cancel);
        PermissionExtKt.setOnClick(tvCancel, new Function1() {
            public Object invoke(Object view) {
                this.onClick((TextView) view);
                return Unit.INSTANCE;
            }

            public final void onClick(@NotNull TextView it) {
                LogoutDialog.this.dismiss();
            }
        });
    }

    /**
     * Same field as setOnConfirmListener, but it accepts null to clear the listener.
     */
    public final void setOptionalConfirmListener(@Nullable ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public int getLayoutId() {
        // setupViews casts tv_sure, tv_title, tv_content and tv_cancel from this layout to
        // TextView.
        return com.dalvarix.ticket.pwkyc.R.layout.dg_logout;
    }

    @Override
    @Nullable
    public AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    public float getDimAmount() {
        // Dims the content behind the dialog to 0.8 on the 0 to 1 dim scale.
        return 0.8F;
    }

    @Override
    @Nullable
    public AnimatorSet getExitAnimator() {
        return null;
    }

    @Nullable
    public final ConfirmListener getConfirmListener() {
        return this.confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
