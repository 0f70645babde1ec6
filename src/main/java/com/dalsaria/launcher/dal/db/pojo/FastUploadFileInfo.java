/*
 * Describes one file received over the local network: its save path, which is the primary key, its
 * name, completion time, type and size. FastUploadFileInfo_RORM maps these fields to columns.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 一个通过局域网传到本机的文件, 以保存路径区分
 */
@Table
public class FastUploadFileInfo implements Serializable {

    /**
     * Because the path is the key, a second upload to the same path updates the earlier row
     * through FastUploadFileInfoDao.save.
     */
    @Column(primaryKey = true, unique = true)
    String filePath;

    @Column()
    String name;

    /**
     * 上传完成时间 (毫秒)
     */
    @Column()
    long time;

    /**
     * 文件类型
     */
    @Column()
    String fType;

    /**
     * 文件大小 (字节)
     */
    @Column()
    long size;

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    /**
     * The value is in milliseconds and is 0 until set.
     */
    public long getTime() {
        return time;
    }

    public String getfType() {
        return fType;
    }

    public long getSize() {
        return size;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
