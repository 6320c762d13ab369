/*
 * Handles an incoming link intent by building a detail page URL from its publishId and type query
 * values, opening that URL in the app's web activity, and then finishing itself.
 */
package com.lanvolor.bulk.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanvolor.R;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZConfigUtil;

public class EnterNativeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        //获取uri中自定义的参数
        String publishId = uri.getQueryParameter("publishId");
        String type = uri.getQueryParameter("type");
        String version = uri.getQueryParameter("version");

        String goodDetailPrefixUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl();

        String url = goodDetailPrefixUrl;
        // Type 1, 2 or 3 picks the detail page; any other type appends publishId directly after
        // the prefix. For example, type=2, publishId=42 and trade mode give prefix +
        // index.html#!/futures-detail?publishId=42&versionFlag=trade.
        if ("1".equals(type)) {//类型为商品
            url += "index.html#!/goods-detail?publishId=";
        } else if ("2".equals(type)) {//类型为期货
            url += "index.html#!/futures-detail?publishId=";
        } else if ("3".equals(type)) {//类型为求购
            url += "index.html#!/purchase-detail?publishId=";
        }
        url += publishId;
        if (BLDZStyleUtil.isTrade) {
            url += "&versionFlag=trade";
        } else {
            url += "&versionFlag=opportunity";
        }
        Intent intent1 = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "商品详情");
        intent1.putExtra("isFromH5", true);
        startActivity(intent1);
        // Finishing removes this activity from the back stack, so leaving the web page does not
        // return to it.
        finish();

    }

}
