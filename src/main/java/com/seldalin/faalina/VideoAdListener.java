package com.seldalin.faalina;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Ad listener that makes the banner container visible once an ad has loaded.
 */
class VideoAdListener extends com.google.android.gms.ads.a_2 {
    final VideoActivity activity;
    final RelativeLayout layout;

    VideoAdListener(VideoActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int error) {
        super.a(error);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        super.e();
    }
}
