/*
 * Read-only record of the strings name, hostpital, department, bedNumber and careType. Its fields
 * are set only through reflection, so a mapper keyed by field name has to use these exact keys.
 */
package com.melnono.workers.app.entity;

public class JieDanTimerEntity {

    private String name;
    private String hostpital;
    private String department;
    private String bedNumber;
    private String careType;

    public String getName() {
        return name;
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

    public String getCareType() {
        return careType;
    }
}
