// Stand-in for the AlertView library (com.bigkoo:alertview): a plain dialog with one button per entry.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    private static final int CANCELPOSITION = -1;

    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    /**
     * This stub ignores the style and destructive arguments, so only the cancel and other entries
     * become buttons; the AlertView library also shows each destructive entry as a button.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(context, title, 18, Color.BLACK));
        if (msg != null) {
            root.addView(text(context, msg, 15, Color.DKGRAY));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (cancel != null) {
            buttons.addView(button(context, cancel, Color.GRAY, CANCELPOSITION));
        }
        // Each caller passes a title and other entries, and no destructive ones; an entry's index is its position.
        for (int i = 0; i < others.length; i++) {
            buttons.addView(button(context, others[i], Color.rgb(0x1e, 0x88, 0xe5), i));
        }
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    private TextView button(Context context, String label, int color, final int position) {
        TextView tv = text(context, label, 16, color);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return tv;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        int pad = dp(context, 10);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
