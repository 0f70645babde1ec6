/*
 * Wraps ShortcutDao for shortcut storage. Queries, insert and delete turn any exception into a
 * printed stack trace and a fallback result, while deleteById and saveValue let exceptions reach
 * the caller. The dao comes from the constructor's inject call.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortcutInteractorImpl extends AsyncInteractor {

    @Inject
    ShortcutDao shortcutDao;

    public ShortcutInteractorImpl() {
        getCommonComponent().inject(this);
    }

    /**
     * Returns an empty list on failure, so callers cannot tell a failed query from having no
     * shortcuts.
     */
    public List<Shortcut> queryAll() {
        try {
            return shortcutDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns null on failure, as well as whenever the dao returns null for this id.
     */
    public Shortcut getShortcut(int id) {
        try {
            return shortcutDao.queryById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertShortcut(Shortcut shortcut) {
        try {
            shortcutDao.insert(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteShortcut(Shortcut shortcut) {
        try {
            shortcutDao.delete(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the methods above, any exception from the dao reaches the caller.
     */
    public void deleteById(Integer shortcutId) {
        shortcutDao.deleteById(shortcutId);
    }

    public void saveValue(String key, String value) {
        shortcutDao.saveValue(key, value);
    }
}
