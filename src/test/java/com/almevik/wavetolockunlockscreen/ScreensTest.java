/*
 * Checks the admin request screen, the start screen's policy dialog and the two generated view
 * bindings under Robolectric, without network or ads. Screens are built with activity controllers.
 * Where each screen leads is read from the application shadow's queue of started activities, and
 * dialogs are found through ShadowDialog.
 */
package com.almevik.wavetolockunlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.almevik.wavetolockunlockscreen.databinding.ComAlmevikDialogPolicyBinding;
import com.almevik.wavetolockunlockscreen.databinding.DialogAccessibilityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The device-admin screen, the start screen and the two bindings. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit creates a new instance for each test, so these fields are rebuilt from each test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(app, COM_ALMEVIK_Admin.class);
    private final LayoutInflater inflater = LayoutInflater.from(app);

    @Test
    public void adminScreenAsksForTheAdminAndExitCloses() {
        Activity screen = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
        screen.findViewById(R.id.agree).performClick();
        // The agree click only queues the system request, read here from the shadow's queue; the
        // screen itself stays open.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adminScreenOpensTheStartScreenOnceTheAdminIsActive() {
        ActivityController<AccessibilityActivity> screen = Robolectric.buildActivity(AccessibilityActivity.class).setup();
        // Without an active admin, the resume done by setup starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        // Pausing and resuming runs onResume again, as coming back from the system screen would,
        // and this time the admin check passes.
        screen.pause().resume();
        assertEquals(COM_ALMEVIK_StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void startScreenShowsThePolicyToAcceptOrCancel() {
        Activity start = Robolectric.buildActivity(COM_ALMEVIK_StartActivity.class).setup().get();
        // The dialog is shown from onCreate, so once setup returns it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView policy = dialog.findViewById(R.id.wv_privacy_policy);
        assertEquals(app.getString(R.string.privacy_link), shadowOf(policy).getLastLoadedUrl());
        dialog.findViewById(R.id.acceptbtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        // A second activity builds its own dialog, and getLatestDialog now returns that one rather
        // than the dismissed first one.
        start = Robolectric.buildActivity(COM_ALMEVIK_StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelbtn).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void bindingsInflateWithOrWithoutAParent() {
        FrameLayout parent = new FrameLayout(app);
        assertNull(ComAlmevikDialogPolicyBinding.inflate(inflater).getRoot().getParent());
        // With a parent but attach false, LayoutInflater leaves the root detached but gives it
        // layout params of the parent's type, here FrameLayout's.
        View detached = DialogAccessibilityBinding.inflate(inflater, parent, false).getRoot();
        assertNull(detached.getParent());
        assertTrue(detached.getLayoutParams() instanceof FrameLayout.LayoutParams);
        // With attach true the root is added to the parent, and both bindings share one
        // FrameLayout.
        ComAlmevikDialogPolicyBinding policy = ComAlmevikDialogPolicyBinding.inflate(inflater, parent, true);
        DialogAccessibilityBinding accessibility = DialogAccessibilityBinding.inflate(inflater, parent, true);
        assertSame(parent, policy.getRoot().getParent());
        assertSame(parent, accessibility.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        View policy = inflater.inflate(R.layout.com_almevik_dialog_policy, null);
        ((ViewGroup) policy.findViewById(R.id.pops)).removeView(policy.findViewById(R.id.cancelbtn));
        // bind looks up its required views and throws on the first one missing, ending the message
        // with that id's resource name. Removing cancelbtn from its container makes it the missing
        // view.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ComAlmevikDialogPolicyBinding.bind(policy));
        assertTrue(missing.getMessage().endsWith("id/cancelbtn"));

        View accessibility = inflater.inflate(R.layout.dialog_accessibility, null);
        ((ViewGroup) accessibility.findViewById(R.id.constraint)).removeView(accessibility.findViewById(R.id.exit));
        missing = assertThrows(NullPointerException.class, () -> DialogAccessibilityBinding.bind(accessibility));
        // The same check for the other binding, with exit removed from its container.
        assertTrue(missing.getMessage().endsWith("id/exit"));
    }
}
