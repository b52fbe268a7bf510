package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question paper (class survey / in-class test) and its title groups.
 */
public class LivingPaper<T> implements Serializable {
    private String paperId;
    private List<T> titleGroups;

    public String getPaperId() {
        return paperId;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }
}
