package com.realsil.sdk.support.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.realsil.bbpro.tts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsItemTest {

    @Test
    public void attributesOfTheMainLayoutShapeItsRows() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_main, null);
        SettingsItem version = root.findViewById(R.id.itemVersion);
        version.setSubTitle("1.3.6-74");

        assertEquals("Version", version.titleView.getText().toString());
        assertEquals("1.3.6-74", version.getSubText());
        assertEquals(View.VISIBLE, version.subTitleView.getVisibility());
        assertEquals(View.GONE, version.secondTitleView.getVisibility());
        assertEquals(View.GONE, version.findViewById(R.id.iv_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, version.findViewById(R.id.separate_bottom).getVisibility());
        assertEquals(View.GONE, version.findViewById(R.id.separate_top).getVisibility());

        SettingsItem connect = root.findViewById(R.id.itemConnect);
        assertEquals(View.GONE, connect.subTitleView.getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.iv_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.separate_top).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.separate_middle).getVisibility());
        assertEquals("disconnected", ((TextView) root.findViewById(R.id.tvState)).getText().toString());
    }
}
