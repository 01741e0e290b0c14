/*
 * Read-only holder of an id and the two text fields contentNure and contentPatient; with getters
 * only, its fields are set through reflection.
 */
package com.melnono.workers.app.entity;

public class ContrastEntity {

    private String id;
    private String contentNure;
    private String contentPatient;

    public String getId() {
        return id;
    }

    public String getContentNure() {
        return contentNure;
    }

    public String getContentPatient() {
        return contentPatient;
    }
}
