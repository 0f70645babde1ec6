package com.renlevel.tvlauncher;

import org.junit.rules.ExternalResource;

import java.io.File;

import server.LauncherServer;

/**
 * Starts the server stand-in on a free loopback port for one test and points the app at it through
 * the tvlauncher.server setting.
 */
public class ServerRule extends ExternalResource {
    public LauncherServer server;

    @Override
    protected void before() throws Throwable {
        server = new LauncherServer(new File("stubs/server/data")).start(0);
        System.setProperty("tvlauncher.server", "127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        System.clearProperty("tvlauncher.server");
        server.stop();
    }
}
