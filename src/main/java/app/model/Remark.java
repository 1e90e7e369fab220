package app.model;

public class Remark {
    private  Long remarkId;
    private  long historyId;
    private  String imgName;
    public  Long getRemarkId() {
        return this.remarkId;
    }
    public  long getHistoryId() {
        return this.historyId;
    }
    public  String getImgName() {
        return this.imgName;
    }

    public Remark(Long remarkId, long historyId, String imgName) {
        this.remarkId = remarkId;
        this.historyId = historyId;
        this.imgName = imgName;
    }

    /**
     * remarkId stays null until setRemarkId is called. historyId and imgName have no setters, so they
     * are fixed at construction.
     */
    public Remark(long historyId, String imgName) {
        this.historyId = historyId;
        this.imgName = imgName;
    }

    public void setRemarkId(Long remarkId) {
        this.remarkId = remarkId;
    }
}
