/*
 * Holds a user's membership data: member sku ids, class ids the user may access, and owned sku
 * beans with a state each. It can be copied, and two snapshots can be compared by content. equals
 * compares each list as a multiset, where order does not matter but repeat counts do. The integer
 * lists go through null-safe getters, so a missing list counts as empty. The sku bean list is
 * compared as stored, so null only matches null.
 */
package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserVipEntity {
    public List<Integer> vipSkuIds;//用户所拥有的会员skuids
    public List<Integer> classIds;//用户有权限的班级ids
    public List<SkuIdsBean> skuIds;//用户拥有的商品skuids

    public UserVipEntity() {
    }

    /**
     * Shares the source's list objects instead of copying them. A null class or member sku list
     * becomes a fresh empty list here, because the getters are used. A null skuIds stays null.
     */
    public UserVipEntity(UserVipEntity entity) {
        this.setClassIds(entity.getClassIds());
        this.setSkuIds(entity.getSkuIds());
        this.setVipSkuIds(entity.getVipSkuIds());
    }

    @Override
    public String toString() {
        return "UserVipEntity{" +
                "vipSkuIds=" + vipSkuIds +
                ", classIds=" + classIds +
                ", skuIds=" + skuIds +
                '}';
    }

    /**
     * Never returns null. A missing list is returned as a new empty list that is not stored, so
     * adding to it leaves the entity unchanged.
     */
    public List<Integer> getVipSkuIds() {
        return vipSkuIds == null ? new ArrayList<Integer>() : vipSkuIds;
    }

    public void setVipSkuIds(List<Integer> vipSkuIds) {
        this.vipSkuIds = vipSkuIds;
    }

    /**
     * Same null handling as getVipSkuIds.
     */
    public List<Integer> getClassIds() {
        return classIds == null ? new ArrayList<Integer>() : classIds;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    /**
     * Unlike the other two getters, this one can return null.
     */
    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<SkuIdsBean> skuIds) {
        this.skuIds = skuIds;
    }

    /**
     * Example: classIds [1,2] equals [2,1], but [1,1] does not equal [1,2]. A null classIds equals
     * an empty one, while a null skuIds only equals another null skuIds.
     */
    @Override
    public boolean equals(Object obj) {
        boolean flag=false;
        if (obj instanceof UserVipEntity){
            UserVipEntity entity= (UserVipEntity) obj;
            // Both sides go through their getters, so a null list matches an empty list.
            if (isSameList(entity.getClassIds(),getClassIds())
                    &&isSameList(entity.getVipSkuIds(),getVipSkuIds())
                    &&getDiffrent(entity.getSkuIds(),skuIds)){
                flag=true;
            }
        }
        return flag;
    }


    /**
     * True when both are null, or when both have the same size and every old item matches one new
     * item by SkuIdsBean.equals, counts included, so [a,a] does not match [a,b].
     */
    private static boolean getDiffrent(List<SkuIdsBean> oldResult, List<SkuIdsBean> newResult) {
        boolean flag = false;
        if (oldResult == null && newResult != null) {
            return flag;
        } else if (oldResult != null && newResult == null) {
            return flag;
        } else if (oldResult == null && newResult == null) {
            flag = true;
        } else if (oldResult.size() == newResult.size()) {
            // The copy is consumed as matches are found, so the other entity's list is left
            // untouched.
            List<SkuIdsBean> list = new ArrayList<>(newResult);
            for (SkuIdsBean item : oldResult) {
                if (!list.remove(item)) {
                    return flag;
                }
            }
            flag = true;
        }
        // Also reached with false when both lists exist but their sizes differ.
        return flag;
    }
    /**
     * 判断两个列表是否包含相同的元素
     */
    private boolean isSameList(List<Integer> oldResult, List<Integer> newResult) {
        boolean flag = false;
        if (oldResult == null && newResult != null) {
            return flag;
        } else if (oldResult != null && newResult == null) {
            return flag;
        } else if (oldResult == null && newResult == null) {
            flag = true;
        } else if (oldResult.size() == newResult.size()) {
            // Works on a copy so removing matched elements never modifies the caller's list.
            List<Integer> list = new ArrayList<>(newResult);
            // Each old element must remove one matching new element, so counts match, in any order.
            for (Integer item : oldResult) {
                if (!list.remove(item)) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }



    /**
     * A sku id paired with a state. getDiffrent removes list items by this class's equals, so both
     * fields take part in that comparison.
     */
    public static class SkuIdsBean {
        public int state;
        public int skuId;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        @Override
        public String toString() {
            return "SkuIdsBean{" +
                    "state=" + state +
                    ", skuId=" + skuId +
                    '}';
        }

        /**
         * Equal only when both state and skuId match. Any object that is not a SkuIdsBean gives
         * false.
         */
        @Override
        public boolean equals(Object obj) {
            boolean flag=false;
            if (obj instanceof SkuIdsBean){
                SkuIdsBean entity= (SkuIdsBean) obj;
                if (entity.getState()==state&&entity.getSkuId()==skuId){
                  flag=true;
                }
            }

            return flag;
        }
    }
}
