/*
 * Plain region record of two int ids, a code and a name, each a public field with its own getter
 * and setter; the ints default to 0 and the Strings to null.
 */
package zhwl.com.simplsale1.bean;

public class RegionInfo {
    public int regionId;
    /**
     * Just an int; nothing here checks that it matches another record's regionId.
     */
    public int parentId;
    public String regionCode;
    public String regionName;

    public int getParentId() {
        return parentId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
