/*
 * Declares five brightness levels, one automatic, as plain constants.
 */
package com.garretra.power_battery.database;

/**
 * Brightness buckets that BatteryCalculator weighs; Utils.getBrightnessType picks one.
 */
public enum Brightness {
    AUTO, PERCENT_10, PERCENT_50, PERCENT_80, PERCENT_100
}
