/*
 * Carries one entry's display data: a numeric type, day and night color strings, two top titles,
 * images, a title, an added flag, and two lists of protobuf report messages. Every String field
 * starts as an empty string and type starts as 0, so unset text reads as "" rather than null. The
 * two lists stay null until their setters run. Nothing here parses or checks the colors or titles;
 * each setter stores its argument as given.
 */
package com.baidu.fb.portfolio.mystockanalysis.model;

import dalberen.pb.ReportMyStockInType;
import dalberen.pb.ReportRecommendStock;

import java.util.List;

public final class MyStockData {
    private int type = 0;
    private String topType = "";
    private String dayColor = "";
    private String nightColor = "";
    private String topTitle1 = "";
    private String topTitle2 = "";
    private String topImg = "";
    /**
     * The setter keeps the caller's list reference and the getter returns it, so later changes to
     * that list show through getMyStockInType.
     */
    private List<ReportMyStockInType> myStockInType;
    private String img = "";
    private String title = "";
    private List<ReportRecommendStock> recommendStock;
    /**
     * Defaults to false; only setAdded changes it.
     */
    private boolean added;


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setTopType(String topType) {
        this.topType = topType;
    }

    public void setMyStockInType(List<ReportMyStockInType> myStockInType) {
        this.myStockInType = myStockInType;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * @return the dayColor
     */
    public String getDayColor() {
        return dayColor;
    }


    public void setRecommendStock(List<ReportRecommendStock> recommendStock) {
        this.recommendStock = recommendStock;
    }

    /**
     * @param dayColor the dayColor to set
     */
    public void setDayColor(String dayColor) {
        // Passing null replaces the empty-string default, so getDayColor can then return null; the
        // other String setters behave the same way.
        this.dayColor = dayColor;
    }

    /**
     * @return the nightColor
     */
    public String getNightColor() {
        return nightColor;
    }

    /**
     * @param nightColor the nightColor to set
     */
    public void setNightColor(String nightColor) {
        this.nightColor = nightColor;
    }

    /**
     * @return the topTitle1
     */
    public String getTopTitle1() {
        return topTitle1;
    }

    /**
     * @param topTitle1 the topTitle1 to set
     */
    public void setTopTitle1(String topTitle1) {
        this.topTitle1 = topTitle1;
    }

    /**
     * @return the topTitle2
     */
    public String getTopTitle2() {
        return topTitle2;
    }

    /**
     * @param topTitle2 the topTitle2 to set
     */
    public void setTopTitle2(String topTitle2) {
        this.topTitle2 = topTitle2;
    }

    /**
     * @return the topImg
     */
    public String getTopImg() {
        return topImg;
    }

    /**
     * @param topImg the topImg to set
     */
    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }


    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return the added
     */
    public boolean isAdded() {
        return added;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public List<ReportMyStockInType> getMyStockInType() {
        return myStockInType;
    }


    public List<ReportRecommendStock> getRecommendStock() {
        return recommendStock;
    }

    @Override
    public String toString() {
        // Each %s formats its argument with String.valueOf, so unset lists print as null and type
        // and added print as plain values.
        return String
                .format("MyStockData [type=%s, topType=%s, dayColor=%s, nightColor=%s, topTitle1=%s, topTitle2=%s, topImg=%s, myStockInType=%s, img=%s, title=%s, recommendStock=%s, added=%s]",
                        type, topType, dayColor, nightColor, topTitle1,
                        topTitle2, topImg, myStockInType, img, title,
                        recommendStock, added);
    }


}
