/*
 * Pairs a float amount with a suffix string and has no behavior of its own.
 */
package com.garretra.power_battery.model;

public class CleanInfo {
    public float value;
    public String suffix;
}
