package com.garretra.power_battery.database;

/**
 * Screen timeout buckets that BatteryCalculator weighs; Utils.getScreenLockType picks one.
 */
public enum ScreenLock {
    SEC_15, SEC_30, MIN_01, MIN_02, MIN_10, LONGER
}
