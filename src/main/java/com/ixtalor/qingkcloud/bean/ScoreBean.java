/*
 * Combines two page URLs with a score summary: a day, an earned score and its type, a registration
 * flag, and the expiring and total scores. All values are plain strings, and nothing links the
 * total to the other amounts.
 */
package com.ixtalor.qingkcloud.bean;

public class ScoreBean {
    private String indexUrl;
    private String centerUrl;

    /**
     * Kept as text; no date format is applied or checked.
     */
    private String day;
    /**
     * Score amounts are strings, so a sum such as 5 plus 10 needs parsing first, or "5" + "10"
     * gives "510".
     */
    private String score;// 积分数
    private String scoreType;// 积分获取类型
    /**
     * A raw string flag; which values count as a registration reward is decided by the reading
     * code.
     */
    private String isRegister;// 是否是注册积分
    /**
     * Nothing checks that the expiring amount is at most the total.
     */
    private String expireScore;// 即将过期积分数
    private String totalScore;// 总积分数


    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getCenterUrl() {
        return centerUrl;
    }

    public void setCenterUrl(String centerUrl) {
        this.centerUrl = centerUrl;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getExpireScore() {
        return expireScore;
    }

    public void setExpireScore(String expireScore) {
        this.expireScore = expireScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
