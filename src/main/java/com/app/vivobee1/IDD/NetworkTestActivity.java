/*
 * Watches connectivity and signal strength while the screen is in the foreground and turns them
 * into a signal level. onResume registers a connectivity broadcast receiver and a telephony signal
 * listener, and onPause removes both. Every event from either source goes to getNetWorkInfo, which
 * classifies the active network as mobile or Wi-Fi. It passes the raw strength to
 * updateNetworkStrength and a level to updateNetworkLevel, both empty hooks that a subclass can
 * override. The last GSM strength is kept in a field shared by the two callbacks.
 */
package com.app.vivobee1.IDD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class NetworkTestActivity extends BasicActivity {
    String TAG = "*******************\nNetworkTestActivity\n********************************\n";
    /**
     * The last raw GSM value from the signal listener; it stays 0 until the first callback, so a
     * connectivity event before then reports 0.
     */
    public int mGsmSignalStrength;
    public TelephonyManager mTelephonyManager;
    private NetWorkBroadCastReceiver mNetWorkBroadCastReciver;
    public PhoneStatListener mListener;

    /**
     * Result codes of getNetWorkType, which returns -1 for a connected network that is neither
     * Wi-Fi nor mobile.
     */
    private static final int NETWORKTYPE_WIFI = 0;
    private static final int NETWORKTYPE_4G = 1;
    private static final int NETWORKTYPE_2G = 2;
    private static final int NETWORKTYPE_NONE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStatListener();
        mNetWorkBroadCastReciver = new NetWorkBroadCastReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态的改变
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//wifi连接状态改变
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//wifi开启或关闭
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);//wifi信号强度
        // Registered here and unregistered in onPause, so each resume and pause pair leaves no
        // receiver or listener behind.
        registerReceiver(mNetWorkBroadCastReciver, intentFilter);
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LISTEN_NONE stops signal updates to this listener.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(mNetWorkBroadCastReciver);
    }


    /**
     * 获取信号的强度
     */
    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // The new strength is stored before the refresh because getNetWorkInfo reads it from
            // the field.
            mGsmSignalStrength = signalStrength.getGsmSignalStrength();
            getNetWorkInfo();
        }
    }

    /**
     * Empty here; a subclass overrides it to receive a 0 to 4 level for mobile or Wi-Fi.
     */
    public void updateNetworkLevel(int type, int level){

    }



    /**
     * Receives the raw value: GSM ASU for mobile, RSSI in dBm for Wi-Fi, or type -1 with value 0
     * when there is no network.
     */
    public void updateNetworkStrength(int type, int level) {

    }

    /**
     * 判断当前使用的网络的类型
     */
    public int getNetWorkType(final Context context) {
        int netWorkType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                netWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // A mobile connection counts as 4G only on LTE, and every other mobile type counts
                // as 2G.
                netWorkType = isFastMobileNetwork() ? NETWORKTYPE_4G : NETWORKTYPE_2G;
            }
        } else {
            netWorkType = NETWORKTYPE_NONE;
        }
        return netWorkType;
    }

    /**
     * 监听网络切换
     */
    class NetWorkBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
          getNetWorkInfo();
        }
    }

    /**
     * 判断当前网络是否为4G网络
     *
     * @return true的话是4G(LTE)网络，false便是2G网络
     */
    private boolean isFastMobileNetwork() {
        if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            return true; // LTE是4g
        } else {
            return false;
        }
    }

    private void getNetWorkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
        if (netWorkInfo != null && netWorkInfo.isAvailable()) {
            switch (netWorkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    String networkType = isFastMobileNetwork()?"4G网络":"2G网络";
                    Log.i(TAG, "当前为"+networkType+"，信号强度=" + mGsmSignalStrength);
                    updateNetworkStrength(netWorkInfo.getType(), mGsmSignalStrength);
                    // The GSM value is in ASU: 0-31 is -113 to -51 dBm. 99 means not known, as on LTE,
                    // and keeps the top level.
                    int dbm = mGsmSignalStrength == 99 ? 4 : calculateSignalLevel(-113 + 2 * mGsmSignalStrength);
                    updateNetworkLevel(netWorkInfo.getType(), dbm);
                }
                break;
                case ConnectivityManager.TYPE_WIFI: {
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int rssi = wifiInfo.getRssi();

                    /*WifiManager.calculateSignalLevel()可以计算出wifi的信号强度：
                    第一个参数是：rssi即wifi的信号强度
                    第二个参数是：numLevels信号的格数
                    该方法主要算出来的值是0——（numLevels-1）
                    也就是如果手机信号有5格，则返回0，1，2，3，4
                    */
                    Log.i(TAG, "当前为wifi网络，信号强度=" + rssi);
                    updateNetworkStrength(netWorkInfo.getType(), rssi);
                    // 5 is the number of levels, so WifiManager.calculateSignalLevel returns a
                    // value from 0 to 4.
                    int dbm = 5;
                    dbm = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), dbm);
                    updateNetworkLevel(netWorkInfo.getType(), dbm);
                }
                break;
            }

        } else {
            // With no available network, only the strength hook is called, and updateNetworkLevel
            // is not called.
            Log.i(TAG, "无网络，信号强度=");
            updateNetworkStrength(-1, 0);
        }
    }

    /**
     * 将dBm信号强度转换为0到4的信号等级
     */
    private int calculateSignalLevel(int dbm) {
        // Thresholds are in dBm. For example, ASU 10 gives -93 dBm and level 3, ASU 20 gives -73
        // dBm and level 4, and -120 dBm gives level 0.
        if (dbm >= -85) {
            return 4;
        } else if (dbm >= -95) {
            return 3;
        } else if (dbm >= -105) {
            return 3;
        } else if (dbm >= -115) {
            return 2;
        } else {
            return 0;
        }
    }
}
