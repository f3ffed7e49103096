/*
 * Wraps a platform's list of services, each a name with from and local strings. Both the outer
 * class and ServiceEntity are Serializable, so the whole list serialises together.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The services of a platform.
 */
public class PlatformServiceEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ServiceEntity> list;

    public List<ServiceEntity> getList() {
        return list;
    }

    /**
     * Static nested, so an entry needs no outer instance to exist; it has only getters.
     */
    public static class ServiceEntity implements Serializable {
        private String name;
        private String from;
        private String local;

        public String getName() {
            return name;
        }

        public String getFrom() {
            return from;
        }

        public String getLocal() {
            return local;
        }
    }
}
