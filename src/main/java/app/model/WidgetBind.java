package app.model;

/**
 * A home-screen widget bound to a device: one WIDGET_BIND row, keyed by the widget id.
 */
public class WidgetBind {
    private Long id;
    private String deviceMac;
    private Long widgetId;

    public WidgetBind(Long id, String deviceMac, Long widgetId) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.widgetId = widgetId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public Long getWidgetId() {
        return widgetId;
    }
}
