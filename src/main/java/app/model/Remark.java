package app.model;

public class Remark {
    private  Long remarkId;
    private  long sessionId;
    private  String text;
    public  Long getRemarkId() {
        return this.remarkId;
    }
    public  long getSessionId() {
        return this.sessionId;
    }
    public  String getText() {
        return this.text;
    }

    public Remark(Long remarkId, long sessionId, String text) {
        this.remarkId = remarkId;
        this.sessionId = sessionId;
        this.text = text;
    }

    /**
     * remarkId stays null until setRemarkId is called. sessionId and text have no setters, so they
     * are fixed at construction.
     */
    public Remark(long sessionId, String text) {
        this.sessionId = sessionId;
        this.text = text;
    }

    public void setRemarkId(Long remarkId) {
        this.remarkId = remarkId;
    }
}
