/*
 * Saves, lists and deletes fast-upload file records, one record per call.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import java.util.List;

public interface FastUploadRepository {
    void save(FastUploadFileInfo info);

    List<FastUploadFileInfo> getAll();

    void delete(FastUploadFileInfo info);
}
