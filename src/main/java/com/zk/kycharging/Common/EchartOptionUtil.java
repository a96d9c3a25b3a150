package com.zk.kycharging.Common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Builds the ECharts option that EchartView hands to the chart page.
 */
public class EchartOptionUtil {

    /**
     * A line chart of the power (W, y) over the sample times (x).
     */
    public static JSONObject getLineChartOptions(Object[] xAxisData, Object[] yAxisData) {
        JSONObject option = new JSONObject();
        option.put("xAxis", new JSONObject().fluentPut("type", "category")
                .fluentPut("boundaryGap", false).fluentPut("data", new JSONArray(Arrays.asList(xAxisData))));
        option.put("yAxis", new JSONObject().fluentPut("type", "value").fluentPut("name", "功率(W)"));
        JSONObject series = new JSONObject().fluentPut("name", "功率").fluentPut("type", "line")
                .fluentPut("smooth", true).fluentPut("data", new JSONArray(Arrays.asList(yAxisData)));
        option.put("series", new JSONArray().fluentAdd(series));
        return option;
    }
}
