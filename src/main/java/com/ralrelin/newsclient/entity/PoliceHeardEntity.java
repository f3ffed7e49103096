/*
 * Holds a response whose data carries two picture url strings and a list of ButtonListEntity
 * items, each with an icon, a link and a name. Every field has an explicit @SerializedName,
 * mapping snake_case keys such as button_list, middle_pic and top_pic onto camelCase fields, and
 * the title key onto name. String getters return "" for null, but getData and getButtonList return
 * null when the value is absent.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoliceHeardEntity extends BaseEntity {

    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Null when the key is absent. Callers iterating the list must check it, unlike the
         * picture getters that fall back to "".
         */
        @SerializedName("button_list")
        private List<ButtonListEntity> buttonList;

        @SerializedName("middle_pic")
        private String middlePic;

        @SerializedName("top_pic")
        private String topPic;


        public List<ButtonListEntity> getButtonList() {
            return buttonList;
        }

        public String getMiddlePic() {
            return middlePic == null ? "" : middlePic;
        }

        public String getTopPic() {
            return topPic == null ? "" : topPic;
        }

        public void setButtonList(List<ButtonListEntity> buttonList) {
            this.buttonList = buttonList;
        }

        public void setMiddlePic(String middlePic) {
            this.middlePic = middlePic;
        }

        public void setTopPic(String topPic) {
            this.topPic = topPic;
        }

        /**
         * One button. Its three getters all return "" for null, so a missing icon, link or title
         * never reaches callers as null.
         */
        public static class ButtonListEntity {

            @SerializedName("icon")
            private String icon;

            @SerializedName("link")
            private String link;

            /**
             * The field is called name but reads the title key. Renaming the field keeps that
             * mapping, while editing the annotation changes which JSON key fills it.
             */
            @SerializedName("title")
            private String name;

            public String getIcon() {
                return icon == null ? "" : icon;
            }

            public String getLink() {
                return link == null ? "" : link;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
