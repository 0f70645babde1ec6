/*
 * Singleton helper for local networking that finds a non-loopback address of this device and
 * checks whether a local port already accepts connections. A holder class creates the instance on
 * first use.
 */
package com.renlevel.tvlauncher.upLoadFile.loadTool;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtil
{
    private NetworkUtil()
    {}

    public static NetworkUtil getInstance()
    {
        return InstanceHolder.INSTANCE ;
    }

    /**
     * 获取本机的IP地址
     *
     * @return 成功：IP地址  失败：null
     */
    public String getLocalIpAddress()
    {
        try
        {
            // Walks every interface and address in enumeration order and returns the first address
            // that is neither loopback nor link-local and does not start with 10.0. If no address
            // qualifies, or the enumeration throws, the result is null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface netInterface = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddress = netInterface.getInetAddresses(); enumIpAddress.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress())
                    {
                        String hostAddress = inetAddress.getHostAddress();
                        if (!hostAddress.startsWith("10.0"))
                        {
                            return hostAddress;
                        }
                    }
                }
            }

        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 端口在本地端口真否被占用 true 占用 false 未占用
     * @param port
     * @return
     * @throws UnknownHostException
     */
    public boolean isLocalPortInUse(int port)
            throws UnknownHostException
    {
        // A port counts as in use only when a TCP connect to the local host address succeeds. Any
        // IOException, including a refused connection, leaves it false. Resolving the local host
        // can throw UnknownHostException to the caller.
        boolean inUse = false;
        InetAddress theAddress = InetAddress.getLocalHost();
        try
        {
            Socket socket = new Socket(theAddress, port);
            socket.close();
            inUse = true;
        }
        catch (IOException e)
        {}
        return inUse;
    }

    /**
     * The JVM initialises this class when getInstance first touches it, so the instance is created
     * lazily and only once.
     */
    static final class InstanceHolder
    {
        static NetworkUtil INSTANCE =  new NetworkUtil();
    }
}
