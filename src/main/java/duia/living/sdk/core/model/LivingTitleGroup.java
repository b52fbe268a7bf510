/*
 * A Serializable group in LivingPaper's titleGroups, as the getLivingPaper answer declares.
 * titleGroupType gives the group's type, and titles lists its questions.
 */
package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Questions of one type in a paper.
 */
public class LivingTitleGroup implements Serializable {
    private int titleGroupType;
    private List<LivingTitle> titles;

    public int getTitleGroupType() {
        return titleGroupType;
    }

    public List<LivingTitle> getTitles() {
        return titles;
    }
}
