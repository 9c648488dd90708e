package info.qualetro.simplehud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 居中的提示框：加载中（旋转图标）、成功、错误（约 1 秒后自动关闭）。同一时间只显示一个。
 * 只能显示在未结束的 Activity 上，其他 Context 时不显示；可在任意线程调用。
 */
public class SimpleHUD {

    /** 成功、错误提示显示的时长（毫秒） */
    private static final int DISMISS_DELAY = 1000;

    private static Dialog dialog;
    /** 当前是成功或错误提示：显示满时长后才关闭，dismiss() 不关闭它 */
    private static boolean timed;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        show(context, msg, R.drawable.simplehud_spinner, cancelable, false);
    }

    public static void showErrorMessage(Context context, String msg) {
        show(context, msg, R.drawable.simplehud_error, true, true);
    }

    public static void showSuccessMessage(Context context, String msg) {
        show(context, msg, R.drawable.simplehud_success, true, true);
    }

    /** 关闭加载提示框；成功、错误提示到时自动关闭；没有时什么也不做 */
    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (!timed) {
            close();
        }
    }

    private static void close() {
        handler.removeCallbacks(closeRunnable);
        timed = false;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // the window of the dialog's Activity is already gone
            }
            dialog = null;
        }
    }

    private static void show(final Context context, final String msg, final int icon,
                             final boolean cancelable, final boolean autoDismiss) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, icon, cancelable, autoDismiss);
                }
            });
            return;
        }
        close();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return;
        }
        dialog = new Dialog(activity, R.style.SimpleHUD);
        dialog.setContentView(R.layout.simplehud);
        dialog.setCancelable(cancelable);
        ImageView image = (ImageView) dialog.findViewById(R.id.simplehud_image);
        image.setImageResource(icon);
        if (!autoDismiss) {
            image.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.progressbar));
        }
        ((TextView) dialog.findViewById(R.id.simplehud_message)).setText(msg);
        try {
            dialog.show();
        } catch (Exception e) {
            dialog = null;
            return;
        }
        if (autoDismiss) {
            timed = true;
            handler.postDelayed(closeRunnable, DISMISS_DELAY);
        }
    }
}
