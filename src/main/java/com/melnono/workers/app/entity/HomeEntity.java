package com.melnono.workers.app.entity;

/**
 * Holds the home screen's figures: total, yesterday's and this month's earnings, order counts and
 * the order status. Every value is a String, so the class does no arithmetic or formatting. A
 * caller that sums or compares amounts must first parse them and must handle null, which is the
 * value of any field never set.
 */
public class HomeEntity {

    private String totalMoney;
    private String yestodayMoney;
    private String monthMoney;
    private String totalOrder;
    private String ordering;
    private String orderFinish;
    private String orderStatus;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getYestodayMoney() {
        return yestodayMoney;
    }

    public void setYestodayMoney(String yestodayMoney) {
        this.yestodayMoney = yestodayMoney;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getOrderFinish() {
        return orderFinish;
    }

    public void setOrderFinish(String orderFinish) {
        this.orderFinish = orderFinish;
    }

    /**
     * The order status is a raw string, and its possible values are not limited here.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
