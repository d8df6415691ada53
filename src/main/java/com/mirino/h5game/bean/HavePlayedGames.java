/*
 * Mutable record of one row in the HAVE_PLAYED_GAMES table, holding strings for type, name, url,
 * time, icon, intro and banner, plus a numeric insertion time. HavePlayedGamesDao builds it from
 * cursors through the full constructor and writes it back through the getters.
 */
package com.mirino.h5game.bean;

public class HavePlayedGames {
    /**
     * Row key; it stays null until the DAO copies in the SQLite row id after an insert, and hasKey
     * tests exactly this null.
     */
    private Long ID;

    private String Type;

    private String Name;

    private String url;

    private String Time;

    private String icon;

    private String intro;

    private String banner;

    /**
     * Unlike the string Time field, this value is stored in its own INTEGER column.
     */
    private Long insertTime;

    /**
     * The argument order matches the cursor column order the DAO reads, 0 through 8.
     */
    public HavePlayedGames(Long ID, String Type, String Name, String url,
            String Time, String icon, String intro, String banner,
            Long insertTime) {
        this.ID = ID;
        this.Type = Type;
        this.Name = Name;
        this.url = url;
        this.Time = Time;
        this.icon = icon;
        this.intro = intro;
        this.banner = banner;
        this.insertTime = insertTime;
    }

    /**
     * Every field stays null until a setter fills it.
     */
    public HavePlayedGames() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Long getInsertTime() {
        return this.insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}
