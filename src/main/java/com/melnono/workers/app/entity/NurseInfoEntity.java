/*
 * Profile record covering contact, identity, address, skills, emergency contact, order count and
 * rating data. Nearly every field has only a getter, so values arrive through reflection. The home
 * field is the one exception: it has a setter, so callers can overwrite it after loading.
 * UserInfoEntity extends this class without adding anything, and NurseInfoNewEntity pairs it with
 * a hospital list.
 */
package com.melnono.workers.app.entity;

public class NurseInfoEntity {

    private String name;
    private String phone;
    private String image;
    private String gender;
    /**
     * The age field, like year and userOrderQuantity, is a string rather than a number, so callers
     * must parse it before any arithmetic, and an unset value reads as null rather than 0.
     */
    private String age;
    private String birthday;
    private String idCard;
    private String nation;
    private String province;
    private String city;
    private String permanentAddress;
    private String residentialAddress;
    private String goodAt;
    /**
     * This is the only field callers can change after the object is filled, through setHome.
     */
    private String home;
    private String lvl;
    private String year;
    private String nurseType;
    private String emergencyContact;
    private String emergencyContactPhone;
    private String remark;
    private String userOrderQuantity;
    /**
     * The orderStatus field is an int here, so it reads as 0 when unset; in OrderEntity the same
     * name holds a String.
     */
    private int orderStatus;
    /**
     * These three scores are doubles that default to 0.0 when unset, so a missing score reads the
     * same as a real zero.
     */
    private double serviceAvgScore;
    private double skillAvgScore;
    private double comprehensive;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getLvl() {
        return lvl;
    }

    public String getYear() {
        return year;
    }

    public String getNurseType() {
        return nurseType;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserOrderQuantity() {
        return userOrderQuantity;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getServiceAvgScore() {
        return serviceAvgScore;
    }

    public double getSkillAvgScore() {
        return skillAvgScore;
    }

    public double getComprehensive() {
        return comprehensive;
    }
}
