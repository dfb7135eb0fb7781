/*
 * Asks the user to enable the app's device admin receiver and moves on to the start screen once it
 * is active. The agree button only sends the system's add-device-admin request, and exit finishes.
 * onResume then checks the admin state, so granting it on the system screen leads straight to the
 * start screen.
 */
package com.almevik.wavetolockunlockscreen;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almevik.wavetolockunlockscreen.databinding.DialogAccessibilityBinding;

public class AccessibilityActivity extends Activity {

    DialogAccessibilityBinding binding;
    /**
     * Set in onCreate and read again in onResume, so it must be assigned before the first resume,
     * which the lifecycle order ensures.
     */
    ComponentName receiverName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogAccessibilityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        receiverName = new ComponentName(this, COM_ALMEVIK_Admin.class);

        binding.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                // The system screen is started without asking for a result, so whether the user
                // agreed is only learned from the check in onResume.
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, receiverName);
                startActivity(intent);
            }
        });
        binding.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each return, such as from the system's device admin screen.
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm.isAdminActive(receiverName)) {
            startActivity(new Intent(this, COM_ALMEVIK_StartActivity.class));
            // Finishing takes this screen off the back stack, so back from the start screen does
            // not return to the request.
            finish();
        }
    }
}
