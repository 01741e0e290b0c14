/*
 * Read-only holder of an integer id and a name; with no setters or constructor, its fields can be
 * set only through reflection.
 */
package com.melnono.workers.app.entity;

public class AreaEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
