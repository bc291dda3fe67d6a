/*
 * Calls a public static method, found by class and method name, through reflection.
 */
package com.zenbefen.android.statistics.util;

import java.lang.reflect.Method;

public class StatsReflectUtil {

    /**
     * 调用静态方法，失败时返回 null
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class[] paramTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            // The null target makes this a static call. Any failure, including an exception thrown
            // inside the target method, is logged and turned into null, and a void method also
            // returns null.
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
