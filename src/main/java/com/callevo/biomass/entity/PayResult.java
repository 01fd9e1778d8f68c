package com.callevo.biomass.entity;

import java.util.Map;

/**
 * @Description:支付宝支付结果(PayTask.payV2 返回的 Map)
 */
public class PayResult {
    private String resultStatus;    // 9000 为支付成功
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so a comparison with "9000" simply fails.
        if (rawResult == null) {
            return;
        }
        // The keys are those of the Map that payV2 returns.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
