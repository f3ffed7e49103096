/*
 * Holds one member's profile: id and group, contact details, account handles, real-name and
 * location fields, a birthday, a point count and two invite fields. Most String getters replace
 * null with an empty string, so display code can use them directly. Int fields read 0 when never
 * set. The class is Serializable, so a whole profile can be written and read back with Java
 * serialization.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

public class MemberEntity implements Serializable {

    /**
     * 基础单条会员信息
     */
    private int id;
    private int memberGroupId;
    private String email;
    private String mobile;
    private String salt;
    private String nickname;
    /**
     * sex and state are plain ints with no range check here. 0 is both the unset default and a
     * value that can be stored on purpose.
     */
    private int sex;
    private String thumb;
    private int state;
    private String createdAt;
    private String inviteCode;

    /**
     * Account handle fields, each returned as an empty string by its getter when unset.
     */
    private String wx;
    private String weibo;
    private String qq;
    private String truename;
    private String idcard;
    private String city;
    private String province;
    private String area;
    private String address;
    private String birthday;
    /**
     * A plain int, so setPoint stores whatever it is given, negative values included, and totals
     * above Integer.MAX_VALUE cannot be held.
     */
    private int point;
    /**
     * The only String field whose getter has no null fallback, so getInvite_from can return null
     * where every other String getter returns an empty string.
     */
    private String invite_from;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getArea() {
        return area == null ? "" : area;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public int getId() {
        return id;
    }

    public String getIdcard() {
        return idcard == null ? "" : idcard;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public String getInvite_from() {
        return invite_from;
    }

    public int getMemberGroupId() {
        return memberGroupId;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public int getPoint() {
        return point;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getQq() {
        return qq == null ? "" : qq;
    }

    public String getSalt() {
        return salt == null ? "" : salt;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public String getTruename() {
        return truename == null ? "" : truename;
    }

    public String getWeibo() {
        return weibo == null ? "" : weibo;
    }

    public String getWx() {
        return wx == null ? "" : wx;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInvite_from(String invite_from) {
        this.invite_from = invite_from;
    }

    public void setMemberGroupId(int memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    /**
     * Reads the fields directly rather than through the getters, so unset Strings print as null,
     * not as empty strings. For example, a member with only id 5 set gives id=5, memberGroupId=0
     * and email='null'.
     */
    @Override
    public String toString() {
        // Every field appears in declaration order, with String values wrapped in single quotes
        // and numbers left bare.
        return "MemberEntity{" +
                "id=" + id +
                ", memberGroupId=" + memberGroupId +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", salt='" + salt + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", thumb='" + thumb + '\'' +
                ", state=" + state +
                ", createdAt='" + createdAt + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", wx='" + wx + '\'' +
                ", weibo='" + weibo + '\'' +
                ", qq='" + qq + '\'' +
                ", truename='" + truename + '\'' +
                ", idcard='" + idcard + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", birthday='" + birthday + '\'' +
                ", point=" + point +
                ", invite_from='" + invite_from + '\'' +
                '}';
    }
}
