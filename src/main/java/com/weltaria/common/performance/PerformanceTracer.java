/*
 * Starts and stops named performance traces by sending each trace name to two recorders in turn:
 * the FirePerformanceManager from DBTClient and the TraceRecorder singleton. A start and its stop
 * pair up by the same trace name.
 */
package com.weltaria.common.performance;

import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FirePerformanceManager;
import com.weltaria.common.utils.TraceRecorder;

/**
 * 性能测试数据打点
 */

public class PerformanceTracer {

    /**
     * 结束打点
     * @param traceName
     */
    public static void stopTrace2(String traceName) {
        // Nothing is caught here, so if the Firebase call throws, TraceRecorder is never reached.
        DBTClient.getManager(FirePerformanceManager.class).stopTrace(traceName);
        TraceRecorder.getInstance().stopTrace(traceName);
    }

    /**
     * 开始打点
     * @param traceName
     */
    public static void startTrace2(String traceName) {
        DBTClient.getManager(FirePerformanceManager.class).startTrace(traceName);
        TraceRecorder.getInstance().startTrace(traceName);
    }
}
