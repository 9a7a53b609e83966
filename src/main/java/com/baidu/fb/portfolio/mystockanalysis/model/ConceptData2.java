package com.baidu.fb.portfolio.mystockanalysis.model;

import java.util.List;

/**
 * One concept with its member stocks and follow figures, as passed to ConceptHeldCountComparator.
 */
public final class ConceptData2 {

    private String conceptId;
    private String conceptName;
    private String conceptBrief;
    /**
     * May be null or empty; ConceptHeldCountComparator counts either as holding none of the
     * group's stocks.
     */
    private List<StockData> stockInfos;
    private float followIndex; // 跟涨指数
    /**
     * Kept as a String, unlike the float followIndex, so it is shown as given and never parsed
     * here.
     */
    private String followPercent; // 跟跌占比
    /**
     * Color value is stored and returned unchanged; nothing in this class sets a default.
     */
    private int followColor;

    /**
     * @return the conceptId
     */
    public String getConceptId() {
        return conceptId;
    }

    /**
     * @param followIndex the followIndex to set
     */
    public void setFollowIndex(float followIndex) {
        this.followIndex = followIndex;
    }

    public void setFollowColor(int followColor) {
        this.followColor = followColor;
    }

    /**
     * @param conceptId the conceptId to set
     */
    public void setConceptId(String conceptId) {
        this.conceptId = conceptId;
    }

    /**
     * @param stockInfos the stockInfos to set
     */
    public void setStockInfos(List<StockData> stockInfos) {
        this.stockInfos = stockInfos;
    }

    /**
     * @return the conceptName
     */
    public String getConceptName() {
        return conceptName;
    }

    /**
     * @param conceptName the conceptName to set
     */
    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }

    /**
     * @return the conceptBrief
     */
    public String getConceptBrief() {
        return conceptBrief;
    }

    /**
     * @param conceptBrief the conceptBrief to set
     */
    public void setConceptBrief(String conceptBrief) {
        this.conceptBrief = conceptBrief;
    }

    /**
     * @return the stockInfos
     */
    public List<StockData> getStockInfos() {
        // Returns the stored list itself, so callers that change it change this concept too.
        return stockInfos;
    }

    /**
     * @param followPercent the followPercent to set
     */
    public void setFollowPercent(String followPercent) {
        this.followPercent = followPercent;
    }

    /**
     * @return the followIndex
     */
    public float getFollowIndex() {
        return followIndex;
    }

    /**
     * @return the followPercent
     */
    public String getFollowPercent() {
        return followPercent;
    }

    public int getFollowColor() {
        return followColor;
    }

    @Override
    public String toString() {
        // The label says HotConceptData although the class is ConceptData2; anything reading these
        // logs should look for that label.
        return String
                .format("HotConceptData [conceptId=%s, conceptName=%s, conceptBrief=%s, stockinfos=%s, followIndex=%s, followPercent=%s, followColor=%s]",
                        conceptId, conceptName, conceptBrief, stockInfos,
                        followIndex, followPercent, followColor);
    }

}
