package com.lanvolor.bulk.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The amount fields keep at most the given integer and decimal digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DecimalLengthInputFilterTest {

    private EditText field(int integers, int decimals) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setFilters(new InputFilter[]{new DecimalLengthInputFilter(integers, decimals)});
        return e;
    }

    @Test
    public void leadingPointBecomesZeroPointAndDecimalsStopAtTheLimit() {
        EditText e = field(4, 2);
        e.append(".");
        assertEquals("0.", e.getText().toString());
        e.append("5");
        e.append("7");
        e.append("9");
        assertEquals("0.57", e.getText().toString());
    }

    @Test
    public void aLeadingZeroTakesOnlyAPointAndNoDecimalsBlocksThePoint() {
        EditText e = field(4, 2);
        e.append("0");
        e.append("3");
        assertEquals("0", e.getText().toString());
        EditText whole = field(4, 0);
        whole.append("12");
        whole.append(".");
        assertEquals("12", whole.getText().toString());
    }
}
