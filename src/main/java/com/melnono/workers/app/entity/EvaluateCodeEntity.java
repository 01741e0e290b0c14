/*
 * Read-only evaluation record with three integer scores (attitude, skill, appearance) and four
 * text fields. Because it has only getters, its fields can be set only through reflection. An
 * unset int reads as 0 and an unset string reads as null.
 */
package com.melnono.workers.app.entity;

public class EvaluateCodeEntity {

    private int attitude;
    private int skill;
    private int appearance;
    private String content;
    private String label;
    private String banner;
    private String praiseLetter;

    public int getAttitude() {
        return attitude;
    }

    public int getSkill() {
        return skill;
    }

    public int getAppearance() {
        return appearance;
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public String getBanner() {
        return banner;
    }

    public String getPraiseLetter() {
        return praiseLetter;
    }
}
