/*
 * Gson shape of one subject: its code, name and modules, where each Module carries an id, a name
 * and a VIP flag.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * A subject of a sku with its modules (chapters, past papers, ...); VIP modules feed the list filters.
 */
public class Subject {
    private int subjectCode;
    private String subjectName;
    private List<Module> modules;

    public int getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<Module> getModules() {
        return modules;
    }

    public static class Module {
        private int moduleId;
        private String moduleName;
        private boolean vipModule;

        public int getModuleId() {
            return moduleId;
        }

        /**
         * The id can be overwritten because FilterUtils.saveFilterList stores module ids as list
         * types, so callers replace each id with its list type before saving.
         */
        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public boolean isVipModule() {
            return vipModule;
        }
    }
}
