/*
 * Pages a list of volunteer groups, each a GroupEntity with its code, picture, time value and
 * name. Alongside the list it carries totalPage, currentPage and a keyword, on top of
 * ResponseModel.
 */
package com.ralrelin.model.volunteer;

import java.io.Serializable;
import java.util.List;

public class VolunteerTeam extends ResponseModel implements Serializable {
    /**
     * This stays null until setGroup is called; there is no empty default.
     */
    private List<GroupEntity> group;

    private int totalPage;
    private int currentPage;
    /**
     * The keyword is only stored and returned. Nothing in this class uses it to filter the group
     * list.
     */
    private String keyword;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setGroup(List<GroupEntity> group) {
        this.group = group;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * Being a static nested class, a GroupEntity can be created on its own, without an enclosing
     * VolunteerTeam instance.
     */
    public static class GroupEntity {
        private String groupCode;
        private String groupPic;
        /**
         * An int that reads 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private int groupTime;
        private String groupName;

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setGroupPic(String groupPic) {
            this.groupPic = groupPic;
        }

        public void setGroupTime(int groupTime) {
            this.groupTime = groupTime;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public String getGroupPic() {
            return groupPic;
        }

        public int getGroupTime() {
            return groupTime;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
