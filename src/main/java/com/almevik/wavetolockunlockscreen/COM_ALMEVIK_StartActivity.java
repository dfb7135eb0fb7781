/*
 * Shows the start screen's layout with a privacy policy dialog over it. The dialog loads the
 * policy page from the privacy_link string into a web view. Accept only closes the dialog; cancel
 * closes it and the activity.
 */
package com.almevik.wavetolockunlockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.almevik.wavetolockunlockscreen.databinding.ComAlmevikDialogPolicyBinding;

public class COM_ALMEVIK_StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_almevik_activity_start);
        showPolicyDialog();
    }

    private void showPolicyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ComAlmevikDialogPolicyBinding binding = ComAlmevikDialogPolicyBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Back and touches outside cannot close it, so only the two buttons decide.
        dialog.setCancelable(false);

        binding.wvPrivacyPolicy.loadUrl(getString(R.string.privacy_link));
        binding.acceptbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before finishing, so it is not left showing on a window
                // that is going away.
                finish();
            }
        });
        dialog.show();
    }
}
