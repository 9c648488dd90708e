// Stand-in for Alibaba IM's AdviceBinder: the app's customisation class bound to each point-cut.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        advices.put(pointCut, advice);
    }

    /** A new instance of the bound class, or null when none is bound. */
    public static Object newAdvice(PointCutEnum pointCut) {
        Class<?> advice = advices.get(pointCut);
        try {
            return advice == null ? null : advice.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
