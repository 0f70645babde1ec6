/*
 * Captures ThirdpartAppBean's type, which appListMapper uses as the map value type when parsing a
 * config.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.google.gson.reflect.TypeToken;

class ThirdpartAppNestedTypeToken extends TypeToken<ThirdpartAppBean> {

  ThirdpartAppNestedTypeToken() {
  }
}
