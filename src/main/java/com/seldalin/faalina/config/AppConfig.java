package com.seldalin.faalina.config;

/**
 * Settings of the app.
 */
public final class AppConfig {

    /**
     * The promoted-apps list (a JSON array of title, description, image and package). An empty
     * value turns the list off. It points at the stand-in server of stubs/apps on this machine.
     */
    public static final String APPS_URL = "http://localhost:8765/apps.json";

    /** Folder under the public Documents folder that downloaded videos go to. */
    public static final String DOWNLOAD_FOLDER = "Faalina";

    /** Devices that are sent test ads. */
    public static final String[] TEST_DEVICE_IDS = {};

    /**
     * Only constants live here; the private constructor keeps the class from being instantiated.
     */
    private AppConfig() {
    }
}
