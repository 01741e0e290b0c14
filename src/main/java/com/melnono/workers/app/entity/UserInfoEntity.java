/*
 * Has the same fields and getters as NurseInfoEntity, under a separate type name.
 */
package com.melnono.workers.app.entity;

public class UserInfoEntity extends NurseInfoEntity {

}
