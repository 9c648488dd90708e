// Stand-in for the Acp runtime permission library (com.mylhyl:acp): the transparent screen that shows the system permission request.
package com.mylhyl.acp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class AcpActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "acp.permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denials go straight to the listener here; the Acp library can first show its rationale
        // and denied dialogs.
        finish();
        Acp.getInstance(this).onRequestAnswered();
    }
}
