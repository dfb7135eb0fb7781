package com.almevik.wavetolockunlockscreen;

import android.app.admin.DeviceAdminReceiver;

// The device admin that lets the app lock the screen (res/xml/device_admin.xml).
public class COM_ALMEVIK_Admin extends DeviceAdminReceiver {
}
