/*
 * Stand-in for the Umeng social SDK (old API): the entity a social service acts for, passed back
 * in its callbacks. It only holds the service's descriptor and entity name.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;
    private final String name;

    public SocializeEntity(String descriptor, String name) {
        this.descriptor = descriptor;
        this.name = name;
    }

    @Override
    public String toString() {
        return "SocializeEntity(" + descriptor + ", " + name + ")";
    }
}
