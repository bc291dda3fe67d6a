/*
 * Holds one global setting for the headline ticker, kept as a string.
 */
package com.zenbefen.android.factory.variable;

public class Mix12Variable {
    /**
     * 头条滚动栏每屏的标题数："1" 一条，其他两条
     */
    public static String headlineCount = "2";
}
