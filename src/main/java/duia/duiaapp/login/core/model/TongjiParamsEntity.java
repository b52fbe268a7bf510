package duia.duiaapp.login.core.model;

/** Statistics source of a registration (saved as JSON in LoginPrefs.tongjiParams). */
public class TongjiParamsEntity {
    private int sku;
    private String scene;
    private String position;

    public int getSku() {
        return sku;
    }

    public String getScene() {
        return scene;
    }

    public String getPosition() {
        return position;
    }
}
