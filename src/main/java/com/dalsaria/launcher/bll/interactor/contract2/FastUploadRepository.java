package com.dalsaria.launcher.bll.interactor.contract2;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import io.reactivex.n;

import java.util.List;

public interface FastUploadRepository {
    n<String> observeUploadKey();

    void save(FastUploadFileInfo info);

    /**
     * save and delete take the same type getAll returns.
     */
    List<FastUploadFileInfo> getAll();

    void delete(FastUploadFileInfo info);
}
