/*
 * Read-only training item holding id, title, content, resourcePath, three doctor fields and
 * createTime, all as strings. With getters only, its fields are filled through reflection. The
 * resourcePath field is plain text, and nothing here checks its form.
 */
package com.melnono.workers.app.entity;

public class TrainEntity {

    private String id;
    private String title;
    private String content;
    private String resourcePath;
    private String doctor;
    private String doctorLevel;
    private String doctorHospital;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDoctorLevel() {
        return doctorLevel;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public String getCreateTime() {
        return createTime;
    }
}
