/*
 * Holds one store's id, name, stock number and a selection flag, each read and written through
 * plain accessors with no checks.
 */
package zhwl.com.simplsale1.bean;

public class StoreNumberBean {
    public boolean isChoise;//是否选中
    public String storeId;//仓库id
    public String storeName;//仓库名称
    public double storeNumber;//仓库库存

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getStoreNumber() {
        return storeNumber;
    }

    public boolean isChoise() {
        return isChoise;
    }

    /**
     * Follows the boolean naming convention, so setChoise pairs with isChoise; the flag starts
     * false.
     */
    public void setChoise(boolean choise) {
        isChoise = choise;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNumber(double storeNumber) {
        this.storeNumber = storeNumber;
    }
}
