package com.galtalio.carmasrclub.layers;

/**
 * Every layer logs through here, and the body drops each message.
 */
public class AppLogger {

    // Logging is disabled
    public static void log(String tag, String message) {
    }

}
