package com.almevik.wavetolockunlockscreen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class COM_ALMEVIK_Utl {

    // w x h of a 1080 x 1920 design, scaled to the screen.
    public static void SetUIRelative(Context context, View view, int w, int h) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        setSize(view, displayMetrics.widthPixels * w / 1080, displayMetrics.heightPixels * h / 1920);
    }

    // w x h of a design 1080 wide, both scaled to the screen's width, so the shape stays.
    public static void SetUIRelativeVivo(Context context, View view, int w, int h) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        setSize(view, displayMetrics.widthPixels * w / 1080, displayMetrics.widthPixels * h / 1080);
    }

    private static void setSize(View view, int width, int height) {
        // The existing params are changed, so their other rules stay.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
