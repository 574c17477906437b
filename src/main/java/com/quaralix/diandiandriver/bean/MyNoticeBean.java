/*
 * Wrapper for the notice list; the order of the list is whatever order the JSON array has, since
 * nothing here sorts it.
 */
package com.quaralix.diandiandriver.bean;

import java.util.List;

/**
 * The driver's notices, newest first, as api/driver/notices gives them.
 */
public class MyNoticeBean {
    /**
     * Null when the answer has no notices key.
     */
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    /**
     * Static nested holder for a title, a content and a creation time, filled through its setters.
     */
    public static class Notice {
        private String title;
        private String content;
        /**
         * Kept as the server's text; the setter name setCreate_time gives the property
         * create_time.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
