package com.seldalin.faalina;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsCopyrightLine() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        TextView copyright = activity.findViewById(R.id.tvCopyright);
        assertEquals("Copyright © Faalina version 1.0 ( This copy is not the original version )",
                copyright.getText().toString());
    }
}
