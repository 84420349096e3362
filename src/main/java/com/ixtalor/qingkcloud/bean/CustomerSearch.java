package com.ixtalor.qingkcloud.bean;

/**
 * 搜索词：热词、历史与时间范围共用；热词列表与搜索结果数（body）也用它解析
 */
public class CustomerSearch implements Comparable<CustomerSearch> {
    private String hotWords;// 关键词
    private String grade;// 等级
    private Body body;

    public String getHotWords() {
        return hotWords;
    }

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public int compareTo(CustomerSearch another) {
        // Grades are compared as text, so "10" sorts before "9". A null grade on either side
        // throws NullPointerException.
        return grade.compareTo(another.grade);
    }
}
