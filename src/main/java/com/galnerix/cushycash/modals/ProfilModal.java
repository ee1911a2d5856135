/*
 * Holds a user profile, the response type of setroot, getguncel, getprofil, setref and gettime.
 * Gson fills only the fields whose keys appear in a given response and leaves the rest null.
 * Unlike the other modals it has no Gson annotations, so with Gson's default naming each JSON key
 * must equal a field name exactly. That is why fields such as last_collect and pool_golds keep
 * their underscores.
 */
package com.galnerix.cushycash.modals;

public class ProfilModal {

    /**
     * Renaming any field here changes the JSON key Gson looks for, and that field then stays null
     * without any error; getter and setter names do not matter to Gson.
     */
    private String tarih;
    private String time;
    /**
     * golds, refgold, reward, pool_golds and the other values stay String, so any numeric use
     * needs parsing and must handle null.
     */
    private String golds;
    private String last_collect;
    private String day_last;
    private String goid;
    private String refgold;
    /**
     * user_id is the only non-String field; as a boxed Integer it stays null when the key is
     * absent, and a value that is not an integer makes the parse fail.
     */
    private Integer user_id;
    private String url;
    private String refs;
    private String tgorev;
    private String reward;
    private String email;
    private String username;
    private String statu;
    private String approved;
    private String ticket;
    private String pool_golds;

    public String getPool_golds() {
        return pool_golds;
    }

    public void setPool_golds(String pool_golds) {
        this.pool_golds = pool_golds;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRefgold() {
        return refgold;
    }

    public void setRefgold(String refgold) {
        this.refgold = refgold;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getLast_collect() {
        return last_collect;
    }

    public void setLast_collect(String last_collect) {
        this.last_collect = last_collect;
    }

    public String getDay_last() {
        return day_last;
    }

    public void setDay_last(String day_last) {
        this.day_last = day_last;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getGoid() {
        return goid;
    }

    public void setGoid(String goid) {
        this.goid = goid;
    }

    public String getGolds() {
        return golds;
    }

    public void setGolds(String golds) {
        this.golds = golds;
    }

    public String getRefs() {
        return refs;
    }

    public void setRefs(String refs) {
        this.refs = refs;
    }

    public String getTgorev() {
        return tgorev;
    }

    public void setTgorev(String tgorev) {
        this.tgorev = tgorev;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
