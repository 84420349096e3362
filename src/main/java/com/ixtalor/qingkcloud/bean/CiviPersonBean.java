package com.ixtalor.qingkcloud.bean;

/**
 * 文明实践个人中心：用户类型、排名、服务时长
 */
public class CiviPersonBean {
    private String userName;
    /**
     * myRank and userType are ints that read 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int myRank;
    /**
     * The duration is kept as text.
     */
    private String serviceDuration;
    private String userImg;
    private int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
