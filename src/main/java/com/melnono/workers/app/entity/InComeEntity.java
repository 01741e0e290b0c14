/*
 * Read-only income record holding orderId, money, dayMoney, three time values and workDays, all as
 * strings. Any arithmetic or date handling needs parsing by the caller. With no setters, its
 * fields are set only through reflection and read as null when absent.
 */
package com.melnono.workers.app.entity;

public class InComeEntity {

    private String orderId;
    private String money;
    private String dayMoney;
    private String startTime;
    private String endTime;
    private String arrivalTime;
    private String workDays;

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getDayMoney() {
        return dayMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getWorkDays() {
        return workDays;
    }
}
