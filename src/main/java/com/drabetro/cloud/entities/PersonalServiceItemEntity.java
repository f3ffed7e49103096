/*
 * Describes one service of a personal page, both as data and as a row of the device table
 * "personalservice" keyed by an int id. Display data (name, from, local, the two icons, recommend)
 * sits beside menuid, flag, number and servicepos, which have setters only and record where the
 * row belongs and its place in the list.
 */
package com.drabetro.cloud.entities;

import com.cytero.librarys.annotation.Column;
import com.cytero.librarys.annotation.Id;
import com.cytero.librarys.annotation.Table;

import java.io.Serializable;

/**
 * A service of a personal page, kept on the device per menu and flag.
 */
@Table(name = "personalservice")
public class PersonalServiceItemEntity implements Serializable {
    /**
     * Fixed at 1 so instances serialized earlier stay readable.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Column
    private int id;
    @Column
    private String name;
    @Column
    private String from;
    @Column
    private String local;
    @Column
    private String ico;
    @Column
    private String big_ico;
    @Column
    private String recommend;
    @Column
    private int menuid;
    @Column
    private int flag;
    @Column
    private int number;
    @Column
    private int servicepos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLocal() {
        return local;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getBig_ico() {
        return big_ico;
    }

    public void setBig_ico(String big_ico) {
        this.big_ico = big_ico;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setServicepos(int servicepos) {
        this.servicepos = servicepos;
    }
}
