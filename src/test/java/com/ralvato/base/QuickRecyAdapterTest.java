package com.ralvato.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.BrandFilterAdapter;
import com.lanvolor.bulk.fasttransfer.adapter.StorageDetailsAdapter;
import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * QuickRecyAdapter subclasses in a laid-out RecyclerView: each item gets a row from the
 * subclass's item layout, bound by its convert; a tap on a registered child reports its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuickRecyAdapterTest {

    private static RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static StorageDetailsEntity.DataBean.StockListBean stock(long createDate, String status) {
        StorageDetailsEntity.DataBean.StockListBean s = new StorageDetailsEntity.DataBean.StockListBean();
        s.createDate = createDate;
        s.stockStatus = status;
        s.price = "3500.50";
        s.quantity = "10";
        s.saleQuantity = "3.5";
        s.restQuantity = "6.50";
        s.lockQuantity = "";
        return s;
    }

    @Test
    public void eachStockGetsABoundRowWithStorageTimeAndTrimmedAmounts() {
        long t = new GregorianCalendar(2024, 2, 5, 14, 30, 59).getTimeInMillis();
        List<StorageDetailsEntity.DataBean.StockListBean> data = new ArrayList<>(
                Arrays.asList(stock(t, "1"), stock(t, "3")));
        RecyclerView rv = laidOut(new StorageDetailsAdapter(data));

        assertEquals(2, rv.getChildCount());
        assertEquals("2024-03-05 14:30", text(rv, 0, R.id.tv_buy_time));
        assertEquals("可销售", text(rv, 0, R.id.tv_status));
        assertEquals("已售完", text(rv, 1, R.id.tv_status));
        assertEquals("3500.5元/吨", text(rv, 1, R.id.tv_buy_price));
        assertEquals("6.5吨", text(rv, 1, R.id.tv_put_num));
        assertEquals("0吨", text(rv, 1, R.id.tv_already_put_num));
        assertEquals("6.5吨", text(rv, 1, R.id.tv_reset_num));
    }

    @Test
    public void aTapOnARegisteredChildReportsItsRow() {
        BrandFilterAdapter adapter = new BrandFilterAdapter(
                new ArrayList<>(Arrays.asList("鞍钢", "首钢")), RuntimeEnvironment.getApplication());
        final int[] clicked = {-1};
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        RecyclerView rv = laidOut(adapter);

        assertEquals("首钢", text(rv, 1, R.id.tag_tv));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tag_tv).performClick();
        assertEquals(1, clicked[0]);
    }
}
