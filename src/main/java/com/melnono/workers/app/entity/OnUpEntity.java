/*
 * Read-only record of name, phone, gender, age, place, money, startTime and ednTime, all stored as
 * strings. Its fields are set only through reflection, so a mapper keyed by field name must use
 * ednTime as the key for the end value.
 */
package com.melnono.workers.app.entity;

public class OnUpEntity {

    private String name;
    private String phone;
    private String gender;
    private String age;
    private String place;
    private String money;
    private String startTime;
    private String ednTime;

    public String getName() {
        return name;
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

    public String getPlace() {
        return place;
    }

    public String getMoney() {
        return money;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEdnTime() {
        return ednTime;
    }
}
