package com.mirino.h5game.bean;

/**
 * One searched keyword, stored in HISTORY_SEARCH_MODEL.
 */
public class HistorySearchModel {

    private Long id;

    private String keyword;

    private Long insertTime;

    public HistorySearchModel(Long id, String keyword, Long insertTime) {
        this.id = id;
        this.keyword = keyword;
        this.insertTime = insertTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}
