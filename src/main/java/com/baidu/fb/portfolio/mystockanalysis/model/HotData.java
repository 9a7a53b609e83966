/*
 * Holds an id and a name as a plain bean; both stay null until set, and toString prints them
 * quoted.
 */
package com.baidu.fb.portfolio.mystockanalysis.model;

public final class HotData {

    private String hotId;

    private String hotName;

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A null field appends as the text null inside the quotes, e.g. hotId='null'.
        final StringBuilder sb = new StringBuilder("HotData{");
        sb.append("hotId='").append(hotId).append('\'');
        sb.append(", hotName='").append(hotName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
