// Stand-in for Firebase Remote Config written for this project: fetch reads a local properties file (setting "remoteconfig.file").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are only stored and never read, so developer mode changes nothing here, unlike
     * Firebase, where it lifts fetch throttling.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    // Reads the parameters every time; cacheExpirationSeconds has no meaning for a local file.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The task is already complete when returned, unlike Firebase's network fetch, which
        // finishes later.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Map<String, String> values = new HashMap<>();
        String name = System.getProperty("remoteconfig.file");
        if (name != null && new File(name).isFile()) {
            Properties properties = new Properties();
            try (Reader reader = new InputStreamReader(new FileInputStream(name), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                source.setException(e);
                return source.getTask();
            }
            for (String key : properties.stringPropertyNames()) values.put(key, properties.getProperty(key));
        }
        synchronized (this) {
            fetched = values;
        }
        source.setResult(null);
        return source.getTask();
    }

    // Makes the last fetched values current; false when nothing new was fetched.
    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
