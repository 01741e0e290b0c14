/*
 * Read-only summary of order counts, money totals (monthly, total, noMoney, hasMoney) and a
 * comprehensive value, all held as strings. Callers must parse them before arithmetic.
 * NurseInfoEntity, by contrast, stores its comprehensive value as a double.
 */
package com.melnono.workers.app.entity;

public class UserCenterEntity {

    private String orderNum;
    private String ordering;
    private String monthMoney;
    private String totalMoney;
    private String noMoney;
    private String hasMoney;
    private String comprehensive;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrdering() {
        return ordering;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getNoMoney() {
        return noMoney;
    }

    public String getHasMoney() {
        return hasMoney;
    }

    public String getComprehensive() {
        return comprehensive;
    }
}
