/*
 * Captures ThirdpartAppBean's type, which getAppMap uses as the map value type when parsing the
 * cached config.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.google.gson.reflect.TypeToken;

class ThirdpartAppTypeToken extends TypeToken<ThirdpartAppBean> {

  ThirdpartAppTypeToken() {
  }
}
