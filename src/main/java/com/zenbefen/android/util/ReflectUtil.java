/*
 * Varargs front end to StatsReflectUtil for calling static methods by name.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.statistics.util.StatsReflectUtil;

public class ReflectUtil {

    /**
     * 按类名调用静态方法，返回其结果；类或方法不存在、调用出错时返回 null
     */
    public static Object invoke(String className, String methodName, Class<?>[] paramTypes, Object... args) {
        // args arrives as an array, so a call with no args passes an empty array, which fits a
        // method with no parameters.
        return StatsReflectUtil.invokeByStaticMethod(className, methodName, paramTypes, args);
    }
}
