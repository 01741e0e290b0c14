/*
 * Selectable named item whose name is fixed at construction; the select flag starts false and
 * changes only through setSelect.
 */
package com.melnono.workers.app.entity;

public class HobbyEntity {

    private String name;
    private boolean select;

    public HobbyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
