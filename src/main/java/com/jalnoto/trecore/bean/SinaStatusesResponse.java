/*
 * Response for a public statuses request: it adds a list of statuses, each holding only its text,
 * to the base status and message.
 */
package com.jalnoto.trecore.bean;

import java.util.List;

/**
 * 新浪微博 公共微博
 */
public class SinaStatusesResponse extends BaseResponse {

    /**
     * Gson leaves this null when the reply has no statuses key, so callers check it before
     * iterating.
     */
    private List<Status> statuses;

    public List<Status> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<Status> statuses) {
        this.statuses = statuses;
    }

    /**
     * 单条微博
     */
    public static class Status {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
