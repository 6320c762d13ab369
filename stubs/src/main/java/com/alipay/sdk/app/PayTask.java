// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): Alipay cannot be reached from here, so
// every payment answers "cancelled by the user" (resultStatus 6001) and nothing is paid. Only a
// test may set another answer, through setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's status for a payment the user cancelled. */
    private static final String STATUS_CANCELLED = "6001";

    private static volatile Map<String, String> sTestAnswer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the answer every following payV2/pay gives (keys resultStatus, result, memo);
     * null restores the "cancelled" answer.
     */
    public static void setAnswerForTest(Map<String, String> answer) {
        sTestAnswer = answer == null ? null : new HashMap<>(answer);
    }

    /** Pays the order; blocks the calling (background) thread until the answer is known. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = sTestAnswer;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** The same answer in Alipay's string form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> r = payV2(orderInfo, showLoading);
        return "resultStatus={" + nonNull(r.get("resultStatus")) + "};memo={" + nonNull(r.get("memo"))
                + "};result={" + nonNull(r.get("result")) + "}";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
