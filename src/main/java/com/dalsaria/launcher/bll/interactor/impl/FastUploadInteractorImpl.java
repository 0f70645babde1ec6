/*
 * Keeps the records of uploaded files by passing each call straight to one FastUploadFileInfoDao,
 * made together with this object, with no caching or checks in between.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadRepository;
import com.dalsaria.launcher.dal.db.dao.impl.FastUploadFileInfoDao;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import java.util.List;

/**
 * The list of files sent to the TV, kept in the FastUploadFileInfo table.
 */
public class FastUploadInteractorImpl implements FastUploadRepository {

    private final FastUploadFileInfoDao fileInfoDao = new FastUploadFileInfoDao();

    @Override
    public void save(FastUploadFileInfo info) {
        fileInfoDao.save(info);
    }

    @Override
    public List<FastUploadFileInfo> getAll() {
        // Returns whatever list the DAO's queryAll gives, in the DAO's order.
        return fileInfoDao.queryAll();
    }

    @Override
    public void delete(FastUploadFileInfo info) {
        fileInfoDao.delete(info);
    }
}
