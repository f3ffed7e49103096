/*
 * Wraps a list of NewsListBean items as its data. It also defines DataBean, a flat holder for one
 * document's fields named docpubtime, doctype, doctypeid, docwordscount, listpics, liststyle,
 * listtitle, metadataid, newssources, original, readcount, shareurl and url. DataBean's getters
 * return each field unchanged, so its strings and listpics stay null and its ints stay 0 until
 * set. No field is checked or derived from another.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class ActivityEntity extends BaseEntity {

    private List<NewsListBean> data;

    /**
     * Returns the list as stored, with no empty-list fallback like the one in AccountDetail, so it
     * is null until setData is called.
     */
    public List<NewsListBean> getData() {
        return data;
    }

    public void setData(List<NewsListBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String docpubtime;
        private String doctype;
        private int doctypeid;
        private int docwordscount;
        private List<String> listpics;
        private int liststyle;
        private String listtitle;
        private int metadataid;
        private String newssources;
        private int original;
        private int readcount;
        private String shareurl;
        private String url;

        public String getDocpubtime() {
            return docpubtime;
        }

        public String getDoctype() {
            return doctype;
        }

        public int getDoctypeid() {
            return doctypeid;
        }

        public int getDocwordscount() {
            return docwordscount;
        }

        /**
         * Returns the stored list object itself, so changes made through the returned list show up
         * in this bean.
         */
        public List<String> getListpics() {
            return listpics;
        }

        public int getListstyle() {
            return liststyle;
        }

        public String getListtitle() {
            return listtitle;
        }

        public int getMetadataid() {
            return metadataid;
        }

        public String getNewssources() {
            return newssources;
        }

        public int getOriginal() {
            return original;
        }

        public int getReadcount() {
            return readcount;
        }

        public String getShareurl() {
            return shareurl;
        }

        /**
         * url and shareurl are independent fields; setting one leaves the other unchanged.
         */
        public String getUrl() {
            return url;
        }

        public void setDocpubtime(String docpubtime) {
            this.docpubtime = docpubtime;
        }

        public void setDoctype(String doctype) {
            this.doctype = doctype;
        }

        public void setDoctypeid(int doctypeid) {
            this.doctypeid = doctypeid;
        }

        public void setDocwordscount(int docwordscount) {
            this.docwordscount = docwordscount;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so the caller's later changes are
         * seen here. Null is accepted.
         */
        public void setListpics(List<String> listpics) {
            this.listpics = listpics;
        }

        public void setListstyle(int liststyle) {
            this.liststyle = liststyle;
        }

        public void setListtitle(String listtitle) {
            this.listtitle = listtitle;
        }

        public void setMetadataid(int metadataid) {
            this.metadataid = metadataid;
        }

        public void setNewssources(String newssources) {
            this.newssources = newssources;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public void setReadcount(int readcount) {
            this.readcount = readcount;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
