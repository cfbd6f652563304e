/*
 * Confirmation dialog built on BaseDialog, which it gives a layout, a 0.8 dim amount and no enter
 * or exit animators. setupViews wires the two buttons. Confirm runs the listener set through
 * setOnConfirmListener, if there is one, and then dismisses. Cancel only dismisses.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvarix.ticket.pwkyc.R;

/** Asks to confirm revoking the agreements: confirm calls the listener, then both buttons close it. */
public final class RevokeDialog extends BaseDialog {
    /**
     * Stays null until setOnConfirmListener is called, and while null the confirm button just
     * closes the dialog.
     */
    @Nullable
    private Callback confirmListener;

    public RevokeDialog(@NonNull Context context) {
        super(context);
    }

    public final void setOnConfirmListener(@NonNull Callback listener) {
        this.confirmListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_revoke;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // The listener runs before dismiss, while the dialog is still showing.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
    }

    @Override
    public float getDimAmount() {
        return 0.8F;
    }

    @Nullable
    @Override
    public AnimatorSet getEnterAnimator() {
        return null;
    }

    @Nullable
    @Override
    public AnimatorSet getExitAnimator() {
        return null;
    }

    /**
     * Covers only the confirm button, because cancel reports nothing.
     */
    public interface Callback {
        void onConfirm();
    }
}
