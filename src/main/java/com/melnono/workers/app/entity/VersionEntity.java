package com.melnono.workers.app.entity;

/**
 * Holds version details for two sides, work and manage, each with a code and an info text. Only
 * the work side also has a URL. id is an int and defaults to 0. The String fields stay null until
 * they are set, so a caller comparing codes must check for null first.
 */
public class VersionEntity {

    private int id;
    private String workCode;
    private String workInfo;
    private String workUrl;
    private String manageCode;
    /**
     * The spelling "mange" is shared by the field and its accessors, so keep them matching if it
     * is renamed.
     */
    private String mangeInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public String getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(String workInfo) {
        this.workInfo = workInfo;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }

    public String getManageCode() {
        return manageCode;
    }

    public void setManageCode(String manageCode) {
        this.manageCode = manageCode;
    }

    public String getMangeInfo() {
        return mangeInfo;
    }

    public void setMangeInfo(String mangeInfo) {
        this.mangeInfo = mangeInfo;
    }
}
