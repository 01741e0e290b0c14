/*
 * Read-only order record covering the patient, amounts, hospital placement, service period,
 * manager contact and status. Every field is a String, including counts, money and status, so
 * callers must parse them before comparing or summing. With getters only, fields are set through
 * reflection and stay null when absent.
 */
package com.melnono.workers.app.entity;

public class OrderEntity {

    private String orderId;
    private String type;
    private String patientName;
    private String patientType;
    private String phone;
    private String gender;
    private String age;
    /**
     * The total, hasGet and unGet fields are independent strings, and nothing in this class
     * relates them to one another.
     */
    private String total;
    private String hasGet;
    private String unGet;
    private String orderMoney;
    private String hasGetMoney;
    /**
     * The field is named hostpital here and in JieDanTimerEntity, so any mapper keyed by field
     * name has to use that exact key.
     */
    private String hostpital;
    private String department;
    private String bedNumber;
    private String serviceStartTime;
    private String serviceEndTime;
    private String manager;
    private String managerPhone;
    /**
     * This orderStatus is a String, while NurseInfoEntity's orderStatus is an int, so values from
     * the two cannot be compared directly.
     */
    private String orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getTotal() {
        return total;
    }

    public String getHasGet() {
        return hasGet;
    }

    public String getUnGet() {
        return unGet;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getHasGetMoney() {
        return hasGetMoney;
    }

    public String getHostpital() {
        return hostpital;
    }

    public String getDepartment() {
        return department;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getManager() {
        return manager;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
