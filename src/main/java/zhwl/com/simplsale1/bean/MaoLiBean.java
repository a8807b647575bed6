/*
 * Holds one gross-profit summary: sale and return amounts, the loss on returns, sales profit, net
 * margin, margin rate, and the sale and return counts. Every value is kept as a String and the
 * class does no arithmetic, so callers must parse each one before computing and handle null or
 * non-numeric text themselves.
 */
package zhwl.com.simplsale1.bean;

/**
 * 毛利统计Bean
 */
public class MaoLiBean {
    public String cSaleMoney;//单据本期销售金额
    public String cReturnMoney;//退货金额
    public String cReturnLoss;//退货损失
    public String cSaleProfit;//销售利润
    public String cNetProfit;//净毛利
    /**
     * Stored exactly as given; nothing here fixes whether the rate is a fraction or a percentage.
     */
    public String cSaleRate;//毛利率
    /**
     * Both counts are Strings despite the i prefix, so they need parsing before any numeric use.
     */
    public String iSaleCount;//单据本期销售数量
    public String iReturnCount;//退货数量

    public String getCNetProfit() {
        return cNetProfit;
    }

    public String getCReturnLoss() {
        return cReturnLoss;
    }

    public String getCReturnMoney() {
        return cReturnMoney;
    }

    public String getCSaleMoney() {
        return cSaleMoney;
    }

    public String getCSaleProfit() {
        return cSaleProfit;
    }

    public String getCSaleRate() {
        return cSaleRate;
    }

    public String getIReturnCount() {
        return iReturnCount;
    }

    public String getISaleCount() {
        return iSaleCount;
    }

    public void setCNetProfit(String cNetProfit) {
        this.cNetProfit = cNetProfit;
    }

    public void setCReturnLoss(String cReturnLoss) {
        this.cReturnLoss = cReturnLoss;
    }

    public void setCReturnMoney(String cReturnMoney) {
        this.cReturnMoney = cReturnMoney;
    }

    public void setCSaleMoney(String cSaleMoney) {
        this.cSaleMoney = cSaleMoney;
    }

    public void setCSaleProfit(String cSaleProfit) {
        this.cSaleProfit = cSaleProfit;
    }

    public void setCSaleRate(String cSaleRate) {
        this.cSaleRate = cSaleRate;
    }

    public void setIReturnCount(String iReturnCount) {
        this.iReturnCount = iReturnCount;
    }

    public void setISaleCount(String iSaleCount) {
        this.iSaleCount = iSaleCount;
    }
}
