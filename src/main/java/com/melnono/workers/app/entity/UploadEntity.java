/*
 * Holds one upload item. Its public fields are changed directly; the flags start false and the
 * counters start at zero.
 */
package com.melnono.workers.app.entity;

/**
 * 文件上传实体类
 */
public class UploadEntity {

    public String path;//图片path

    public String prefix;//图片前缀

    public boolean isdel = false;

    public int status = 0;
    public boolean isthis = false;

    public int imgSrc = 0;

}
