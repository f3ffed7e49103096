/*
 * Holds the start settings as a tree of nested static classes, every one Serializable. config
 * holds a domain wapurl, a list of appkeys each pairing an appid with a name, and a global nav
 * title. display holds a style whose templates hold a background image url. Reaching a leaf takes
 * a chain such as getDisplay().getStyle().getTemplates().getBg().getUrl(), and any link never
 * filled is null, so each step needs a check.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Start settings of the app: keys of other services, the navigation title, and the home look.
 */
public class SplashStartEntity implements Serializable {
    /**
     * Only the outer class declares serialVersionUID; the nested classes take the default one Java
     * computes from each class.
     */
    private static final long serialVersionUID = 1L;
    private Config config;
    private Display display;

    public Config getConfig() {
        return config;
    }

    public Display getDisplay() {
        return display;
    }

    public static class Config implements Serializable {
        private Domain domain;
        /**
         * Several keys can be listed, each an appid with a name; the list itself is null when
         * never filled.
         */
        private List<Appkey> appkey;
        private Global global;

        public Domain getDomain() {
            return domain;
        }

        public List<Appkey> getAppkey() {
            return appkey;
        }

        public Global getGlobal() {
            return global;
        }

        public static class Domain implements Serializable {
            private String wapurl;

            public String getWapurl() {
                return wapurl;
            }
        }

        public static class Appkey implements Serializable {
            private String appid;
            private String name;

            public String getAppid() {
                return appid;
            }

            public String getName() {
                return name;
            }
        }

        public static class Global implements Serializable {
            private Nav nav;

            public Nav getNav() {
                return nav;
            }

            /**
             * Nested two levels below Config, so the title is reached as
             * getConfig().getGlobal().getNav().getTitle().
             */
            public static class Nav implements Serializable {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }

    public static class Display implements Serializable {
        private Style style;

        public Style getStyle() {
            return style;
        }

        public static class Style implements Serializable {
            private Templates templates;

            public Templates getTemplates() {
                return templates;
            }

            public static class Templates implements Serializable {
                private Bg bg;

                public Bg getBg() {
                    return bg;
                }

                public static class Bg implements Serializable {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
