/*
 * Provides an abstract dialog fragment whose subclasses supply the layout, theme, animations,
 * width ratio and cancel rules through abstract methods. onCreateView inflates the layout and
 * captures display metrics, onViewCreated stores the root view and plays the enter animation, and
 * onStart sizes the transparent window from the width ratio. showDialog and onStateNotSaved share
 * a lock and the fragmentAdded flag so the fragment is not added twice. onSaveInstanceState uses
 * reflection on the activity's mFragments to call noteStateNotSaved. Views that are found are
 * cached per id until the view is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Holds pixels, or WRAP_CONTENT when the ratio is 0.
     */
    public int dialogWidth;
    /**
     * Set by onViewCreated after onViewReady returns, and read through getRootView, which throws
     * while this is still null.
     */
    public View rootView;
    /**
     * Replaced in onStart by getDefaultWidthRatio whenever the dialog has a window, so a value set
     * earlier through setWidthRatio does not reach the window width.
     */
    public float widthRatio = 1.0f;//对话框宽度的占比
    /**
     * Captured from the activity's resources in onCreateView and read by onStart to turn the width
     * ratio into pixels.
     */
    public @Nullable
    DisplayMetrics displayMetrics;
    /**
     * Written by both setDialogListener and setDialogEventListener, which set this same field.
     */
    public @Nullable
    DialogEventListener dialogEventListener;
    /**
     * Together with noteStateNotSavedMethod, caches the object read from the activity's mFragments
     * field, so invokeNoteStateNotSaved repeats its reflective lookup only until both are found.
     */
    @Nullable
    public Object fragments;
    public @Nullable
    Method noteStateNotSavedMethod;

    /**
     * True after showDialog commits an add, or after a failed dismissal in onStateNotSaved. While
     * true, showDialog skips adding. Dismissing the dialog clears it.
     */
    public boolean fragmentAdded;

    /**
     * Monitor shared by showDialog and onStateNotSaved, so their dismiss and add steps and their
     * fragmentAdded updates do not interleave. Java monitors are reentrant, so showDialog can call
     * onStateNotSaved while holding it.
     */
    @NonNull
    public final Object lock = new Object();
    /**
     * Simple class names that end the superclass walk in invokeNoteStateNotSaved; the first
     * superclass that matches either name is searched for mFragments.
     */
    @NonNull
    public final String[] activityClassNames = {"Activity", "FragmentActivity"};

    /**
     * Maps view ids to views already found under the current root. Entries are never removed one
     * by one, only all together by clearViewCache.
     */
    @NonNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // 清空所有缓存 (用于 Fragment 销毁时)
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches the current fragment view and caches
     * any hit. A miss, or a call while getView is null, returns null and stores nothing, so later
     * calls search again.
     */
    @Nullable
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    /**
     * Looks only at fields declared by clazz itself, not inherited ones, and returns the field
     * made accessible. An absent name throws NoSuchFieldException to the caller.
     */
    @NonNull
    public Field findField(@NonNull Class<?> clazz, @NonNull String fieldName) throws NoSuchFieldException {
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } finally {
            clazz.getSuperclass();
        }
        return field;
    }

    /**
     * Tries getDeclaredMethod on the object's class and then on each superclass, stopping before
     * Object, so methods declared only on Object are never found. Returns the first match, or null
     * when none matches.
     */
    @Nullable
    public Method findMethod(@NonNull Object obj, @NonNull String methodName, @NonNull Class<?>... parameterTypes) {
        Class<?> clazz = obj.getClass();
        Method method = null;
        // 沿继承链向上查找声明的方法，直到 Object
        while (!Object.class.equals(clazz)) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                break;
            } catch (Exception ex) {
                clazz = clazz.getSuperclass();
            }
        }
        return method;
    }

    public final void setDialogListener(@Nullable DialogEventListener listener) {
        this.dialogEventListener = listener;
    }

    /**
     * 弹窗出现动画
     */
    public abstract int getEnterAnimation();

    public abstract boolean isCancelableOnTouchOutside();

    public abstract int getExitAnimation();

    public abstract int getLayoutResId();

    public abstract int getThemeResId();

    public abstract boolean hasTitleBar();

    @Override
    public abstract boolean isCancelable();

    public abstract void initViews();

    public abstract void onViewReady(@Nullable View view, @Nullable @RecentlyNullable Bundle savedInstanceState);

    /**
     * 获取对话框默认宽度占屏幕的比例
     *
     * @return 对话框宽度占屏幕的比例
     */
    public abstract float getDefaultWidthRatio();

    public abstract int getDialogStyle();

    public abstract int getContainerId();

    /**
     * Throws IllegalStateException until onViewCreated has stored the inflated view.
     */
    @NonNull
    public final View getRootView() {
        View view = this.rootView;
        if (view == null) {
            throw new IllegalStateException("mRootView has not been initialized");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window, nothing is changed: widthRatio and dialogWidth keep their
        // previous values.
        if (this.getDialog() != null) {
            Dialog dialog = this.getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                // Zero alpha makes the window background fully transparent, so only the inflated
                // layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

                // Relies on displayMetrics from onCreateView. For example, widthPixels 1080 and
                // ratio 0.85 give (int) 918.0 = 918 pixels; the cast drops any fraction.
                widthRatio = this.getDefaultWidthRatio();
                // 比例为 0 时使用 WRAP_CONTENT
                this.dialogWidth = widthRatio == 0.0F ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (displayMetrics.widthPixels * widthRatio);
                // Only the width is written back; the other window attributes stay as
                // getAttributes returned them.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = this.dialogWidth;
                window.setAttributes(params);
            }
        }

    }

    /**
     * Removes the fragment registered under this fragment's own tag, if there is one, in a
     * transaction placed on the back stack. It then calls showDialog, which removes this instance
     * again and re-adds it under the fixed tag.
     */
    public final void removeFragment(@NonNull FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(getTag());
        if (fragment != null) {
            transaction.remove(fragment);
        }

        transaction.addToBackStack(null);
        transaction.commit();
        this.showDialog(fragmentManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps findCachedView from returning views of the destroyed
        // hierarchy.
        this.clearViewCache();
    }

    /**
     * When the target and method are both cached, invokes them directly; otherwise finds them by
     * reflection, caches them and invokes. Every exception is ignored, including a walk that never
     * meets either class name, so this method never throws.
     */
    public void invokeNoteStateNotSaved() {
        try {
            if (noteStateNotSavedMethod != null && fragments != null) {
                noteStateNotSavedMethod.invoke(fragments);
            } else {
                Class clazz = requireActivity().getClass();
                // The do-while starts at the superclass, so the activity's own class is never
                // compared with the names.
                do {
                    clazz = clazz.getSuperclass();
                } while (!activityClassNames[0].equals(clazz.getSimpleName()) && !activityClassNames[1].equals(clazz.getSimpleName()));
                Field fragmentsField = findField(clazz, "mFragments");
                if (fragmentsField != null) {
                    this.fragments = fragmentsField.get(requireActivity());
                    // If the method lookup yields null, the next call runs the whole lookup again,
                    // because the direct path needs both values.
                    this.noteStateNotSavedMethod = this.fragments == null ? null : this.findMethod(this.fragments, "noteStateNotSaved");
                    if (this.noteStateNotSavedMethod != null) {
                        this.noteStateNotSavedMethod.invoke(this.fragments);
                    }
                }
            }
        } catch (Exception ex) {
            // 反射失败时忽略
        }
    }

    /**
     * Attempts dismiss while holding the lock. Success clears fragmentAdded; a thrown exception
     * sets it to true, so showDialog skips adding until onDismiss clears it.
     */
    public void onStateNotSaved() {
        synchronized (lock) {
                try {
                    super.dismiss();
                    fragmentAdded = false;
                } catch (Exception unused) {
                    fragmentAdded = true;
                }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the next showDialog call add the fragment again.
        fragmentAdded = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs only after the base class has written its state.
        invokeNoteStateNotSaved();
    }

    @Override
    @Nullable
    @RecentlyNullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @RecentlyNullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requests no title before the layout is inflated, and skips this when there is no dialog.
        if (!this.hasTitleBar() && this.getDialog() != null) {
            Dialog dialog = this.getDialog();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Activity activity = this.getActivity();
        // Read here because onStart runs later and needs it to compute the pixel width.
        this.displayMetrics = activity.getResources().getDisplayMetrics();

        // A layout id of 0 is rejected with RuntimeException; any other id is inflated without
        // attaching to the container.
        if (this.getLayoutResId() == 0) {
            throw new RuntimeException("需要设置布局文件");
        } else {
            return inflater.inflate(this.getLayoutResId(), container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @RecentlyNullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewReady runs before setRootView, so getRootView throws inside it; the view argument
        // is the same view.
        this.onViewReady(view, savedInstanceState);
        this.setRootView(view);
        // An enter animation id of 0 means no animation is played.
        if (this.getEnterAnimation() != 0) {
            this.getRootView().startAnimation(AnimationUtils.loadAnimation(this.getActivity(), this.getEnterAnimation()));
        }

    }

    @Nullable
    public final Object getFragments() {
        return this.fragments;
    }

    public final void setFragments(@Nullable Object fragments) {
        this.fragments = fragments;
    }

    @Nullable
    public final Method getNoteStateNotSavedMethod() {
        return this.noteStateNotSavedMethod;
    }

    public final void setNoteStateNotSavedMethod(@Nullable Method method) {
        this.noteStateNotSavedMethod = method;
    }

    public final int getDialogWidth() {
        return this.dialogWidth;
    }

    public final void setDialogWidth(int width) {
        this.dialogWidth = width;
    }

    public final float getWidthRatio() {
        return this.widthRatio;
    }

    public final void setWidthRatio(float ratio) {
        this.widthRatio = ratio;
    }

    @NonNull
    public final String[] getActivityClassNames() {
        return this.activityClassNames;
    }

    public final void setRootView(@NonNull View view) {
        this.rootView = view;
    }

    /**
     * DisplayMetrics 是 Android 框架提供的类，包含屏幕的分辨率和密度等信息。
     */
    @Nullable
    public final DisplayMetrics getDisplayMetrics() {
        return this.displayMetrics;
    }

    public final void setDisplayMetrics(@Nullable DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

    @Nullable
    public final DialogEventListener getDialogEventListener() {
        return this.dialogEventListener;
    }

    public final void setDialogEventListener(@Nullable DialogEventListener dialogEventListener) {
        this.dialogEventListener = dialogEventListener;
    }

    /**
     * 通过反射重置父类的两个状态字段后，按标签 attach 已有弹窗或添加本弹窗
     */
    public final void showDialogWithTag(@NonNull FragmentManager manager, @Nullable String tag) {
        // Sets two DialogFragment fields found by their declared names, the first to false and the
        // second to true. A missing or inaccessible field is printed and skipped, and the
        // transaction below still runs.
        try {
            Field field = DialogFragment.class.getDeclaredField("\u30ad\u30ad\uafb8\u4ebe\uafb8\uace0\uace0\u4ebe");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = DialogFragment.class.getDeclaredField("\uace0\uace0\u30ad\u30ad\u30ad\uafb8\u30ad");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        // A fragment already registered under the tag is attached instead of adding this one. This
        // method reads and writes neither the lock nor fragmentAdded.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            transaction.add(this, tag);
        }

        transaction.commit();
    }

    /**
     * 显示弹窗：先移除自身，再以固定标签重新添加
     */
    public final void showDialog(@NonNull FragmentManager manager) {
        // Applies the subclass's isCancelable result before the fragment is shown.
        setCancelable(isCancelable());
        synchronized (lock) {
            // Every showDialog call uses this fixed tag, not the instance's own tag.
            String tag = "BaseDialogFragment";
            FragmentTransaction removeTransaction = manager.beginTransaction();
            // commit only schedules the removal, so isAdded may still be true right after it; the
            // two checks below handle that case.
            removeTransaction.remove(this).commit();
            // Skipped while fragmentAdded is true, so repeated calls between a successful add and
            // onDismiss add nothing.
            if (!fragmentAdded) {
                try {
                    if (isAdded()) {
                        // A still-added instance is dismissed first; if it is still added
                        // afterwards, no new add is committed.
                        onStateNotSaved();
                    }
                    if (!isAdded()) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.add(this, tag);
                        transaction.commit();
                        // Set as soon as the add is scheduled, so a second call before the
                        // transaction runs does not add again.
                        fragmentAdded = true;
                    }
                } catch (Exception e) {
                    // Any exception from dismissing or adding leaves the flag false, so a later
                    // call tries again.
                    fragmentAdded = false;
                }
            }
        }
    }

    /**
     * 对话框选择的结果的接口，有成功，取消，选择和退出四种状态
     */
    public interface DialogEventListener {
        void onConfirm();

        void onCancel();

        void onDismiss();

        /**
         * Receives zero or more selected values as varargs.
         */
        void onSelected(@NonNull String... values);
    }
}
