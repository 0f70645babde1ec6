/*
 * Keeps the files received by this device as FastUploadFileInfo rows, one per save path.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

/**
 * FastUploadFileInfo 表: 传到本机的文件列表, 按保存路径区分
 */
public class FastUploadFileInfoDao extends BaseDaoImpl<FastUploadFileInfo> {

    public FastUploadFileInfoDao() {
        super(FastUploadFileInfo.class);
    }

    /**
     * 同一路径的文件再次传来时更新, 否则插入
     */
    public void save(FastUploadFileInfo info) {
        // A zero update count means the path is new.
        if (update(info) == 0) {
            insert(info);
        }
    }
}
