/*
 * Pairs a NurseInfoEntity profile with a list of HospitalEntity items; both are read-only and stay
 * null when absent.
 */
package com.melnono.workers.app.entity;

import java.util.List;

public class NurseInfoNewEntity {

    private NurseInfoEntity user;
    private List<HospitalEntity> hospitalList;

    public NurseInfoEntity getUser() {
        return user;
    }

    public List<HospitalEntity> getHospitalList() {
        return hospitalList;
    }
}
