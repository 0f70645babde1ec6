/*
 * Holds one launcher entry (folder id, package name, type string, alias, position and an optional
 * ThirdpartAppBean) and compares two entries in isSameItem by type and, for app types, by package,
 * alias and bean category.
 */
package com.dalsaria.launcher.bll.interactor.comb;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.io.Serializable;

public class GeneralItem implements Serializable{
    /**
     * An empty annotation that only marks the type field and the setType parameter; it adds no
     * checks of its own.
     */
    public @interface IGeneralItemType {
    }

    /**
     * Boxed, so a missing folder id is null rather than 0.
     */
    private Integer folderId;
    private String packageName;
    @IGeneralItemType
    private String type;
    private String appAlias;
    private int position;

    public ThirdpartAppBean appBean;

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(@IGeneralItemType String type) {
        this.type = type;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ThirdpartAppBean getAppBean() {
        return appBean;
    }

    public void setAppBean(ThirdpartAppBean appBean) {
        this.appBean = appBean;
    }

    /**
     * A null item gives false, and so does a differing type; a null type on the other item is
     * rejected even when this type is also null.
     */
    public boolean isSameItem(GeneralItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() == null || !TextUtils.equals(item.getType(), type)) {
            return false;
        }

        // A folder never matches, not even itself.
        if (item.getType().equals("FOLDER")) {
            return false;
        }

        // For app entries, a bean on only one side gives false, and beans on both sides leave the
        // answer to TextUtils.equals of their categories.
        if (item.getType().equals("APP") || item.getType().equals("RECOMMEND_APP")) {
            if (!TextUtils.equals(item.getPackageName(), packageName)) {
                return false;
            }
            if (!TextUtils.equals(item.getAppAlias(), appAlias)) {
                return false;
            }
            if (item.getAppBean() == null && getAppBean() != null) {
                return false;
            }
            if (item.getAppBean() != null && getAppBean() == null) {
                return false;
            }
            if (item.getAppBean() != null && getAppBean() != null) {

                return TextUtils.equals(item.getAppBean().getCate(), getAppBean().getCate());

            }
        }


        // Any other matching type, or app entries with no bean on either side, counts as the same.
        return true;
    }
}
