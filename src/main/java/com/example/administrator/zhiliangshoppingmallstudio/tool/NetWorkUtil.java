/*
 * Network helpers. checkEnable delegates the connectivity check to NetDetector, and getHostIP
 * scans the device's interfaces for a local IPv4 address.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public class NetWorkUtil {

    /**
     * 网络是否可用（同 NetDetector.isNetworkConnected）
     */
    public static boolean checkEnable(Context context) {
        return NetDetector.isNetworkConnected(context);
    }

    /**
     * 本机的IPv4地址（不含回环地址），没有时返回null
     */
    public static String getHostIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // null test. The first non-loopback IPv4 address in enumeration order wins. With
            // several interfaces, such as Wi-Fi and mobile, the result depends on that order, and
            // it is the interface's own address.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is printed and falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
