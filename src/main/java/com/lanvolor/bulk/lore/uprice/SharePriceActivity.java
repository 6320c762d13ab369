/*
 * Shows a shareable price card built from the JSON string passed in the "uprice" intent extra, and
 * shares a bitmap snapshot of that card. onCreate inflates the card layout without a parent, looks
 * up its child views, adds it to the frame and then fills it from a Gson-parsed UpriceEntity.
 * share() renders the same inflated view to a bitmap and hands it to ShareUtils. The bitmap stays
 * in a field so onDestroy can recycle it.
 */
package com.lanvolor.bulk.lore.uprice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.ShareUtils;
import com.lanvolor.bulk.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class SharePriceActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.frame_layout)
    FrameLayout frame;

    private TextView tvName, tvDate, tvType, tvPrice, tvUint, line, location, riseFall;
    private ImageView ivQr;
    /**
     * The inflated card: it is both what the frame displays and what share() renders to a bitmap.
     */
    private View view;
    /**
     * Holds the most recent shared snapshot, so onDestroy can release it; null until the share
     * button is first pressed.
     */
    private Bitmap bitmap;
    private LinearLayout ll_layout;

    @OnClick(R.id.iv_share)
    public void share() {
        bitmap = Utils.getViewBitmap(view);
        ShareUtils.onShowSharePic(this, bitmap);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uprice_pic);
        ButterKnife.bind(this);
        // Inflated with a null parent, so initView can look up the children before the card is
        // attached; initView must run before initData, which writes through those fields.
        view = View.inflate(this, R.layout.pics_layout, null);
        initView();
        frame.addView(view);
        initData();
    }

    private void initView() {
        tvName = view.findViewById(R.id.tv_name);
        tvDate = view.findViewById(R.id.tv_date);
        tvType = view.findViewById(R.id.tv_type);
        tvPrice = view.findViewById(R.id.tv_price);
        tvUint = view.findViewById(R.id.tv_unit);
        location = view.findViewById(R.id.location);
        riseFall = view.findViewById(R.id.rise_fall);

        ivQr = view.findViewById(R.id.iv_qr_code);
        ll_layout = view.findViewById(R.id.ll_layout);
        line = view.findViewById(R.id.line);
    }

    private void initData() {
        String data = getIntent().getStringExtra("uprice");
        UpriceEntity upriceEntity = new Gson().fromJson(data, UpriceEntity.class);
        tvName.setText(upriceEntity.getShowName());
        // Dashes in the date become slashes before display.
        tvDate.setText(upriceEntity.getSpotpriceDate().replace("-", "/"));
        tvType.setText(upriceEntity.getSpotPrice());
        tvPrice.setText(upriceEntity.getAvg());

        tvUint.setText(upriceEntity.getUnit());
        location.setText(upriceEntity.getProductArea());
        riseFall.setText(upriceEntity.getSmeiValue());

        // The sign of smeiValue picks the price colour: positive is red450, zero is black,
        // negative is green250, so "3" gives red. The value must be an integer string, because
        // Integer.valueOf throws NumberFormatException on text like "1.5".
        if (Integer.valueOf(upriceEntity.getSmeiValue()) > 0) {
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.red450));
        } else if (Integer.valueOf(upriceEntity.getSmeiValue()) == 0) {
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else if (Integer.valueOf(upriceEntity.getSmeiValue()) < 0) {
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.green250));
        }
        Glide.with(this).load(upriceEntity.getImagePath()).placeholder(R.drawable.bldz_moren_zixun_log).into(ivQr);

        // 分割线宽度与内容区域一致
        ll_layout.measure(0, 0);
        ViewGroup.LayoutParams lp;
        lp = line.getLayoutParams();
        lp.width = ll_layout.getMeasuredWidth();
        lp.height = 3;
        line.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null if nothing was shared, so only an existing snapshot is recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
