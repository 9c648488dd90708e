/*
 * Registers custom IM UI behaviour: initCustom binds ChattingUICustomSample to the chatting
 * fragment UI pointcut through AdviceBinder.
 */
package com.quareren.bangouweb.umUtils;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

public class CustomSampleHelper {
    private static String TAG = CustomSampleHelper.class.getSimpleName();
    
    /**
     * 开发者在此注册各个切面的实现类
     */
    public static void initCustom(){
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);

    }

}
