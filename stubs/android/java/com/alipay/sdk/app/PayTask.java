// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; billing, must not reach Alipay): payV2 answers
// unpaid, resultStatus "6001" (cancelled by the user), unless a test sets testResultStatus (e.g. "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: the resultStatus every payV2 answers with; "6001" (cancelled) by default. */
    public static volatile String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
