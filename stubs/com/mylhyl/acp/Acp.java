// Stand-in for the Acp runtime permission library (com.mylhyl:acp): asks for the missing permissions through AcpActivity and reports the result.
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp instance;
    private final Context context;
    private String[] pendingPermissions;
    private AcpListener pendingListener;

    private Acp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    /** Reports at once when all are granted; otherwise AcpActivity asks the user first. */
    public void request(AcpOptions options, AcpListener listener) {
        if (deniedOf(options.permissions).isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingPermissions = options.permissions;
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, options.permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by AcpActivity once the system has answered: reports the permission state as it now is. */
    void onRequestAnswered() {
        AcpListener listener = pendingListener;
        String[] permissions = pendingPermissions;
        pendingListener = null;
        pendingPermissions = null;
        if (listener == null) {
            return;
        }
        List<String> denied = deniedOf(permissions);
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    private List<String> deniedOf(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
