/*
 * Shows the subscription terms for one column. newInstance puts the column into the arguments
 * bundle, onCreate reads it back, and onCreateView binds the TextView. onActivityCreated then
 * fills the placeholder words of a fixed Chinese template with the column's cycle, price, update
 * frequency and validity dates, and sets the result on that TextView. Because the TextView is
 * bound in onCreateView, onCreateView must run before onActivityCreated writes to it. With no
 * column in the arguments, the TextView keeps what the layout gives it.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZSpecialColumnInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 专栏订阅信息内容
 */
public class BLDZSubscriptionFragment extends Fragment {
    /**
     * Bundle key that newInstance writes the column under and onCreate reads it from.
     */
    private static final String ARG_PARAM1 = "data";
    private BLDZSpecialColumnInfo data;
    private TextView content;
    // 占位词在 onActivityCreated 中被替换为专栏的实际信息
    private String subContent = "专栏以发布资讯与分析性文章为主，由本专栏作家亲自撰笔。\n" +
            "更新频率：frequency更。\n\n" +
            "订阅提示：\n" +
            "1.columnPrice元/columnCyc2\n" +
            "2. 请广大订户在提交订单后及时支付，并完成订阅流程，确认付款，付款成功后视为订阅成功，订阅期限为付款之日起算的columnCyc1内（即  startEffectiveDate-endEffectiveDate）。\n" +
            "3.订阅成功后，即可阅读订阅有效期内专栏内所有文章。\n" +
            "4.本专栏为虚拟内容服务，一经订阅成功概不退款，请您谅解。\n\n" +
            "如有任何问题，请联系021-55550100";

    /**
     * The framework recreates fragments through this constructor, so the column has to travel in
     * the arguments bundle rather than as a constructor parameter.
     */
    public BLDZSubscriptionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BLDZSubscriptionFragment.
     */
    public static BLDZSubscriptionFragment newInstance(BLDZSpecialColumnInfo picture) {
        BLDZSubscriptionFragment fragment = new BLDZSubscriptionFragment();
        Bundle args = new Bundle();
        // Arguments are restored when the framework recreates the fragment, so the column outlives
        // a configuration change.
        args.putSerializable(ARG_PARAM1, picture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (BLDZSpecialColumnInfo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_bldzsubscription, container, false);
        this.content = (TextView) rootview.findViewById(R.id.content);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (data != null) {
            // The empty defaults mean an unrecognised cycle code removes the placeholder from the
            // text instead of leaving the token visible.
            String columnCyc1 = "";
            String columnCyc2 = "";
            if (data.columnCyc != null) {
                // Maps the cycle code to a duration phrase: "1" gives 一个月, "3" gives 三个月 and "12"
                // gives 一年. Any other code leaves columnCyc1 empty.
                if (data.columnCyc.equals("1")) {
                    columnCyc1 = "一个月";
                } else if (data.columnCyc.equals("3")) {
                    columnCyc1 = "三个月";
                } else if (data.columnCyc.equals("12")) {
                    columnCyc1 = "一年";
                }
            }
            if (data.columnCycValue != null) {
                // Inserted verbatim after "元/" in the price line, so the line reads as the price,
                // then 元/, then this value.
                columnCyc2 = data.columnCycValue;
            }
            subContent = subContent.replace("columnTitle", data.columnTitle == null ? "" : data.columnTitle);
            subContent = subContent.replace("authorName", data.authorName == null ? "" : data.authorName);
            String frequency = "";
            if (!TextUtils.isEmpty(data.frequency)) {
                // Maps the frequency code "1", "2" or "3" to 日, 周 or 月. For example, "2" produces
                // "更新频率：周更。", while an empty or unknown code produces "更新频率：更。".
                if (data.frequency.equals("1")) {
                    frequency = "日";
                } else if (data.frequency.equals("2")) {
                    frequency = "周";
                } else if (data.frequency.equals("3")) {
                    frequency = "月";
                }
            }
            subContent = subContent.replace("frequency", frequency);
            // The price goes in as its String.valueOf text, with no currency or decimal formatting
            // applied.
            subContent = subContent.replace("columnPrice", String.valueOf(data.columnPrice));
            // String.replace is literal, not a regex, and replaces every occurrence. columnCyc1
            // and columnCyc2 are different tokens, so the order of these two calls does not
            // matter.
            subContent = subContent.replace("columnCyc1", columnCyc1);
            subContent = subContent.replace("columnCyc2", columnCyc2);
            // Gives a four-digit year and a zero-padded month and day, each followed by 年, 月 or 日,
            // in the device's default time zone.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
            String startEffectiveDate = fmt.format(new Date(data.startEffectiveDate));
            String endEffectiveDate = fmt.format(new Date(data.endEffectiveDate));
            subContent = subContent.replace("startEffectiveDate", startEffectiveDate);
            subContent = subContent.replace("endEffectiveDate", endEffectiveDate);
            // subContent is overwritten in place. A later onActivityCreated on the same instance
            // therefore finds no placeholders left and shows the text filled the first time.
            content.setText(subContent);
        }
    }

    /**
     * onAttach and onDetach only delegate to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
