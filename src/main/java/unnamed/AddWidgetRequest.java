package unnamed;

/**
 * Asks for a home-screen widget: its type, by the name of the widget type.
 */
public class AddWidgetRequest {
    private String widgetType;

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }
}
