/*
 * Wraps each remote endpoint in an RxJava Observable built on the injected HttpApiProvider. Every
 * method asks httpClient for a client on one address, picks GET or POST, and attaches an anonymous
 * BytesConverter that turns the response bytes into a String or a response object. It then calls
 * observable() with that type. Some methods add map steps that decode the text through the
 * ServiceLocator's decoder or parse it with the shared Gson. Both injected fields must be set by
 * the constructor's inject call before any method runs, and most methods hand the Observable back
 * to the caller, while reportWxSuccess subscribes to its own.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.util.Log;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.response.UpdateCountResponse;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.dal.remote.http.client.BytesConverter;
import com.dalsaria.launcher.dal.remote.http.client.ConvertRequest;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each endpoint builds its own request with its own BytesConverter, which turns the raw body bytes
 * into the type given to observable(). Only fetchVideoData, fetchServerTime and fetchDalsariaApps
 * set subscribeOn here; the other endpoints run on whatever scheduler the subscriber picks.
 */
public class RemoteDataInteractorImpl extends AsyncInteractor implements RemoteDataApi {

    /**
     * Source of a fresh request client for each call; every public method below starts from it
     * with a single address.
     */
    @Inject
    HttpApiProvider httpClient;
    /**
     * One instance serves the video, app-list and wallpaper parsers, both inside converters and in
     * later map steps.
     */
    @Inject
    Gson gson;

    public RemoteDataInteractorImpl() {
        // Fills httpClient and gson through the common component; until this returns both fields
        // are null, so every method relies on construction having finished.
        getCommonComponent().inject(this);
    }

    /**
     * Parses inside the converter itself, so a malformed body becomes a default VideoDataResponse
     * instead of an error reaching subscribers.
     */
    @Override
    public Observable<VideoDataResponse> fetchVideoData() {
        return httpClient.createClient("http://api.vendor.example/thirdpart/video")
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertVideoData(request, bytes, type);
                    }

                    public VideoDataResponse convertVideoData(ConvertRequest request, byte[] bytes, Type type) {
                        Reader reader = null;
                        try {
                            // Decodes explicitly as UTF-8 rather than the platform default; every
                            // Java platform must support UTF-8, so the encoding branch of the
                            // catch below is not expected to run.
                            reader = new InputStreamReader(new ByteArrayInputStream(bytes), "utf-8");
                            return gson.fromJson(reader, VideoDataResponse.class);
                        } catch (UnsupportedEncodingException | com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                            // A JSON syntax error is swallowed here, so subscribers get an empty
                            // VideoDataResponse with default fields, not onError, and callers must
                            // check its contents.
                            return new VideoDataResponse();
                        } finally {
                            // Runs after either return above, so the reader is closed on both the
                            // success and the fallback path; a close failure is only printed and
                            // does not change the returned value.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .get()
                .observable(VideoDataResponse.class)
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Returns the body text unparsed; an empty body yields an empty string.
     */
    @Override
    public Observable<String> fetchServerTime() {
        return httpClient.createClient("http://api.vendor.example/time.php")
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        // Starts empty so that a non-null String is still returned if decoding
                        // throws.
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .get()
                .observable(String.class)
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Sends packs as a query parameter on a GET, converts the body into an UpdateCountResponse,
     * then maps that down to its list of DalsariaAppInfo.
     */
    @Override
    public Observable<List<DalsariaAppInfo>> fetchDalsariaApps(String packs) {
        return httpClient.createClient("http://apps.vendor.example/apinew/acheck.php")
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertUpdateCount(request, bytes, type);
                    }

                    // The body is a JSON object whose keys are "1", "2", and so on, and each value
                    // is one DalsariaAppInfo. Entries come out in key order. If the body is not
                    // valid JSON, this returns null instead of a response.
                    public UpdateCountResponse convertUpdateCount(ConvertRequest request, byte[] bytes, Type type) {
                        // Stays null when parsing fails, which skips the list-building block
                        // below.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new String(bytes, "utf-8"));
                        } catch (JSONException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Once the object parses, the result is never null; the list is empty when
                        // no numbered keys are found.
                        if (jsonObject != null) {
                            List<DalsariaAppInfo> list = new ArrayList<>();
                            // Looks up keys "1" through the object's size only, so numbering must
                            // start at 1 with no gaps: with keys "1", "2" and "5" the size is 3,
                            // so "1" and "2" are read and "5" is never looked up.
                            for (int i = 1; i <= jsonObject.length(); i++) {
                                if (jsonObject.has(String.valueOf(i))) {
                                    // optString returns a nested object as its JSON text, which
                                    // the shared Gson then parses into one DalsariaAppInfo, one
                                    // entry at a time.
                                    list.add(gson.fromJson(jsonObject.optString(String.valueOf(i)), DalsariaAppInfo.class));
                                }
                            }
                            // Wrapped because observable() was given UpdateCountResponse; the map
                            // step below unwraps it again.
                            UpdateCountResponse response = new UpdateCountResponse();
                            response.setAppInfoList(list);
                            return response;
                        }
                        return null;
                    }
                })
                .get()
                .param("packs", packs)
                .observable(UpdateCountResponse.class)
                .map(new Function<UpdateCountResponse, List<DalsariaAppInfo>>() {
                    @Override
                    public List<DalsariaAppInfo> apply(UpdateCountResponse updateCountResponse) throws Exception {
                        // Subscribers receive the list alone, not the wrapper.
                        return updateCountResponse.getAppInfoList();
                    }
                })
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Posts and returns the body as UTF-8 text; ThirdpartAppInteractorImpl.fetchThirdpartApps
     * stores this text under REQUEST_RECOMMEND_APP before mapping it to beans.
     */
    @Override
    public Observable<String> fetchConfig() {
        return httpClient.createClient("http://api.vendor.example/thirdpart/themes/token/YOUR_API_TOKEN")
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class);
    }

    /**
     * The current time in milliseconds is appended to the query text, so each call uses a
     * different address; the body comes back as undecoded UTF-8 text.
     */
    @Override
    public Observable<String> fetchAppList() {
        return httpClient.createClient("http://api.vendor.example/thirdpart/uplist?random" + System.currentTimeMillis())
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class);
    }

    /**
     * The body is decoded as UTF-8 and then passed through a Decoder.
     */
    @Override
    public Observable<String> fetchScreensavers() {
        return httpClient.createClient("http://api.vendor.example/thirdpart/screensaver/token/YOUR_API_TOKEN")
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The decoder is looked up through ServiceLocator on every emission rather
                        // than kept in a field; an exception from decode leaves apply and reaches
                        // subscribers as onError.
                        return ServiceLocator.getInstance().getDecoderFactory().call().decode(s);
                    }
                });
    }

    /**
     * code and the current time are concatenated into the query as given, with no URL encoding, so
     * the caller must escape any characters in code that need it.
     */
    @Override
    public Observable<String> fetchWxScreensaver(String code) {
        return httpClient.createClient("http://api.vendor.example/wx_getimg.php?code=" + code + "&time=" + System.currentTimeMillis())
                .get()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertLoggedString(request, bytes, type);
                    }

                    public String convertLoggedString(ConvertRequest request, byte[] bytes, Type type) {
                        // Logs the whole body at info level on every response, decoding the bytes
                        // a second time just for the log.
                        Log.i("tvlog", "ScreensaverInteractorImpl---getNetWxScreensaver---string---" + new String(bytes));
                        // Uses the platform default charset, unlike the explicit UTF-8 of the
                        // other string endpoints.
                        return new String(bytes);
                    }
                })
                .observable(String.class);
    }

    /**
     * The method subscribes to the request itself on the io scheduler and returns void, so the
     * caller cannot observe completion or failure.
     */
    @Override
    public void reportWxSuccess(String code) {
        httpClient.createClient("http://api.vendor.example/wx_getimg.php?code=" + code + "&status=success")
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        // Platform default charset, as in fetchWxScreensaver.
                        return new String(bytes);
                    }
                })
                .observable(String.class)
                .subscribeOn(AppSchedulers.io())
                .subscribe(new CompatObserver() {
                    // The Disposable is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Object o) {
                        // The converter above always produces a String, which is what makes this
                        // cast hold.
                        handleResult((String) o);
                    }

                    public void handleResult(String result) {
                    }
                });

    }

    /**
     * A timestamp parameter makes each request address differ. Unlike fetchVideoData, parsing runs
     * in a map step after the converter, so a malformed body reaches subscribers as onError
     * instead of an empty object.
     */
    @Override
    public Observable<WallpaperTitleResponse> fetchWallpaperTitles() {
        return httpClient.createClient("http://api.vendor.example/thirdpart/wallpapercate")
                .param("timestamp", String.valueOf(System.currentTimeMillis()))
                .get()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class)
                .map(new Function<String, WallpaperTitleResponse>() {
                    @Override
                    public WallpaperTitleResponse apply(String s) throws Exception {
                        return gson.fromJson(s, WallpaperTitleResponse.class);
                    }
                });
    }

    /**
     * groupCode is used as the entire request address, not as a parameter. The body passes through
     * three stages: UTF-8 text from the converter, decoded text from the ServiceLocator's decoder,
     * then a WallpaperResponse from Gson. A failure in either map step ends the stream with
     * onError.
     */
    @Override
    public Observable<WallpaperResponse> fetchWallpapers(String groupCode) {
        return httpClient.createClient(groupCode)
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String encrypt) throws Exception {
                        // Gson parses the decoded text in the next step, so the body must decode
                        // to JSON.
                        return ServiceLocator.getInstance().getDecoderFactory().call().decode(encrypt);
                    }
                })
                .map(new Function<String, WallpaperResponse>() {
                    @Override
                    public WallpaperResponse apply(String wallpaperJsonStr) throws Exception {
                        Reader reader = null;
                        try {
                            // getBytes and InputStreamReader both use the same default charset, so
                            // the encodings on each side match.
                            reader = new InputStreamReader(new ByteArrayInputStream(wallpaperJsonStr.getBytes()));
                            return gson.fromJson(reader, WallpaperResponse.class);
                        } finally {
                            // There is no catch clause, so a parse exception still propagates once
                            // the reader is closed.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The only endpoint here that sets a timeout, with a value of 3 for this request; the body is
     * returned as UTF-8 text.
     */
    @Override
    public Observable<String> fetchIpLookup() {
        return httpClient.createClient("http://calendar.vendor.example/calendar/getiplookup")
                .timeout(3L)
                .get()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class);
    }

    /**
     * Returns the raw UTF-8 body; parsing it is left to the subscriber.
     */
    @Override
    public Observable<String> fetchWeather(String cityCode) {
        // cityCode is sent as the "citycode" parameter of the POST.
        return httpClient.createClient("http://calendar.vendor.example/calendar/weather")
                .param("citycode", cityCode)
                .post()
                .converter(new BytesConverter() {
                    @Override
                    public Object convert(ConvertRequest request, byte[] bytes, Type type) {
                        return convertString(request, bytes, type);
                    }

                    public String convertString(ConvertRequest request, byte[] bytes, Type type) {
                        String string = "";
                        try {
                            string = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return string;
                    }
                })
                .observable(String.class);
    }
}
