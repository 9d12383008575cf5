/*
 * Holds two process-wide static flags that any code may set or read.
 */
package com.sollato.earnmoney.utils;

public class FeatureFlags {

    public static boolean pendingPointsRefresh;

    public static boolean pendingPayoutRefresh;
}
