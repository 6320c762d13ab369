package com.velnevik.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.velnevik.bean.BLDZEbiddingResultItemBean;
import com.velnevik.runyi.enterprise.adapter.BLDZBiddingResultAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplateBiddingShopAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * DateUtil's formats as the auction screens show them: the time left between two server dates,
 * and the confirm date and time of a bidding result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilFormatsTest {

    private static BidEntity bid(String now, String end) {
        BidEntity b = new BidEntity();
        b.product_name = "螺纹钢";
        b.sellerName = "";
        b.nowDayTime = now;
        b.finalEndTime = end;
        b.quantity = "100";
        b.quantityUnitVal = "吨";
        b.startPrice = "3500";
        return b;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void timeLeftIsDaysAndHoursOrHoursAndMinutesUnderADay() {
        Application app = RuntimeEnvironment.getApplication();
        BLDZTemplateBiddingShopAdapter adapter = new BLDZTemplateBiddingShopAdapter(app);
        adapter.update(Arrays.asList(
                bid("2024-03-06 14:00:00", "2024-03-08 17:00:00"),
                bid("2024-03-06 14:00:00", "2024-03-06 19:20"),
                bid("2024-03-06 14:00:00", "2024-03-06")));
        FrameLayout parent = new FrameLayout(app);

        assertEquals("还剩：2天3小时", text(adapter.getView(0, null, parent), R.id.tv_bidding_shop_time));
        assertEquals("还剩：5小时20分", text(adapter.getView(1, null, parent), R.id.tv_bidding_shop_time));
        assertEquals("还剩：0天0小时", text(adapter.getView(2, null, parent), R.id.tv_bidding_shop_time));
    }

    @Test
    public void confirmTimeShowsAsChineseDateAndClockTime() {
        Application app = RuntimeEnvironment.getApplication();
        BLDZEbiddingResultItemBean item = new BLDZEbiddingResultItemBean();
        item.setBuyerName("买方");
        item.setConfirmTime(String.valueOf(new GregorianCalendar(2024, 2, 5, 9, 7, 3).getTimeInMillis()));
        item.setDealPrice("3500.50");
        item.setConfirmPrice("3600");
        item.setDealQuantity("20.000");
        item.setConfirmQuantity("20");
        View row = new BLDZBiddingResultAdapter(Collections.singletonList(item), app)
                .getView(0, null, new FrameLayout(app));

        assertEquals("2024年03月05日", text(row, R.id.bldz_bidding_takepart_date_tv));
        assertEquals("09:07:03", text(row, R.id.bldz_bidding_takepart_time_tv));
    }
}
