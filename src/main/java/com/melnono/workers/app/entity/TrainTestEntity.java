/*
 * Selectable titled item whose title is fixed at construction; the select flag starts false and
 * changes through setSelect, the same shape as HobbyEntity.
 */
package com.melnono.workers.app.entity;

public class TrainTestEntity {

    private String title;
    private boolean select;

    public TrainTestEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
