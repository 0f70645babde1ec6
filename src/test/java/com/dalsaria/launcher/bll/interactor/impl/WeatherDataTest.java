/*
 * Runs the weather lookup end to end: the IP lookup reply names a city, CityCodeUtils maps it to a
 * city code, and the weather reply for that code is parsed and checked.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.WeatherWrapper;
import com.dalsaria.calendar.util.CityCodeUtils;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.google.gson.Gson;
import com.renlevel.tvlauncher.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void ipLookupGivesTheCityAndTheServerItsWeather() {
        RemoteDataApi api = ZMApplication.instance.getApplicationComponent().provideRemoteDataApi();
        // Both replies are JSON strings, parsed with Gson into the beans the app uses.
        LocationBean location = new Gson().fromJson(api.fetchIpLookup().blockingFirst(), LocationBean.class);
        // The lookup's cityp field is the value that gets mapped to the code.
        String code = CityCodeUtils.findCityCode(location.code.cityp);
        assertEquals("101020100", code);
        WeatherWrapper weather = new Gson().fromJson(api.fetchWeather(code).blockingFirst(), WeatherWrapper.class);
        // City, weather, icon, temperature and the low~high range are joined so that one
        // comparison covers every field.
        assertEquals("上海 多云 1 9 5~12", weather.code.city + " " + weather.code.weather + " " + weather.code.icon
                + " " + weather.code.temp + " " + weather.code.low + "~" + weather.code.high);
    }
}
