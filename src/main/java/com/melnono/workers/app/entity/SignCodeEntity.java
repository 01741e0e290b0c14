/*
 * Read-only holder of the strings startTime, dayMoney and type; its fields are set only through
 * reflection and read as null when absent.
 */
package com.melnono.workers.app.entity;

public class SignCodeEntity {

    private String startTime;
    private String dayMoney;
    private String type;

    public String getStartTime() {
        return startTime;
    }

    public String getDayMoney() {
        return dayMoney;
    }

    public String getType() {
        return type;
    }
}
