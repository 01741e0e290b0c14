/*
 * Plain data holder for one change made to an order. Most fields come in Before/After pairs
 * covering care type, hospital name and id, department name and id, bed number, time interval and
 * patient status. It also keeps the order id and two time values. Every field is a String that
 * starts as null and is set only through its setter, with no checks or parsing. Code that compares
 * the pairs must handle null and empty values itself.
 */
package com.melnono.workers.app.entity;

public class ChangeRecodeEntity {

    /**
     * This is the record's own id. The order it belongs to is held separately in orderId.
     */
    private String id;
    private String orderId;
    private String careTypeBefore;
    private String careTypeAfter;
    /**
     * The field and its getter and setter share the spelling "hostpital". If it is renamed, rename
     * all three together so any name-based mapping still lines up.
     */
    private String hostpitalBefore;
    private String hostpitalAfter;
    private String departmentBefore;
    private String departmentAfter;
    /**
     * The hospital id is kept apart from the hospital name, so the two can be read independently;
     * nothing here makes them agree.
     */
    private String hospitalIdBefore;
    private String hospitalIdAfter;
    /**
     * The department ids follow the same pattern as the hospital ids, kept beside the name fields
     * above.
     */
    private String departmentIdBefore;
    private String departmentIdAfter;
    /**
     * The bed number is text, not a number, so values with letters or leading zeros are kept
     * exactly as given.
     */
    private String bedNumberBefore;
    private String bedNumberAfter;
    private String timeIntervalBefore;
    private String timeIntervalAfter;
    /**
     * The patient status is stored as raw text; this class does not interpret or limit its values.
     */
    private String patientStatusBefore;
    private String patientStatusAfter;
    /**
     * The creation time and the effect time are separate strings with no format enforced; any date
     * parsing is up to the caller.
     */
    private String createTime;
    private String effectTime;

    /**
     * Each getter returns its field unchanged, which is null until the matching setter has been
     * called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCareTypeBefore() {
        return careTypeBefore;
    }

    public void setCareTypeBefore(String careTypeBefore) {
        this.careTypeBefore = careTypeBefore;
    }

    public String getCareTypeAfter() {
        return careTypeAfter;
    }

    public void setCareTypeAfter(String careTypeAfter) {
        this.careTypeAfter = careTypeAfter;
    }

    public String getHostpitalBefore() {
        return hostpitalBefore;
    }

    public void setHostpitalBefore(String hostpitalBefore) {
        this.hostpitalBefore = hostpitalBefore;
    }

    public String getHostpitalAfter() {
        return hostpitalAfter;
    }

    public void setHostpitalAfter(String hostpitalAfter) {
        this.hostpitalAfter = hostpitalAfter;
    }

    public String getDepartmentBefore() {
        return departmentBefore;
    }

    public void setDepartmentBefore(String departmentBefore) {
        this.departmentBefore = departmentBefore;
    }

    public String getDepartmentAfter() {
        return departmentAfter;
    }

    public void setDepartmentAfter(String departmentAfter) {
        this.departmentAfter = departmentAfter;
    }

    public String getHospitalIdBefore() {
        return hospitalIdBefore;
    }

    public void setHospitalIdBefore(String hospitalIdBefore) {
        this.hospitalIdBefore = hospitalIdBefore;
    }

    public String getHospitalIdAfter() {
        return hospitalIdAfter;
    }

    public void setHospitalIdAfter(String hospitalIdAfter) {
        this.hospitalIdAfter = hospitalIdAfter;
    }

    public String getDepartmentIdBefore() {
        return departmentIdBefore;
    }

    public void setDepartmentIdBefore(String departmentIdBefore) {
        this.departmentIdBefore = departmentIdBefore;
    }

    public String getDepartmentIdAfter() {
        return departmentIdAfter;
    }

    public void setDepartmentIdAfter(String departmentIdAfter) {
        this.departmentIdAfter = departmentIdAfter;
    }

    public String getBedNumberBefore() {
        return bedNumberBefore;
    }

    public void setBedNumberBefore(String bedNumberBefore) {
        this.bedNumberBefore = bedNumberBefore;
    }

    public String getBedNumberAfter() {
        return bedNumberAfter;
    }

    public void setBedNumberAfter(String bedNumberAfter) {
        this.bedNumberAfter = bedNumberAfter;
    }

    public String getTimeIntervalBefore() {
        return timeIntervalBefore;
    }

    public void setTimeIntervalBefore(String timeIntervalBefore) {
        this.timeIntervalBefore = timeIntervalBefore;
    }

    public String getTimeIntervalAfter() {
        return timeIntervalAfter;
    }

    public void setTimeIntervalAfter(String timeIntervalAfter) {
        this.timeIntervalAfter = timeIntervalAfter;
    }

    public String getPatientStatusBefore() {
        return patientStatusBefore;
    }

    public void setPatientStatusBefore(String patientStatusBefore) {
        this.patientStatusBefore = patientStatusBefore;
    }

    public String getPatientStatusAfter() {
        return patientStatusAfter;
    }

    public void setPatientStatusAfter(String patientStatusAfter) {
        this.patientStatusAfter = patientStatusAfter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }
}
