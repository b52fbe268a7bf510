package duia.living.sdk.core.model;

/**
 * A BBS category of a class.
 */
public class GbbsChildsEntity {
    private int id;
    private int bbsId;

    public int getId() {
        return id;
    }

    public int getBbsId() {
        return bbsId;
    }
}
