/*
 * Holds one employee's summed quantity, profit, money and rate, plus cENo and cEName, as public
 * fields with plain get/set pairs.
 */
package zhwl.com.simplsale1.bean;

public class EmployeeSumBean {

    /**
     * cTotalNum is a double like the money fields, so fractional quantities are kept.
     * cInterestRate is set by callers and is not computed here from cTotalProfit and cTotalMoney.
     */
    public double cTotalNum;
    public double cTotalProfit;
    public String cENo;
    public String cEName;
    public double cInterestRate;
    public double cTotalMoney;

    public double getCTotalNum() {
        return cTotalNum;
    }

    public void setCTotalNum(double cTotalNum) {
        this.cTotalNum = cTotalNum;
    }

    public double getCTotalProfit() {
        return cTotalProfit;
    }

    public void setCTotalProfit(double cTotalProfit) {
        this.cTotalProfit = cTotalProfit;
    }

    public String getCENo() {
        return cENo;
    }

    public void setCENo(String cENo) {
        this.cENo = cENo;
    }

    public String getCEName() {
        return cEName;
    }

    public void setCEName(String cEName) {
        this.cEName = cEName;
    }

    public double getCInterestRate() {
        return cInterestRate;
    }

    public void setCInterestRate(double cInterestRate) {
        this.cInterestRate = cInterestRate;
    }

    public double getCTotalMoney() {
        return cTotalMoney;
    }

    public void setCTotalMoney(double cTotalMoney) {
        this.cTotalMoney = cTotalMoney;
    }
}
