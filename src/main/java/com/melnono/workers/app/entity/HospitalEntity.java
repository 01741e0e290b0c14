/*
 * Hospital record with a read-only id and name, plus a select flag that starts false and that
 * callers toggle through setSelect.
 */
package com.melnono.workers.app.entity;

public class HospitalEntity {

    private String id;
    private String hospitalName;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
