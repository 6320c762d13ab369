package com.velnevik.icolleague2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZIntentionHistoryBean;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.request.BLDZInvoiceSureRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionHistoryPriceAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.GregorianCalendar;

import okio.Buffer;

/**
 * DateUtil.long2String as the quote history shows it, and MD5Util as the invoice confirmation
 * sends the payment password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateAndMd5HelpersTest {

    private static BLDZIntentionHistoryBean quote(String createDate) {
        BLDZIntentionHistoryBean b = new BLDZIntentionHistoryBean();
        b.responseRole = "01";
        b.priceQuotationId = "01";
        b.price = "3500";
        b.quantity = "20";
        b.quantityUnit = "吨";
        b.createDate = createDate;
        return b;
    }

    @Test
    public void quoteTimeIsShownWithTheChineseDateTimePatternAndEmptyWhenMissing() {
        Application app = RuntimeEnvironment.getApplication();
        long t = new GregorianCalendar(2024, 2, 5, 14, 30, 9).getTimeInMillis();
        BLDZIntentionHistoryPriceAdapter adapter = new BLDZIntentionHistoryPriceAdapter(app);
        adapter.setListData(Arrays.asList(quote(String.valueOf(t)), quote("null")));
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        assertEquals("报价时间: 2024年03月05日 14:30:09",
                ((TextView) row.findViewById(R.id.bldz_intention_history_time_tv)).getText().toString());
        View second = adapter.getView(1, null, parent);
        assertEquals("报价时间: ",
                ((TextView) second.findViewById(R.id.bldz_intention_history_time_tv)).getText().toString());
    }

    @Test
    public void invoicePasswordIsSentAsLowerCaseHexMd5() throws Exception {
        ServerConfig.getInstance().apiHost = "http://127.0.0.1:8080";
        JSONObject sent = body(new BLDZInvoiceSureRequest("O-1", "123456"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", sent.getString("passWord"));
        // UTF-8 bytes of a non-ASCII password
        assertEquals("40316e5a3de8c14f212e80bd2ade650c",
                body(new BLDZInvoiceSureRequest("O-1", "支付密码8")).getString("passWord"));
        assertFalse(body(new BLDZInvoiceSureRequest("O-1")).has("passWord"));
    }

    private static JSONObject body(BLDZInvoiceSureRequest request) throws Exception {
        Buffer buffer = new Buffer();
        request.getRequest().body().writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }
}
