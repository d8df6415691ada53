/*
 * Holds one page of a game-list result: paging counters plus three separate lists of HtmlGameItem
 * entries for banner, hot and general data. It extends BaseResultBean parameterised with itself,
 * and it also carries a nested HtmlGameBean, so one result can wrap another of the same type.
 * Implementing Serializable lets it be written with Java serialization.
 */
package com.mirino.h5game.bean;

import java.io.Serializable;
import java.util.List;

public class HtmlGameBean extends BaseResultBean<HtmlGameBean> implements Serializable {

    private HtmlGameBean mHtmlGameBean;

    /**
     * The paging counters are primitive ints, so they read 0 when never set.
     */
    private int NextPage;
    private int CurrentPage;
    private int TotalPage;
    /**
     * Each list is null until set, so callers must check before iterating.
     */
    private List<HtmlGameItem> databanner;
    private List<HtmlGameItem> datahot;
    private List<HtmlGameItem> data;

    public HtmlGameBean getHtmlGameBean() {
        return mHtmlGameBean;
    }

    public void setHtmlGameBean(HtmlGameBean mHtmlGameBean) {
        this.mHtmlGameBean = mHtmlGameBean;
    }

    public int getNextPage() {
        return NextPage;
    }

    public void setNextPage(int NextPage) {
        this.NextPage = NextPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int CurrentPage) {
        this.CurrentPage = CurrentPage;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public List<HtmlGameItem> getDatabanner() {
        return databanner;
    }

    public void setDatabanner(List<HtmlGameItem> databanner) {
        this.databanner = databanner;
    }

    public List<HtmlGameItem> getDatahot() {
        return datahot;
    }

    public void setDatahot(List<HtmlGameItem> datahot) {
        this.datahot = datahot;
    }

    public List<HtmlGameItem> getData() {
        return data;
    }

    public void setData(List<HtmlGameItem> data) {
        this.data = data;
    }

}
