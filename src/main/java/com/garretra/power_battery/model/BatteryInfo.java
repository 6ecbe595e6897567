/*
 * Holds one battery reading as public fields and turns them into display text: a percentage with a
 * smaller percent sign, the temperature, the voltage in volts, and labels for health, status and
 * plug type mapped from the BatteryManager constants. Callers fill the fields first, and each
 * method only reads them. The status and plug methods read their argument instead of the field of
 * the same name.
 */
package com.garretra.power_battery.model;

import android.content.Context;
import android.os.BatteryManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.garretra.power_battery.R;

public class BatteryInfo {
    public int health;
    public int status;
    public int plugged;
    public int voltage;
    public int temp;
    public String technology;
    public int percent;
    public int scale;
    public double maxCapacity;

    public CharSequence getPercentString() {
        String label = percent + "%";
        SpannableString spannableString = new SpannableString(label);
        // Everything after the digits is shrunk to half size, and the span start equals the digit
        // count: 7 gives "7%" with the span over 1..2, 45 over 2..3, and 100 over 3..4.
        if (percent < 10) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, label.length(), 0);
        } else if (percent < 100) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 2, label.length(), 0);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 3, label.length(), 0);
        }

        return spannableString;
    }

    public String getTempString() {
        // Appends the unit to temp as stored, with no scaling.
        return temp + " °C";
    }

    public String getVoltageString(Context context) {
        // Divides by 1000 as a float before filling the vol string resource, e.g. 4200 becomes
        // 4.2.
        return String.format(context.getString(R.string.vol), voltage / 1000f);
    }

    public String getHealthString() {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Over Heat";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over Voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            // Any other health code, such as cold, falls through to Unknown.
            default:
                return "Unknown";
        }
    }

    public boolean isCharging() {
        // A full battery counts as charging too.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public String getPlugTypeString(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "USB";
            // Any plug code other than AC or USB, wireless included, reads as Unknown.
            default:
                return "Unknown";
        }
    }

    public String getStatusString(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not Charging";
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                return "Unknown";
        }
    }
}
