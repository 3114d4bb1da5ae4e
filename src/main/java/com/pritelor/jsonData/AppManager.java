package com.pritelor.jsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the config document, e.g.
 * {"appSettings":{"config":{...},"notification":[{"title":..,"image":..,"link":..}]}}.
 * Until a load replaces it, the shared instance is empty: no notifications and an empty newpkg.
 */
public class AppManager {
    /**
     * This is shared, mutable and static. setInstance replaces it for every later getInstance
     * call, and a null passed in is handed back as is.
     */
    private static AppManager instance = new AppManager();

    /**
     * Gson builds the model through its no-argument constructor, so these initial values stay for
     * any part the document leaves out.
     */
    private AppSettings appSettings = new AppSettings();

    public static AppManager getInstance() {
        return instance;
    }

    public static void setInstance(AppManager appManager) {
        instance = appManager;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /**
     * The "appSettings" object. Before any load, the config holds its defaults and the
     * notification list is empty but not null.
     */
    public static class AppSettings {
        private Config config = new Config();
        private List<Notification> notification = new ArrayList<>();

        public Config getConfig() {
            return config;
        }

        public List<Notification> getNotification() {
            return notification;
        }
    }

    /**
     * A promoted app: its title, image URL and store package.
     */
    public static class Notification {
        private String title;
        private String image;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
