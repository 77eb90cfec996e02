/*
 * Nests the reply three levels deep. getResponse gives a Response, its getItem gives a list of
 * Item, and each Item's getTourStrategyInfo gives that note's DetailItem blocks in list order. Any
 * of these steps can return null, so a reader must check each one before going further. The nested
 * classes implement Serializable, so a Response, an Item or a DetailItem can be written with Java
 * object serialization.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

/** A travel note with its blocks, as the detail request answers it. */
public class TravelNotesDetailModel extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * This is a static nested class, so it holds no hidden link to an outer object and can be
     * built on its own.
     */
    public static class Response implements Serializable {
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }
    }

    /**
     * Holds one note's header, counters and blocks. The counts and flags are ints that start at 0.
     * last_updated is a long whose unit the code here does not fix.
     */
    public static class Item implements Serializable {
        private String id;
        private String title;
        private String thumbnail;
        /**
         * categary holds the numeric category and categary_cn its text label. The two are set
         * separately, and nothing here keeps them in step.
         */
        private int categary;
        private String categary_cn;
        /**
         * creater, creater_cn and creater_head are three separate Strings, each set on its own.
         * Nothing in this class links them.
         */
        private String creater;
        private String creater_cn;
        private String creater_head;
        private String from_where;
        private int browse_count;
        private int comment_count;
        private int review_count;
        private long last_updated;
        /**
         * is_banner and has_praised are int flags, not booleans, so callers compare them with
         * numbers.
         */
        private int is_banner;
        private int has_praised;
        /**
         * Holds the note's blocks in list order. The list is null when unset, so check it before
         * iterating.
         */
        private List<DetailItem> tourStrategyInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getCategary() {
            return categary;
        }

        public void setCategary(int categary) {
            this.categary = categary;
        }

        public String getCategary_cn() {
            return categary_cn;
        }

        public void setCategary_cn(String categary_cn) {
            this.categary_cn = categary_cn;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreater_cn() {
            return creater_cn;
        }

        public void setCreater_cn(String creater_cn) {
            this.creater_cn = creater_cn;
        }

        public String getCreater_head() {
            return creater_head;
        }

        public void setCreater_head(String creater_head) {
            this.creater_head = creater_head;
        }

        public String getFrom_where() {
            return from_where;
        }

        public void setFrom_where(String from_where) {
            this.from_where = from_where;
        }

        public int getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(int browse_count) {
            this.browse_count = browse_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getReview_count() {
            return review_count;
        }

        public void setReview_count(int review_count) {
            this.review_count = review_count;
        }

        public long getLast_updated() {
            return last_updated;
        }

        public void setLast_updated(long last_updated) {
            this.last_updated = last_updated;
        }

        public int getIs_banner() {
            return is_banner;
        }

        public void setIs_banner(int is_banner) {
            this.is_banner = is_banner;
        }

        public int getHas_praised() {
            return has_praised;
        }

        public List<DetailItem> getTourStrategyInfo() {
            return tourStrategyInfo;
        }

        public void setTourStrategyInfo(List<DetailItem> tourStrategyInfo) {
            this.tourStrategyInfo = tourStrategyInfo;
        }
    }

    /**
     * Holds one block of a note. type_sig is a String code, so it is compared as text. picIndex is
     * an int that starts at 0, and nothing here derives it from content.
     */
    public static class DetailItem implements Serializable {
        private String content;
        private String type_sig;
        /**
         * This class does not tie picIndex to the block's position in the list. A caller that
         * numbers the pictures must set it.
         */
        private int picIndex;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType_sig() {
            return type_sig;
        }

        public void setType_sig(String type_sig) {
            this.type_sig = type_sig;
        }

        public int getPicIndex() {
            return picIndex;
        }

        public void setPicIndex(int picIndex) {
            this.picIndex = picIndex;
        }
    }
}
