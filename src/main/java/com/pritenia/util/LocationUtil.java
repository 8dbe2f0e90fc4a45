/*
 * Keeps one shared Baidu LocationClient for the app and sends its results to one caller-supplied
 * listener at a time. getInstance hands out a lazily created singleton, and initLocation must
 * store the Application before startLocation does anything. On its first run, startLocation builds
 * the client with high-accuracy, bd09ll, address-enabled options and a zero scan span. Each call
 * then swaps in the new listener and restarts the client. stop unregisters the current listener
 * and stops the client, and MyLocationListener is a listener that only logs coordinates and
 * address parts.
 */
package com.pritenia.util;

import android.app.Application;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    /**
     * Built on the first successful startLocation and reused by start, isStart and stop after
     * that.
     */
    private LocationClient locationClient;
    /**
     * Assigned on the first getInstance call.
     */
    private static LocationUtil instance;
    private Application application = null;
    /**
     * The listener now registered on locationClient, kept so the next startLocation or stop can
     * unregister it.
     */
    private BDAbstractLocationListener listener;

    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Must run before startLocation, because the stored Application is the context the client is
     * built with.
     */
    public void initLocation(Application application) {
        this.application = application;
    }

    /**
     * Silently does nothing when initLocation was never called or the listener is null. Each call
     * replaces the listener that the previous call registered on the same client.
     */
    public void startLocation(BDAbstractLocationListener listener) {
        Log.e("LocationUtil", "开始定位。");
        if (application == null || listener == null) {
            return;
        }
        // Unregistering first means results go only to the newest listener. The client exists
        // here, because a listener is stored only by a call that goes on to build it.
        if (this.listener != null) {
            locationClient.unRegisterLocationListener(this.listener);
        }
        this.listener = listener;
        // Options are applied only when the client is first built, so later calls reuse the same
        // settings.
        if (locationClient == null) {
            locationClient = new LocationClient(application);
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            locationOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
            locationOption.setScanSpan(0);//设置发起定位请求的间隔，单位ms
            locationOption.setIsNeedAddress(true);//设置需要地址信息
            locationOption.setIsNeedLocationDescribe(true);//设置需要地址描述
            locationOption.setNeedDeviceDirect(false);//设置不需要设备方向结果
            locationOption.setLocationNotify(true);//设置当gps有效时输出GPS结果
            locationOption.setIgnoreKillProcess(true);//设置在stop的时候不杀死定位进程
            locationOption.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            locationOption.setIsNeedLocationPoiList(false);//设置不需要POI结果
            locationOption.SetIgnoreCacheException(false);//设置不忽略缓存异常
            locationOption.setOpenGps(true);//设置开启Gps定位
            locationOption.setIsNeedAltitude(false);//设置定位时不需要海拔信息
            locationClient.setLocOption(locationOption);
        }
        locationClient.registerLocationListener(listener);
        // start stops the client and starts it again, so a fresh request is made even when the
        // client was already running.
        start();
    }

    /**
     * An inner class, so each instance needs an enclosing LocationUtil. It reads the Address
     * fields directly and logs them.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果
            //以下只列举部分获取经纬度相关的结果信息

            Log.e("LocationUtil", "结束定位。");

            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            //获取定位精度
            float radius = location.getRadius();
            //获取经纬度坐标类型
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();

            // Address parts are requested by setIsNeedAddress(true) in the client options.
            Address address = location.getAddress();
            String country = address.country;
            String province = address.province;
            String city = address.city;
            String district = address.district;
            String street = address.street;
            String address1 = address.address;
            // Writes one line with longitude, latitude and the slash-joined parts, from country
            // down to the full address.
            Log.e("LocationUtil", "经度" + longitude + "纬度" + latitude + country + "/" + province + "/" +city + "/" +district + "/" +street + "/" + address1);
        }
    }

    /**
     * Stopping before starting forces a new request each time. This needs a client already built
     * by startLocation.
     */
    public void start() {
        locationClient.stop();
        locationClient.start();
    }

    /**
     * Returns false until the client has been built.
     */
    public boolean isStart() {
        return locationClient != null && locationClient.isStarted();
    }

    /**
     * Unregistering the listener first keeps it from getting further results after the client
     * stops.
     */
    public void stop() {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
        locationClient.stop();
    }
}
